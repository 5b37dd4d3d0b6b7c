/*
 * Builds an HTML MIME message from the sender, recipient lists, subject and body, then hands it to
 * the JavaMailSender on a new thread. The shorter send overloads delegate to the full one, passing
 * no CC or BCC and UTF-8 as the charset.
 */
package net.melvera.common.mail;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.util.Assert;

public class MailService {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private JavaMailSender mailSender;

	public MailService(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public void send(Address from, String to, String subject, String text) throws Exception {
		send(from, to, subject, text, null, null);
	}

	public void send(Address from, String to, String subject, String text,
		String cc, String bcc) throws Exception {
		send(from, to, subject, text, cc, bcc, "UTF-8");
	}

	public void send(Address from, String to, String subject, String text,
		String cc, String bcc, String charset) throws Exception {
		// A missing sender, or a blank recipient, subject or text, throws IllegalArgumentException
		// before any message is created.
		Assert.notNull(from, "메일 송신자 정보가 없습니다.");
		Assert.hasText(to, "메일 수신자 정보가 없습니다.");
		Assert.hasText(subject, "메일 제목 정보가 없습니다.");
		Assert.hasText(text, "메일 내용 정보가 없습니다.");

		final MimeMessage message = this.mailSender.createMimeMessage();
		message.setSubject(subject, charset);
		message.setText(text, charset, "html");
		message.setFrom(from);
		// The recipient string is parsed as a comma-separated address list, so one argument can
		// hold several addresses. A malformed address throws here, back to the caller.
		message.addRecipients(MimeMessage.RecipientType.TO, to);

		if (StringUtils.isNotBlank(cc)) {
			message.addRecipients(MimeMessage.RecipientType.CC, cc);
		}

		if (StringUtils.isNotBlank(bcc)) {
			message.addRecipients(MimeMessage.RecipientType.BCC, bcc);
		}

		// Sends asynchronously on a separate thread
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mailSender.send(message);
					logger.debug("메일 전송 성공:to={}, subject={}", to, subject);
				} catch (MailException ex) {
					logger.error("메일 전송 실패:to={}, subject={}, exception={}", to, subject, ex);
				}
			}
		});
		// The method returns before delivery finishes. A MailException is only logged by the
		// worker thread, so callers never learn that a send failed.
		t.start();
	}
}
