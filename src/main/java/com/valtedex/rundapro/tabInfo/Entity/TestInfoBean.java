/*
 * Serializable bean for a list of information entries, each holding ids, text, image paths, flags
 * and counts. Every field of InformationList is public and also has a getter and a setter, so
 * callers can read or write it either way, and nothing checks the values. isCollection and isHost
 * are String flags, while collectionsCount, hostsCount, sortId and isActivate are ints.
 */
package com.valtedex.rundapro.tabInfo.Entity;

import java.io.Serializable;
import java.util.List;

public class TestInfoBean implements Serializable {

    /**
     * Public and not initialized, so it is null until assigned.
     */
    public List<InformationList> informationList;

    /**
     * A non-static inner class, so each entry keeps a reference to its TestInfoBean and needs one
     * to be created. Serializing an entry also serializes that outer bean, which is why
     * TestInfoBean itself must stay Serializable.
     */
    public class InformationList implements Serializable  {

        public String htmlPathUrl;
        public String infoId;
        /**
         * isCollection and isHost hold their flags as text, so code must compare them as String
         * values, not as ints.
         */
        public String isCollection;
        public String title;
        public String createdOn;
        public String userId;
        public String content;
        public String bigPicPath;
        /**
         * Int fields start at 0 and String fields start at null until they are set.
         */
        public int collectionsCount;
        public String isHost;
        public int sortId;
        public String thumbnailPath;
        public int hostsCount;
        public String idNum;
        public int isActivate;
        public String smallPicPath;

        public String getHtmlPathUrl() {
            return htmlPathUrl;
        }

        public String getInfoId() {
            return infoId;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getBigPicPath() {
            return bigPicPath;
        }

        public int getCollectionsCount() {
            return collectionsCount;
        }

        public String getIsHost() {
            return isHost;
        }

        public int getSortId() {
            return sortId;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public int getHostsCount() {
            return hostsCount;
        }

        public String getIdNum() {
            return idNum;
        }

        public int getIsActivate() {
            return isActivate;
        }

        public String getSmallPicPath() {
            return smallPicPath;
        }

        public void setHtmlPathUrl(String htmlPathUrl) {
            this.htmlPathUrl = htmlPathUrl;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setBigPicPath(String bigPicPath) {
            this.bigPicPath = bigPicPath;
        }

        public void setCollectionsCount(int collectionsCount) {
            this.collectionsCount = collectionsCount;
        }

        public void setIsHost(String isHost) {
            this.isHost = isHost;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public void setHostsCount(int hostsCount) {
            this.hostsCount = hostsCount;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public void setIsActivate(int isActivate) {
            this.isActivate = isActivate;
        }

        public void setSmallPicPath(String smallPicPath) {
            this.smallPicPath = smallPicPath;
        }

        /**
         * Lists every field in declaration order. Strings are quoted and ints are not, so a null
         * String prints as null inside quotes.
         */
        @Override
        public String toString() {
            return "InformationList{" +
                    "htmlPathUrl='" + htmlPathUrl + '\'' +
                    ", infoId='" + infoId + '\'' +
                    ", isCollection='" + isCollection + '\'' +
                    ", title='" + title + '\'' +
                    ", createdOn='" + createdOn + '\'' +
                    ", userId='" + userId + '\'' +
                    ", content='" + content + '\'' +
                    ", bigPicPath='" + bigPicPath + '\'' +
                    ", collectionsCount=" + collectionsCount +
                    ", isHost='" + isHost + '\'' +
                    ", sortId=" + sortId +
                    ", thumbnailPath='" + thumbnailPath + '\'' +
                    ", hostsCount=" + hostsCount +
                    ", idNum='" + idNum + '\'' +
                    ", isActivate=" + isActivate +
                    ", smallPicPath='" + smallPicPath + '\'' +
                    '}';
        }
    }
}
