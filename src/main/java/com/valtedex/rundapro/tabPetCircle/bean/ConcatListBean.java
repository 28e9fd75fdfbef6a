/*
 * Holds a list of user records, each with identity, contact, profile-image and creation fields.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class ConcatListBean extends BaseBean {


    public List<ConcatList> ConcatList;


    /**
     * Non-static inner class, so every ConcatList instance keeps a reference to an outer
     * ConcatListBean.
     */
    public class ConcatList extends BaseBean {
        public String userId;
        public String userName;
        public String sex;
        public String email;
        public String signature;
        public String telephone;
        public int enabled;
        public String headUrl;
        public String backgroundImgUrl;
        public long createdOn;

    }
}
