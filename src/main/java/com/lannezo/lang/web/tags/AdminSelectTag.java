/*
 * Fills the inherited select menu from the tag's flags, then prints it. A language flag lists the
 * supported languages; otherwise a custom flag lists the existing customers. The admin variants
 * only name the field. The user variants also set a change handler and preselect the value from
 * the current user profile. The user field names and the admin locale name are request parameters
 * that LanguageFilter reads.
 */
package com.lannezo.lang.web.tags;

import com.lannezo.lang.LangAdmin;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.lang.util.UserProfileUtil;
import com.lannezo.lang.web.util.SelectItemCollections;

public class AdminSelectTag extends SelectTag {

    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 1L;

    private boolean language;

    private boolean custom;

    private boolean adminLanguage;

    private boolean adminCustom;

    @Override
    public void printTag() throws Exception {
        // Language flags win over custom flags. With no flag set, data and name are left as given
        // and the select prints as it is.
        if (language || adminLanguage) {
            createLanguageSelectMenu();
        } else if (custom || adminCustom) {
            createCustomSelectMenu();
        }

        super.printTag();
    }

    private void createLanguageSelectMenu() {
        setData(SelectItemCollections.toSelectItems(LangAdmin.getSupportedLanguages()));
        if (adminLanguage) {
            setName("lang.admin.locale.request");
        } else {
            setName("lang.profile.locale.request");
            setOnChange("selectLanguage(options[selectedIndex].value);");
            // The selected option is the profile locale as a string, so the matching language
            // shows as chosen.
            setSelected(LangUtil.getLocaleStr(UserProfileUtil.getProfile().getLocale()));
        }
    }

    private void createCustomSelectMenu() {
        setData(SelectItemCollections.toSelectItems(LangAdmin.getExistingCustomers()));
        if (adminCustom) {
            setName("lang.admin.custom.request");
        } else {
            setName("lang.profile.custom.request");
            setOnChange("selectCustomLanguage(options[selectedIndex].value);");
            // The long custom id becomes a string to match the option values; for example, 5 gives
            // "5".
            setSelected(UserProfileUtil.getProfile().getCustomId() + "");
        }
    }

    /**
     * @return the language
     */
    public boolean isLanguage() {
        return language;
    }

    /**
     * @param language the language to set
     */
    public void setLanguage(final boolean language) {
        this.language = language;
    }

    /**
     * @return the custom
     */
    public boolean isCustom() {
        return custom;
    }

    /**
     * @param custom the custom to set
     */
    public void setCustom(final boolean custom) {
        this.custom = custom;
    }

    /**
     * @return the adminLanguage
     */
    public boolean isAdminLanguage() {
        return adminLanguage;
    }

    /**
     * @param adminLanguage the adminLanguage to set
     */
    public void setAdminLanguage(final boolean adminLanguage) {
        this.adminLanguage = adminLanguage;
    }

    /**
     * @return the adminCustom
     */
    public boolean isAdminCustom() {
        return adminCustom;
    }

    /**
     * @param adminCustom the adminCustom to set
     */
    public void setAdminCustom(final boolean adminCustom) {
        this.adminCustom = adminCustom;
    }
}
