/*
 * Builds the mail beans for an application context. mailSender reads host, port and credentials
 * from the Spring Environment and then applies whatever JavaMail properties the subclass returns,
 * and mailService wraps that same sender, so subclasses only supply getJavaMailProperties.
 */
package net.melvera.common.mail;

import java.util.Properties;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public abstract class AbstractMailConfig {
	@Bean
	@Inject
	public JavaMailSender mailSender(Environment env) {
		JavaMailSenderImpl mailSender = new JavaMailSenderImpl();
		mailSender.setHost(env.getProperty("mail.host"));
		// Falls back to JavaMailSenderImpl.DEFAULT_PORT when mail.port is absent, and converts the
		// property text to an Integer.
		mailSender.setPort(env.getProperty("mail.port", Integer.class, JavaMailSenderImpl.DEFAULT_PORT));
		mailSender.setUsername(env.getProperty("mail.username"));
		mailSender.setPassword(env.getProperty("mail.password"));

		Properties javaMailProperties = getJavaMailProperties();
		// A null return leaves the sender's own JavaMail properties untouched.
		if (javaMailProperties != null) {
			mailSender.setJavaMailProperties(javaMailProperties);
		}

		return mailSender;
	}

	@Bean
	@Inject
	public MailService mailService(JavaMailSender mailSender) {
		return new MailService(mailSender);
	}

	protected abstract Properties getJavaMailProperties();
}
