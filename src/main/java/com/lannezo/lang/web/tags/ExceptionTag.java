package com.lannezo.lang.web.tags;

import com.lannezo.lang.exception.LanguageException;

/**
 * Exception tag
 *
 */
public class ExceptionTag extends LangTag {

    private LanguageException exception;

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.LangTag#getKey()
     */
    @Override
    public String getKey() {
        return exception.getMessage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.LangTag#getArgs()
     */
    @Override
    protected Object[] getArgs() {
        return exception.getArgs();
    }

    /**
     * Retrieves the exception
     *
     * @return
     */
    public LanguageException getException() {
        return exception;
    }

    /**
     * Sets the exception
     *
     * @param exception
     */
    public void setException(final LanguageException exception) {
        this.exception = exception;

    }
}
