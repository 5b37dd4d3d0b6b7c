/*
 * Resolves views as the content-negotiating resolver does, but swaps in a JSON view sent as
 * text/plain for requests whose User-Agent carries the MSIE token.
 */
package net.melvera.common.web.view;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.View;
import org.springframework.web.servlet.view.ContentNegotiatingViewResolver;
import org.springframework.web.servlet.view.JstlView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * IE8/9 content type json --> text/plain 치환
 */
public class IE89ContentNegotiatingViewResolver extends ContentNegotiatingViewResolver {

    /**
     * One view instance serves every matching request, and the constructor sets its content type
     * once.
     */
    private MappingJackson2JsonView ie89JsonView = new MappingJackson2JsonView();

    public IE89ContentNegotiatingViewResolver() {
        ie89JsonView.setContentType("text/plain");
    }

    @Override
    public View resolveViewName(String viewName, Locale locale) throws Exception {
        View view = super.resolveViewName(viewName, locale);

        // Only an empty view name that resolved to a JSP-backed view is swapped; named views are
        // returned as resolved. The request is taken from the thread-bound attributes, which must
        // be servlet attributes for the cast to hold. For example, a User-Agent containing "MSIE
        // 9.0" gets the JSON view.
        if ("".equals(viewName) && view instanceof JstlView) {
            RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
            HttpServletRequest request = ((ServletRequestAttributes)attrs).getRequest();
            String userAgent = request.getHeader("User-Agent");
            if (userAgent != null && userAgent.contains("MSIE")) {
                return ie89JsonView;
            }
        }

        return view;
    }

}
