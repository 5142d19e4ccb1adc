/*
 * One row of a language list: display name, whether it is checked, and the Locale and code that
 * row stands for.
 */
package com.live.bloodpressure.bean;

import java.util.Locale;

/**
 * 语言列表的一项
 */
public class LanguageBean {

    public String name;
    public boolean selected;
    public Locale locale;
    public String code;

    public LanguageBean(String name, boolean selected, Locale locale, String code) {
        this.name = name;
        this.selected = selected;
        this.locale = locale;
        this.code = code;
    }
}
