package com.lannezo.lang.web.tags;

import javax.servlet.jsp.JspException;

public abstract class AbstractNormalTag extends AbstractSimpleTag {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1L;

    protected abstract void printStartTag() throws Exception;

    protected abstract void printEndTag() throws Exception;

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        try {
            init();
            printStartTag();
        } catch (Exception e) {
            throw new JspException(e);
        }
        // the body between the start and the end tag is written as it stands
        return EVAL_BODY_INCLUDE;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        try {
            printEndTag();
        } catch (Exception e) {
            throw new JspException(e);
        }

        return EVAL_PAGE;
    }

    @Override
    protected void printTag() throws Exception {
        throw new IllegalAccessError("Overriden use AbstractNormalTag.printStartTag and AbstractNormalTag.printEndTag");
    }
}
