/*
 * Checks the SHA-512 password encoder and the session authentication strategy directly, with no
 * Spring context, using mock servlet objects for the strategy.
 */
package net.melvera.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.util.Base64;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class SecurityHelpersTest {

	@Test
	public void sha512PasswordEncoder() throws Exception {
		Sha512PasswordEncoder encoder = new Sha512PasswordEncoder();
		String encoded = encoder.encode("비밀번호");

		// The expected value is Base64 of the SHA-512 digest of the UTF-8 bytes, so the same
		// password always encodes to the same string.
		assertEquals(Base64.getEncoder().encodeToString(
			MessageDigest.getInstance("SHA-512").digest("비밀번호".getBytes("UTF-8"))), encoded);
		assertTrue(encoder.matches("비밀번호", encoded));
		assertFalse(encoder.matches("password", encoded));
	}

	@Test
	public void sessionCookieAfterLogin() {
		InsecureCookieCreationSessionAuthenticationStrategy strategy = new InsecureCookieCreationSessionAuthenticationStrategy();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setContextPath("/app");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// With no session on the request yet, no JSESSIONID cookie is written; a null
		// Authentication is accepted.
		strategy.onAuthentication(null, request, response);
		assertNull(response.getCookie("JSESSIONID"));

		// getSession() creates the session, so the second call finds it and copies its id into the
		// cookie.
		String sessionId = request.getSession().getId();
		strategy.onAuthentication(null, request, response);
		Cookie cookie = response.getCookie("JSESSIONID");
		assertEquals(sessionId, cookie.getValue());
		// The cookie path is the context path plus a trailing slash, max age -1 keeps it for the
		// browser session only, and the Secure flag stays off.
		assertEquals("/app/", cookie.getPath());
		assertEquals(-1, cookie.getMaxAge());
		assertFalse(cookie.getSecure());
	}
}
