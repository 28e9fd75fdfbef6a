/*
 * Holds a user's collected items as a Serializable bean whose entries carry the fields that the
 * collection list and the detail screen read.
 */
package com.valtedex.rundapro.tabInfo.Entity;

import java.io.Serializable;
import java.util.List;

public class CollectBean implements Serializable{
    /**
     * Public and not initialized, so it stays null until something assigns it.
     */
    public List<CollectionList> collectionList;

    /**
     * A non-static inner class, so each entry holds a reference to its CollectBean and can only be
     * created through an enclosing instance; serializing an entry also serializes that
     * CollectBean.
     */
    public class CollectionList implements Serializable{
        private String imgUrl;
        /**
         * isHots and isCollectins are int flags here, unlike the String flags in TestInfoBean, and
         * are passed on as String intent extras.
         */
        private int isHots;
        private String htmlPath;
        private String createOn;
        private String title;
        private String idNum;
        private int isCollectins;
        /**
         * informationId is the key sent to the presenter and to the detail screen as the extra
         * tabinfo_infomationid.
         */
        private String informationId;

        public void setInformationId(String informationId) {
            this.informationId = informationId;
        }

        public String getInformationId() {
            return informationId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHots() {
            return isHots;
        }

        public String getHtmlPath() {
            return htmlPath;
        }

        public String getCreateOn() {
            return createOn;
        }

        public String getTitle() {
            return title;
        }

        public String getIdNum() {
            return idNum;
        }

        public int getIsCollectins() {
            return isCollectins;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsHots(int isHots) {
            this.isHots = isHots;
        }

        public void setHtmlPath(String htmlPath) {
            this.htmlPath = htmlPath;
        }

        public void setCreateOn(String createOn) {
            this.createOn = createOn;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public void setIsCollectins(int isCollectins) {
            this.isCollectins = isCollectins;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order. String fields are quoted and int flags are
            // not, so a null String prints as null inside quotes.
            return "CollectionList{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", isHots=" + isHots +
                    ", htmlPath='" + htmlPath + '\'' +
                    ", createOn='" + createOn + '\'' +
                    ", title='" + title + '\'' +
                    ", idNum='" + idNum + '\'' +
                    ", isCollectins=" + isCollectins +
                    ", informationId='" + informationId + '\'' +
                    '}';
        }
    }

}
