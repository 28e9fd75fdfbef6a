/*
 * Wraps a public list of per-equipment records for one pet. Each record has the same fields as
 * PetEquipInfo.PetEquipInfoBean plus an int isRun. The fields are public and also have getters and
 * setters, so code can read or write them either way.
 */
package com.valtedex.rundapro.tabMap.bean;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

/**
 * 请求单个宠物的基站信息
 */

public class SinglePetInfoBean extends BaseBean {

    /**
     * In this file PetEquipInfo means the inner class below, not the PetEquipInfo class of the
     * same package, because the member class shadows it.
     */
    public List<PetEquipInfo> PetEquipInfo;

    /**
     * Non-static inner class, so each record holds a reference to an enclosing SinglePetInfoBean,
     * and creating one needs an outer instance, as in outer.new PetEquipInfo().
     */
    public class PetEquipInfo extends BaseBean {

        @Override
        public String toString() {
            // Covers all ten fields. String values are wrapped in single quotes, so equipId "A1"
            // prints as equipId='A1', while sendDate and isRun print bare.
            return "PetEquipInfo{" +
                    "sendDate=" + sendDate +
                    ", equipId='" + equipId + '\'' +
                    ", powerPercent='" + powerPercent + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", isSafe='" + isSafe + '\'' +
                    ", equipMode='" + equipMode + '\'' +
                    ", isRun=" + isRun +
                    ", originalLatitude='" + originalLatitude + '\'' +
                    ", originalLongitude='" + originalLongitude + '\'' +
                    '}';
        }

        public long sendDate;
        public String equipId;
        public String powerPercent;
        public String longitude;
        public String latitude;
        public String isSafe;
        public String equipMode;
        /**
         * Besides sendDate, this is the only field that is not a String.
         */
        public int  isRun;
        /**
         * Declared latitude before longitude, unlike PetEquipInfoBean; toString uses the same
         * order.
         */
        public String originalLatitude;
        public String originalLongitude;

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

        public int getIsRun() {
            return isRun;
        }

        public void setIsRun(int isRun) {
            this.isRun = isRun;
        }

        public String getOriginalLatitude() {
            return originalLatitude;
        }

        public void setOriginalLatitude(String originalLatitude) {
            this.originalLatitude = originalLatitude;
        }

        public String getOriginalLongitude() {
            return originalLongitude;
        }

        public void setOriginalLongitude(String originalLongitude) {
            this.originalLongitude = originalLongitude;
        }
    }
}
