package com.brimevex.mall.helper.css;

/**
 * Card templates by kind and template id, from {@link ReactStyles}.
 */
public class TemplateHelper {

    public static String getTemplate(ReactType type, String templateId) {
        return ReactStyles.getStyle(type, templateId);
    }
}
