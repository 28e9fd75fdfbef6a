/*
 * toString concatenates onto an empty string, so a null Name prints as "null" rather than
 * throwing.
 */
package com.valtedex.rundapro.utils;

public class People {
    public String Name;

    @Override
    public String toString() {
        String s = "";
        return s + Name;
    }
}
