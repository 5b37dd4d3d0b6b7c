/*
 * Exercises MailService end to end against a GreenMail SMTP server on a free local port. setUp
 * starts the server first, then builds a Spring context from MailConfig with mail.host and
 * mail.port pointing at it, so the sender the context creates connects there; tearDown closes
 * both. Each test sends through MailService and inspects what GreenMail received, down to
 * per-recipient inboxes for cc and bcc.
 */
package net.melvera.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailServiceTest {
	private GreenMail greenMail;
	private AnnotationConfigApplicationContext context;
	private MailService mailService;

	@Before
	public void setUp() throws Exception {
		int port;
		// Binding to port 0 lets the operating system pick a free port; the socket is closed at
		// once so GreenMail can bind that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		greenMail.start();

		context = new AnnotationConfigApplicationContext();
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("mail.host", "127.0.0.1");
		properties.put("mail.port", port);
		// addFirst gives these values precedence over every other property source, and they must
		// be in place before refresh creates the beans that read them.
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("mail", properties));
		context.register(MailConfig.class);
		context.refresh();
		mailService = context.getBean(MailService.class);
	}

	@After
	public void tearDown() {
		context.close();
		greenMail.stop();
	}

	@Test
	public void sendsMail() throws Exception {
		mailService.send(new InternetAddress("sender@melvera.net"), "to@melvera.net", "제목", "<p>본문</p>");

		// Waits up to 5000 ms for one message; a false result fails the test before the received
		// array is indexed.
		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals("제목", message.getSubject());
		assertEquals("sender@melvera.net", message.getFrom()[0].toString());
		assertEquals("to@melvera.net", message.getAllRecipients()[0].toString());
		// A plain string from getContent shows the body went out as a single text part, since a
		// multipart body would come back as a Multipart object.
		assertEquals("<p>본문</p>", message.getContent());
	}

	@Test
	public void sendsCcAndBcc() throws Exception {
		mailService.send(new InternetAddress("sender@melvera.net"), "to@melvera.net", "제목", "본문",
			"cc@melvera.net", "bcc@melvera.net");

		assertTrue(greenMail.waitForIncomingEmail(5000, 1));
		assertEquals(1, inboxSize("cc@melvera.net"));
		// The bcc address appears in no header yet still has one message, which shows it was added
		// as an envelope recipient.
		assertEquals(1, inboxSize("bcc@melvera.net"));
	}

	private int inboxSize(String email) throws Exception {
		// Looks up the user GreenMail keeps for the address and counts the messages in that user's
		// IMAP inbox.
		GreenMailUser user = greenMail.getManagers().getUserManager().getUserByEmail(email);
		return greenMail.getManagers().getImapHostManager().getInbox(user).getMessageCount();
	}

	/**
	 * An empty recipient must make MailService throw IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void refusesEmptyRecipient() throws Exception {
		mailService.send(new InternetAddress("sender@melvera.net"), "", "제목", "본문");
	}
}
