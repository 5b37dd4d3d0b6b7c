package net.melvera.common.web.bind;

import org.springframework.core.convert.converter.Converter;
import org.springframework.web.multipart.MultipartFile;

/**
 * 문자열 값은 MultipartFile로 바인딩하지 않고 null로 변환
 */
public class StringToMultipartFileConverter implements Converter<String, MultipartFile> {
	@Override
	public MultipartFile convert(String source) {
		return null;
	}
}
