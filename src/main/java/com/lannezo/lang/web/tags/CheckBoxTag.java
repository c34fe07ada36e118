package com.lannezo.lang.web.tags;

import java.io.IOException;

/**
 * Provides basic check box functionality
 *
 */
public class CheckBoxTag extends AbstractSimpleTag {

    private boolean value = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#printTag()
     */
    @Override
    protected void printTag() throws Exception {
        out.write("<input type=\"checkbox\" ");
        appendAttributes();
        out.write("></input>");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#appendAttributes()
     */
    @Override
    protected void appendAttributes() throws IOException {
        super.appendAttributes();
        if (value) {
            out.append("checked=\"checked\"");
        }

    }

    /**
     * Determines if the check box is checked or not
     *
     * @return
     */
    public boolean isValue() {
        return value;
    }

    /**
     * Sets the value of the checked
     *
     * @param value
     */
    public void setValue(final boolean value) {
        this.value = value;
    }
}
