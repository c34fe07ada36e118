package com.lannezo.lang.web.tags;

/**
 * Represents abstract tags for the input object
 *
 */
public abstract class AbstractInputTag extends AbstractSimpleTag {

    protected Object value;

    /**
     * Retrieves the name attribute
     *
     * @return
     */
    public String getName() {
        return attributes.get("name");
    }

    /**
     * Sets the name attribute
     *
     * @param name
     */
    public void setName(final String name) {
        attributes.put("name", name);
    }

    /**
     * Sets the read only flag
     *
     * @param anything
     */
    public void setReadOnly(final String anything) {
        attributes.put("readonly", "readonly");
    }

    /**
     * Looks up the readonly flag without returning it
     *
     * @param name
     */
    public void getReadOnly(final String name) {
        attributes.get("readonly");
    }

    /**
     * Retrieves the tab index attribute
     *
     * @return
     */
    public String getTabIndex() {
        return attributes.get("tabindex");
    }

    /**
     * @param tabIndex
     */
    public void setTabIndex(final String tabIndex) {
        attributes.put("tabindex", tabIndex);
    }

    /**
     * @param tabIndex
     */
    public void setTabIndex(final int tabIndex) {
        attributes.put("tabindex", String.valueOf(tabIndex));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#getStyle()
     */
    @Override
    public String getStyle() {
        return attributes.get("style");
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lannezo.lang.web.tags.AbstractSimpleTag#setStyle(java.lang.String)
     */
    @Override
    public void setStyle(final String style) {
        attributes.put("style", style);
    }

    /**
     * Retrieves the on change property
     *
     * @return
     */
    public String getOnChange() {
        return attributes.get("onChange");
    }

    public void setOnChange(final String onChange) {
        attributes.put("onChange", onChange);
    }

    /**
     * Retrieves the on click property
     *
     * @return
     */
    public String getOnClick() {
        return attributes.get("onClick");
    }

    public void setOnClick(final String onClick) {
        attributes.put("onClick", onClick);
    }

    /**
     * Retrieves the on focus property
     *
     * @return
     */
    public String getOnFocus() {
        return attributes.get("onFocus");
    }

    public void setOnFocus(final String onFocus) {
        attributes.put("onFocus", onFocus);
    }

    /**
     * Retrieves the on blur property
     *
     * @return
     */
    public String getOnBlur() {
        return attributes.get("onBlur");
    }

    public void setOnBlur(final String onBlur) {
        attributes.put("onBlur", onBlur);
    }

    /**
     * Retrieves the on select property
     *
     * @return
     */
    public String getOnSelect() {
        return attributes.get("onSelect");
    }

    public void setOnSelect(final String onSelect) {
        attributes.put("onSelect", onSelect);
    }

    /**
     * Retrieves the on key down property
     *
     * @return
     */
    public String getOnKeydown() {
        return attributes.get("onKeydown");
    }

    public void setOnKeydown(final String onKeydown) {
        attributes.put("onKeydown", onKeydown);
    }

    /**
     * Retrieves the on key up property
     *
     * @return
     */
    public String getOnKeyup() {
        return attributes.get("onKeyup");
    }

    public void setOnKeyup(final String onKeyup) {
        attributes.put("onKeyup", onKeyup);
    }

    /**
     * Retrieves the on key press property
     *
     * @return
     */
    public String getOnKeyPress() {
        return attributes.get("onKeyPress");
    }

    public void setOnKeyPress(final String onKeyPress) {
        attributes.put("onKeyPress", onKeyPress);
    }

    /**
     * Sees if the value is empty
     *
     * @return
     */
    protected boolean isEmptyValue() {
        return isEmpty(value);
    }
}
