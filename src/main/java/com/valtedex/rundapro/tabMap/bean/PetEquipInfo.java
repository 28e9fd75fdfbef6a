/*
 * Holds a list of equipment records. Each record has a send time as a long and an id, power
 * percent, two longitude and latitude pairs, and safety and mode values, all as strings.
 * PetMapView.showEquipInfo and showEquipList take these types.
 */
package com.valtedex.rundapro.tabMap.bean;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

/**
 * 宠物的设备集合
 */

public class PetEquipInfo extends BaseBean {
    /**
     * The field has the same name as the class; inside this class's methods the simple name refers
     * to the field. It stays null until set.
     */
    private List<PetEquipInfoBean> PetEquipInfo;

    public List<PetEquipInfoBean> getPetEquipInfo() {
        return PetEquipInfo;
    }

    public void setPetEquipInfo(List<PetEquipInfoBean> PetEquipInfo) {
        this.PetEquipInfo = PetEquipInfo;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, which prints each element in turn, or "null" when
        // the list is unset.
        return "PetEquipInfo{" +
                "PetEquipInfo=" + PetEquipInfo +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer PetEquipInfo instance.
     */
    public static class PetEquipInfoBean extends BaseBean {

        private long sendDate;
        private String equipId;
        private String powerPercent;
        /**
         * Coordinates are strings, so callers must parse them before any numeric use.
         */
        private String longitude;
        private String latitude;
        private String isSafe;
        private String equipMode;
        private String originalLongitude;
        private String originalLatitude;

        public long getSendDate() {
            return sendDate;
        }

        public void setSendDate(long sendDate) {
            this.sendDate = sendDate;
        }

        public String getEquipId() {
            return equipId;
        }

        public void setEquipId(String equipId) {
            this.equipId = equipId;
        }

        public String getPowerPercent() {
            return powerPercent;
        }

        public void setPowerPercent(String powerPercent) {
            this.powerPercent = powerPercent;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getIsSafe() {
            return isSafe;
        }

        public void setIsSafe(String isSafe) {
            this.isSafe = isSafe;
        }

        public String getEquipMode() {
            return equipMode;
        }

        public void setEquipMode(String equipMode) {
            this.equipMode = equipMode;
        }

        public String getOriginalLongitude() {
            return originalLongitude;
        }

        public void setOriginalLongitude(String originalLongitude) {
            this.originalLongitude = originalLongitude;
        }

        public String getOriginalLatitude() {
            return originalLatitude;
        }

        public void setOriginalLatitude(String originalLatitude) {
            this.originalLatitude = originalLatitude;
        }
    }
}
