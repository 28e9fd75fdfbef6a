/*
 * Holds one enabled flag that is set once in the constructor and read back through isEnabled.
 */
package com.valtedex.rundapro.tabPet.Entity;

/*
 * 宠物标识
 */
public class PetFlag {
    private final boolean enabled;

    public PetFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
