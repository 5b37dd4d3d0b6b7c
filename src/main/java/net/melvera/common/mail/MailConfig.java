/*
 * A Spring configuration that extends AbstractMailConfig, logs when it is constructed and returns
 * null instead of a JavaMail Properties object.
 */
package net.melvera.common.mail;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MailConfig extends AbstractMailConfig {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	public MailConfig() {
		logger.info("{} is initializing.", MailConfig.class);
	}

	@Override
	protected Properties getJavaMailProperties() {
		return null;
	}
}
