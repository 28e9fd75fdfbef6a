package com.valtedex.rundapro.tabPetCircle.bean;

/**
 * Wrapper object for a primitive flag.
 *
 */
public class FlagHolder {
    /**
     * Create a new instance of {@code FlagHolder}.
     */
    public FlagHolder(boolean value) {
        this.value = value;
    }

    /**
     * The field is final and has no setter, so the flag cannot change after construction.
     */
    private final boolean value;

    /**
     * Get the boolean value.
     */
    public boolean getValue() {
        return value;
    }
}
