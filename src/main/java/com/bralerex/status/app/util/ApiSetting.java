/*
 * Named settings, each with a default value, whose constant name serves as the preference key read
 * by PrefsHelper.
 */
package com.bralerex.status.app.util;

public enum ApiSetting {

    MYGST_API (""), MYGST_KEY ("");

    public String value;

    private ApiSetting(String value){
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.name();
    }
}
