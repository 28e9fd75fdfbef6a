/*
 * Parsed reply holding a pet count and the list of pets. Each entry is Serializable, so a whole
 * PetInfos can be put in an Intent or Bundle and passed between screens.
 */
package com.valtedex.rundapro.tabPet.Entity;

import com.valtedex.rundapro.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's pets with their devices' last fixes (general_getPetInfoPostion).
 */
public class PetInfoPostionBean extends BaseBean {
    /**
     * Set by the reply as given, separately from the list.
     */
    public int petCount;
    public List<PetInfos> petInfos;

    /** One bound pet, with its device's last fix; coordinates are numeric strings. */
    public static class PetInfos implements Serializable {
        public String equipId;
        public String petId;
        public String petName;
        public String headPic;
        public String age;
        public String sex;
        public String weight;
        /**
         * A raw number from the reply; no code here gives its values a meaning.
         */
        public int isRun;
        /**
         * Kept as strings, so callers must parse them before using them on a map, e.g. "31.2" into
         * 31.2.
         */
        private String latitude;
        private String longitude;
        private String powerPercent;
        /**
         * A second coordinate pair kept apart from latitude and longitude; each caller picks which
         * pair to use.
         */
        private String originalLatitude;
        private String originalLongitude;
        /**
         * Not part of the reply: a selection mark the caller toggles with setIsClick. It starts
         * false and is serialized along with the other fields.
         */
        private boolean isClick;

        public String getEquipId() {
            return equipId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getPetName() {
            return petName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getPowerPercent() {
            return powerPercent;
        }

        public String getOriginalLatitude() {
            return originalLatitude;
        }

        public String getOriginalLongitude() {
            return originalLongitude;
        }

        public boolean getIsClick() {
            return isClick;
        }

        public void setIsClick(boolean isClick) {
            this.isClick = isClick;
        }
    }
}
