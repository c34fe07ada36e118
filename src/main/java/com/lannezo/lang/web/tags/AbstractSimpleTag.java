/*
 * Base for tags that write one piece of HTML and skip their body. doStartTag calls init to take
 * the page writer and request from pageContext, then the subclass's printTag, and wraps any
 * failure in a JspException. Subclasses keep their HTML attributes in one map, which
 * appendAttributes writes out escaped, and nextAutoIndex gives a counter shared by every tag
 * within one request.
 */
package com.lannezo.lang.web.tags;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Abstract Tag for all the simple tags
 *
 */
public abstract class AbstractSimpleTag extends TagSupport {

    /**
     * Maps each HTML attribute name to its value. It is a HashMap, so attributes come out in no
     * set order, and setting a name again replaces its value.
     */
    protected Map<String, String> attributes = new HashMap<String, String>();

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1L;

    protected JspWriter out;

    protected HttpServletRequest request;

    protected abstract void printTag() throws Exception;

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        try {
            // init must come first, since printTag writes through out and may read request, and
            // init sets both.
            init();
            printTag();
        } catch (Exception e) {
            throw new JspException(e);
        }
        // The tag's body is never evaluated or written.
        return SKIP_BODY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {

        return EVAL_PAGE;
    }

    public String getStyleId() {
        return attributes.get("id");
    }

    public void setStyleId(final String styleId) {
        this.attributes.put("id", styleId);
    }

    public String getStyleClass() {
        return attributes.get("class");
    }

    public void setStyleClass(final String styleClass) {
        this.attributes.put("class", styleClass);
    }

    /**
     * @return style css
     */
    public String getStyle() {
        return attributes.get("style");
    }

    /**
     * @param style
     */
    public void setStyle(final String style) {
        this.attributes.put("style", style);
    }

    protected void appendAttributes() throws IOException {

        for (String key : attributes.keySet()) {
            // Each entry becomes key="value" with a space on both sides, and the value is escaped
            // so it cannot end the quoted attribute.
            out.append(" " + key + "=\"" + escapeAttribute(String.valueOf(attributes.get(key))) + "\" ");
        }
    }

    /**
     * Replaces the five HTML special characters with entities, so a"b<c becomes a&quot;b&lt;c; all
     * other characters pass unchanged.
     */
    private static String escapeAttribute(final String in) {
        StringBuilder sb = new StringBuilder(in.length());
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The counter is kept as a string request attribute, so it starts afresh in each request: the
     * first call returns "1" and the next returns "2".
     */
    protected String nextAutoIndex() {
        String index = (String) request.getAttribute("lang.autoIndex");
        if (index == null) {
            index = "0";
        }
        int i = Integer.parseInt(index);
        i++;
        index = String.valueOf(i);
        request.setAttribute("lang.autoIndex", index);
        return index;
    }

    protected void init() {
        out = pageContext.getOut();
        request = (HttpServletRequest) pageContext.getRequest();
    }

    /**
     * Only null and an empty String count as empty; a blank " " does not.
     */
    protected boolean isEmpty(final Object value) {
        if (value == null) {
            return true;
        }
        if ("".equals(value)) {
            return true;
        }
        return false;
    }
}
