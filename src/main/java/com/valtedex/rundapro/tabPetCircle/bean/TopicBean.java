package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class TopicBean extends BaseBean {

    /**
     * Null until setPetInfos is called; the getter returns that same list, so changes made through
     * it show in this bean.
     */
    private List<PetInfosBean> petInfos;

    public List<PetInfosBean> getPetInfos() {
        return petInfos;
    }

    public void setPetInfos(List<PetInfosBean> petInfos) {
        this.petInfos = petInfos;
    }

    /**
     * Static nested class, so entries can be created without a TopicBean instance, unlike the
     * inner classes in ConcatListBean and MyConcerBean.
     */
    public static class PetInfosBean extends BaseBean {

        private String address;
        private String content;
        /**
         * The only floating-point field; it reads as 0.0 until set, and no unit is fixed here.
         */
        private double distance;
        private String flag;
        private String headUrl;
        /**
         * Kept as a string and never parsed here, so any arithmetic on it needs the caller to
         * parse it and handle null or non-numeric text.
         */
        private String hots;
        /**
         * An int field, so an unset value reads as 0, whereas unset String fields read as null.
         */
        private int isHosts;
        private String repayCounts;
        private String sendDate;
        private String sex;
        private String topicId;
        private String topicType;
        private String userId;
        private String userName;
        /**
         * The video path and thumbnail path sit beside topicImgUrls; nothing here requires either
         * one to be set.
         */
        private String videoPath;
        private String videoThumbPath;

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoThumbPath() {
            return videoThumbPath;
        }

        public void setVideoThumbPath(String videoThumbPath) {
            this.videoThumbPath = videoThumbPath;
        }

        /**
         * The list fields are null until set, so callers iterating them must check for null first.
         */
        private List<MarkTopicPersonDtos> markTopicPersonDtos;

        private List<HostRecordsBean> hostRecords;

        private List<ReplyTopicInfosBean> replyTopicInfos;

        private List<String> topicImgUrls;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getHots() {
            return hots;
        }

        public void setHots(String hots) {
            this.hots = hots;
        }

        public int getIsHosts() {
            return isHosts;
        }

        public void setIsHosts(int isHosts) {
            this.isHosts = isHosts;
        }

        public String getRepayCounts() {
            return repayCounts;
        }

        public void setRepayCounts(String repayCounts) {
            this.repayCounts = repayCounts;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicType() {
            return topicType;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Returns List<?> while the setter takes List<MarkTopicPersonDtos>, so elements come back
         * typed as Object and need a cast.
         */
        public List<?> getMarkTopicPersonDtos() {
            return markTopicPersonDtos;
        }

        public void setMarkTopicPersonDtos(List<MarkTopicPersonDtos> markTopicPersonDtos) {
            this.markTopicPersonDtos = markTopicPersonDtos;
        }

        public List<ReplyTopicInfosBean> getReplyTopicInfos() {
            return replyTopicInfos;
        }

        /**
         * Stores the reference handed in without copying, so later changes to the caller's list
         * show here.
         */
        public void setReplyTopicInfos(List<ReplyTopicInfosBean> replyTopicInfos) {
            this.replyTopicInfos = replyTopicInfos;
        }

        public List<String> getTopicImgUrls() {
            return topicImgUrls;
        }

        public void setTopicImgUrls(List<String> topicImgUrls) {
            this.topicImgUrls = topicImgUrls;
        }

        public List<HostRecordsBean> getHostRecords() {
            return hostRecords;
        }

        public void setHostRecords(List<HostRecordsBean> hostRecords) {
            this.hostRecords = hostRecords;
        }

        @Override
        public String toString() {
            // Lists render through their own toString, so a null list prints as null and an empty
            // one as [].
            return "PetInfosBean{" +
                    "address='" + address + '\'' +
                    ", content='" + content + '\'' +
                    ", distance=" + distance +
                    ", flag='" + flag + '\'' +
                    ", headUrl='" + headUrl + '\'' +
                    ", hots='" + hots + '\'' +
                    ", isHosts=" + isHosts +
                    ", repayCounts='" + repayCounts + '\'' +
                    ", sendDate='" + sendDate + '\'' +
                    ", sex='" + sex + '\'' +
                    ", topicId='" + topicId + '\'' +
                    ", topicType='" + topicType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", markTopicPersonDtos=" + markTopicPersonDtos +
                    ", hostRecords=" + hostRecords +
                    ", replyTopicInfos=" + replyTopicInfos +
                    ", topicImgUrls=" + topicImgUrls +
                    '}';
        }


    }
}
