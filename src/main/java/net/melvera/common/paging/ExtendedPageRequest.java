/*
 * Copies the page number, size and sort from a PageRequest and adds a one-based start row: page 2
 * of size 10 has offset 20, so getStart returns 21.
 */
package net.melvera.common.paging;

import org.springframework.data.domain.PageRequest;

@Deprecated
public class ExtendedPageRequest extends PageRequest {
	private static final long serialVersionUID = 8863013029704753854L;

	public ExtendedPageRequest(PageRequest pageRequest) {
		super(pageRequest.getPageNumber(), pageRequest.getPageSize(), pageRequest.getSort());
	}

	public int getStart() {
		return getOffset() + 1;
	}
}
