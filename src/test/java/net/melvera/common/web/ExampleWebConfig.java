/*
 * Wires the library's web parts into Spring MVC so that uploaded editor images are written to one
 * directory and served back from it. The upload controller and the resource handler both receive
 * IMAGE_ROOT_PATH and the directory from webeditor.imageSaveDirectory, so every path the
 * controller reports resolves to a saved file. Multipart handling, the file check interceptor, the
 * paging argument resolver, the string converter and a view resolver that chooses between a JSP
 * and JSON complete the request path, and MailConfig brings in the mail beans.
 */
package net.melvera.common.web;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.core.env.Environment;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.view.InternalResourceViewResolver;
import org.springframework.web.servlet.view.JstlView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

import net.melvera.common.mail.MailConfig;
import net.melvera.common.paging.ExtendedPageableHandlerMethodArgumentResolver;
import net.melvera.common.web.bind.StringToMultipartFileConverter;
import net.melvera.common.web.controller.WebEditorImageUploadController;
import net.melvera.common.web.interceptor.MultipartFileCheckInterceptor;
import net.melvera.common.web.view.IE89ContentNegotiatingViewResolver;

/**
 * 앱의 Spring MVC 설정 예: 이 라이브러리의 웹 구성요소를 모두 연결한다.
 * 업로드 이미지 저장 디렉터리는 webeditor.imageSaveDirectory 속성으로 지정한다.
 */
@Configuration
@EnableWebMvc
@Import(MailConfig.class)
public class ExampleWebConfig extends WebMvcConfigurerAdapter {
	/**
	 * URL prefix shared by the controller's reported image paths and the resource handler that
	 * serves them; both change together.
	 */
	public static final String IMAGE_ROOT_PATH = "/common/webeditor/uploads";

	@Inject
	private Environment env;

	@Bean
	public WebEditorImageUploadController webEditorImageUploadController() {
		return new WebEditorImageUploadController(IMAGE_ROOT_PATH, imageSaveDirectory());
	}

	private File imageSaveDirectory() {
		// Read again on every call; getRequiredProperty throws IllegalStateException when the
		// property is missing, which fails context startup because both callers run then.
		return new File(env.getRequiredProperty("webeditor.imageSaveDirectory"));
	}

	@Override
	public void addResourceHandlers(ResourceHandlerRegistry registry) {
		registry.addResourceHandler(IMAGE_ROOT_PATH + "/**")
			.addResourceLocations("file:" + imageSaveDirectory().getAbsolutePath() + "/");
	}

	@Bean
	public MultipartResolver multipartResolver() {
		// Delegates multipart parsing to the servlet container's own part handling.
		return new StandardServletMultipartResolver();
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Registered without path patterns, so it runs for every handler.
		registry.addInterceptor(new MultipartFileCheckInterceptor());
	}

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
		argumentResolvers.add(new ExtendedPageableHandlerMethodArgumentResolver());
	}

	@Override
	public void addFormatters(FormatterRegistry registry) {
		// Lets a plain request parameter bind to a MultipartFile property; WebPartsTest shows such
		// a string ends up as null.
		registry.addConverter(new StringToMultipartFileConverter());
	}

	@Bean
	public ViewResolver viewResolver() {
		InternalResourceViewResolver jspViewResolver = new InternalResourceViewResolver();
		jspViewResolver.setPrefix("/WEB-INF/views/");
		jspViewResolver.setSuffix(".jsp");
		jspViewResolver.setViewClass(JstlView.class);

		IE89ContentNegotiatingViewResolver viewResolver = new IE89ContentNegotiatingViewResolver();
		// The JSP resolver supplies views by name, and MappingJackson2JsonView is always offered
		// as an extra candidate, so a request that accepts JSON is answered from the model.
		viewResolver.setViewResolvers(Collections.<ViewResolver>singletonList(jspViewResolver));
		viewResolver.setDefaultViews(Collections.<View>singletonList(new MappingJackson2JsonView()));
		return viewResolver;
	}
}
