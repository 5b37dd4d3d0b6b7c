/*
 * Rejects a multipart request before its handler runs when any uploaded file's original name is
 * longer than maxFilenameSize characters. Requests that are not multipart pass straight through.
 */
package net.melvera.common.web.interceptor;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartRequest;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.WebUtils;

/**
 * 업로드 파일명 길이가 maxFilenameSize를 넘으면 BindException(FilenameSizeLimitExceeded)을 발생시킵니다.
 * 기본적으로는 100으로 설정되어 있습니다.
 */
public class MultipartFileCheckInterceptor extends HandlerInterceptorAdapter {

    /**
     * Counts characters, not bytes, and includes any extension. With the default 100, a
     * 100-character name passes and a 101-character name is rejected.
     */
    private short maxFilenameSize = 100;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        MultipartRequest multipartRequest = WebUtils.getNativeRequest(request, MultipartRequest.class);
        if (multipartRequest != null) {
            for (Map.Entry<String, MultipartFile> entry : multipartRequest.getFileMap().entrySet()) {
                MultipartFile multipartFile = entry.getValue();
                if (multipartFile != null) {
                    if (maxFilenameSize < multipartFile.getOriginalFilename().length()) {
                        // The exception carries the global error code FilenameSizeLimitExceeded
                        // against the file object. Throwing it, rather than returning false, hands
                        // the request to the configured exception handling instead of ending it
                        // silently.
                        BindException ex = new BindException(multipartFile, "multipartFile");
                        ex.reject("FilenameSizeLimitExceeded");
                        throw ex;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Typed short, so the limit cannot go above 32767.
     */
    public void setMaxFilenameSize(short maxFilenameSize) {
        this.maxFilenameSize = maxFilenameSize;
    }

}
