/*
 * Runs the library's ByteSize, FieldMatch and Future constraints through a real Bean Validation
 * provider that is built once and shared by all tests. Member and Password only carry annotated
 * properties; validateValue checks a candidate value against one property's constraints without
 * building an instance. The cases pin UTF-8 byte counting, null handling, group selection, how
 * Future treats the current day, and that the shared validator gives the same answer under heavy
 * parallel use.
 */
package net.melvera.common.validation;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.IntStream;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.beanvalidation.LocalValidatorFactoryBean;

import net.melvera.common.validation.constraints.ByteSize;
import net.melvera.common.validation.constraints.FieldMatch;
import net.melvera.common.validation.constraints.Future;
import net.melvera.common.validation.groups.Insert;
import net.melvera.common.validation.groups.Update;

public class ConstraintsTest {
	private static Validator validator;

	@BeforeClass
	public static void setUpValidator() {
		LocalValidatorFactoryBean factoryBean = new LocalValidatorFactoryBean();
		// Outside a Spring context afterPropertiesSet must be called by hand; it bootstraps the
		// provider the bean delegates to.
		factoryBean.afterPropertiesSet();
		validator = factoryBean;
	}

	static class Member {
		@ByteSize(message = "이름은 2~6바이트", min = 2, max = 6, charset = "UTF-8")
		String name;

		/**
		 * The test below shows that min 0 and max 0 accept 8 Hangul characters (24 UTF-8 bytes),
		 * so a max of 0 imposes no upper limit.
		 */
		@ByteSize(message = "제한 없음", min = 0, max = 0, charset = "UTF-8")
		String memo;

		@ByteSize(message = "가입시 필수", min = 1, max = 10, charset = "UTF-8", groups = Insert.class)
		String joinCode;

		@Future(message = "오늘 이후", pattern = "yyyyMMdd", includeNow = true)
		Date dueDate;

		@Future(message = "오늘 0시 이후", pattern = "yyyyMMdd", includeNow = false)
		Date startDate;
	}

	@FieldMatch(message = "비밀번호 불일치", paramNames = {"password", "passwordConfirm"})
	public static class Password {
		private String password;
		private String passwordConfirm;

		Password(String password, String passwordConfirm) {
			this.password = password;
			this.passwordConfirm = passwordConfirm;
		}

		public String getPassword() {
			return password;
		}

		public String getPasswordConfirm() {
			return passwordConfirm;
		}
	}

	@Test
	public void byteSize() {
		// Each Hangul syllable is 3 bytes in UTF-8: 한글 is 6 bytes and fits 2 to 6, while 한글a is 7
		// bytes and a is 1, so both fail.
		assertEquals(0, validator.validateValue(Member.class, "name", "한글").size());
		assertEquals(1, validator.validateValue(Member.class, "name", "한글a").size());
		assertEquals(1, validator.validateValue(Member.class, "name", "a").size());
		assertEquals(0, validator.validateValue(Member.class, "memo", "한글한글한글한글").size());
		// For ByteSize a null value counts as a violation and reports the annotation's message.
		Set<ConstraintViolation<Member>> violations = validator.validateValue(Member.class, "name", null);
		assertEquals(1, violations.size());
		assertEquals("이름은 2~6바이트", violations.iterator().next().getMessage());
	}

	@Test
	public void fieldMatch() {
		assertEquals(0, validator.validate(new Password("secret", "secret")).size());
		assertEquals(1, validator.validate(new Password("secret", "other")).size());
		// Two nulls count as a match.
		assertEquals(0, validator.validate(new Password(null, null)).size());
	}

	@Test
	public void future() {
		Date now = new Date();
		// With includeNow true the current moment passes, tomorrow passes, yesterday fails, and
		// null passes, unlike ByteSize.
		assertEquals(0, validator.validateValue(Member.class, "dueDate", now).size());
		assertEquals(0, validator.validateValue(Member.class, "dueDate", DateUtils.addDays(now, 1)).size());
		assertEquals(1, validator.validateValue(Member.class, "dueDate", DateUtils.addDays(now, -1)).size());
		assertEquals(0, validator.validateValue(Member.class, "dueDate", null).size());
		// With includeNow false the start of today fails, even though dueDate accepts the current
		// moment.
		assertEquals(1, validator.validateValue(Member.class, "startDate", DateUtils.truncate(now, Calendar.DATE)).size());
	}

	@Test
	public void futureInConcurrentRequests() throws Exception {
		Date tomorrow = DateUtils.addDays(new Date(), 1);
		// A parallel stream submitted from inside a ForkJoinPool runs on that pool's 8 workers, so
		// 20000 calls hit the one shared validator at once; summing the violations means any
		// single wrong answer makes the total nonzero.
		int violations = new ForkJoinPool(8).submit(() -> IntStream.range(0, 20000).parallel()
			.map(i -> validator.validateValue(Member.class, "dueDate", tomorrow).size()).sum()).get();
		assertEquals(0, violations);
	}

	@Test
	public void groups() {
		// joinCode's constraint belongs only to Insert: the empty string is 0 bytes, under min 1,
		// so it fails when Insert is requested and is not checked at all for Update.
		assertEquals(1, validator.validateValue(Member.class, "joinCode", "", Insert.class).size());
		assertEquals(0, validator.validateValue(Member.class, "joinCode", "", Update.class).size());
	}
}
