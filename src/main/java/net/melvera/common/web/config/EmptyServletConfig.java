package net.melvera.common.web.config;

import org.springframework.context.annotation.Configuration;

/**
 * 빈 설정 클래스
 */
@Configuration
public class EmptyServletConfig {


}
