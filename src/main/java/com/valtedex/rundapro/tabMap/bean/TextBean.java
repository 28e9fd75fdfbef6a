/*
 * Wraps one string fixed at construction; it has no setter.
 */
package com.valtedex.rundapro.tabMap.bean;

public class TextBean {
    public TextBean(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
