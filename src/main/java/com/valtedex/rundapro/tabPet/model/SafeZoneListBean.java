/*
 * Holds a list of safe zones, each with name, description, user and equipment ids, an enabled
 * flag, and latitude, longitude and radius as strings.
 */
package com.valtedex.rundapro.tabPet.model;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class SafeZoneListBean extends BaseBean {
    public List<SafeZoneList> safeZoneList;
    public class SafeZoneList extends BaseBean{
        public String describe;
        public String equipId;
        public String id;
        public String isEnabled;
        public String latitude;
        public String longitude;
        /**
         * Boxed Long, so it stays null until set, unlike a primitive long.
         */
        public Long pushDatetime;
        public String radius;
        public String userId;
        public String zoneName;
        public Long createOn;
    }
}
