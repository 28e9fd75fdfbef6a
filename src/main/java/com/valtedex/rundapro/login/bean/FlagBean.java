/*
 * An immutable event: the flag is fixed at construction, so each post needs its own instance.
 */
package com.valtedex.rundapro.login.bean;

/**
 * Posted on the event bus after a remembered log-in: true closes the login screen.
 */
public class FlagBean {
    private final boolean value;

    public FlagBean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
