// Stand-in for EaseUI (the EaseMob chat UI kit): a big emoji, known by its identity code.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private String identityCode;

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
