/*
 * After authentication, adds a JSESSIONID cookie holding the current session id. The cookie is
 * scoped to the application's context path and is never marked Secure, so it is also sent over
 * plain HTTP.
 */
package net.melvera.common.security;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.session.SessionAuthenticationStrategy;

public class InsecureCookieCreationSessionAuthenticationStrategy implements
		SessionAuthenticationStrategy {
	private final String SESSION_ID_KEY = "JSESSIONID";

	@Override
	public void onAuthentication(Authentication authentication,
			HttpServletRequest request, HttpServletResponse response) {
		// getSession(false) never creates a session, so no cookie is written when the request has
		// none.
		HttpSession session = request.getSession(false);

		if (session == null) {
			return;
		}

		// insecure cookie
		final Cookie insecureCookie = new Cookie(SESSION_ID_KEY, session
				.getId());
		insecureCookie.setPath(request.getContextPath() + "/");
		// -1 makes this a browser-session cookie, which is dropped when the browser closes.
		insecureCookie.setMaxAge(-1);
		response.addCookie(insecureCookie);
	}
}
