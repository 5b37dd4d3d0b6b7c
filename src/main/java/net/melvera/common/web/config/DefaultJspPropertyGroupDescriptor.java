/*
 * Supplies one JSP property group that matches every *.jsp URL. Its only set property is
 * trimDirectiveWhitespaces; each other getter returns null and so sets nothing for the group.
 */
package net.melvera.common.web.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.descriptor.JspPropertyGroupDescriptor;

/**
 * jsp path 모든 jsp 파일에 대해 trimDirectiveWhitespaces true 설정
 */
public class DefaultJspPropertyGroupDescriptor implements JspPropertyGroupDescriptor {

    @Override
    public String getBuffer() {
        return null;
    }

    @Override
    public String getDeferredSyntaxAllowedAsLiteral() {
        return null;
    }

    @Override
    public String getDefaultContentType() {
        return null;
    }

    @Override
    public String getElIgnored() {
        return null;
    }

    @Override
    public String getErrorOnUndeclaredNamespace() {
        return null;
    }

    @Override
    public Collection<String> getIncludeCodas() {
        return null;
    }

    @Override
    public Collection<String> getIncludePreludes() {
        return null;
    }

    @Override
    public String getIsXml() {
        return null;
    }

    @Override
    public String getPageEncoding() {
        return null;
    }

    @Override
    public String getScriptingInvalid() {
        return null;
    }

    @Override
    public String getTrimDirectiveWhitespaces() {
        // The string "true" makes the container drop the whitespace that directives leave behind,
        // such as the blank lines after the page and taglib directives at the top of a JSP.
        return "true";
    }

    @Override
    public Collection<String> getUrlPatterns() {
        // A new list is built on each call, so no caller shares or alters another's collection.
        List<String> urlPatterns = new ArrayList<String>();
        urlPatterns.add("*.jsp");
        return urlPatterns;
    }

}
