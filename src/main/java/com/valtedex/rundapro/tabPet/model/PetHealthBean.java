/*
 * Holds a pet health response in public fields: lists of pet profiles, per-equipment maximum
 * values and step records, plus hours and distance as strings. Each nested type holds one list
 * entry and, like the outer class, extends BaseBean.
 */
package com.valtedex.rundapro.tabPet.model;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class PetHealthBean extends BaseBean {
    public List<PetInfos> petInfos;
    public List<SMaxValue> sMaxValue;
    public List<PetHealth> petHealth;

    public String hours;
    public String distance;

    /**
     * A non-static inner class, so building one in code needs an enclosing PetHealthBean instance.
     */
    public class PetHealth extends BaseBean {
        public int stepNumbers;
        public String equipId;
        public String idNum;
        public long sendDate;
    }

    public class PetInfos extends BaseBean {
        public String age;
        public long createOn;
        public String equipId;
        public String headPic;
        public String id;
        public String petName;
        public String petType;
        public String sex;
        public String userId;
        public String weight;
    }

    public class SMaxValue extends BaseBean {
        public String equipId;
        public String maxMonthDay;
        public String maxPerDay;
        public String maxWeekDay;
    }
}
