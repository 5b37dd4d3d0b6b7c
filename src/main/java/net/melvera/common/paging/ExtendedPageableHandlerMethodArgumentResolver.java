/*
 * Lets Spring MVC controller parameters of type Pageable receive an ExtendedPageRequest: the
 * inherited resolver reads the paging parameters, and its result is rewrapped.
 */
package net.melvera.common.paging;

import org.springframework.core.MethodParameter;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.web.PageableHandlerMethodArgumentResolver;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

@Deprecated
public class ExtendedPageableHandlerMethodArgumentResolver extends
		PageableHandlerMethodArgumentResolver {
	@Override
	public Pageable resolveArgument(MethodParameter methodParameter,
			ModelAndViewContainer mavContainer, NativeWebRequest webRequest,
			WebDataBinderFactory binderFactory) throws Exception {
		// The cast requires the inherited resolver to return a PageRequest, whose page, size and
		// sort are copied into the new object.
		return new ExtendedPageRequest(
				(PageRequest) super.resolveArgument(methodParameter,
						mavContainer, webRequest, binderFactory));
	}

}
