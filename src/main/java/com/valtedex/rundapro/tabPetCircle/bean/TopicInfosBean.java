/*
 * Holds one topic entry with the same fields as TopicBean.PetInfosBean except distance, videoPath
 * and videoThumbPath: user id, name, sex and head URL, topic id, type, content, address, send
 * date, flag, hots and repayCounts as strings, isHosts as an int, and four lists. Accessors are
 * plain reads and writes with no validation or copying, and toString is not overridden here.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class TopicInfosBean extends BaseBean {

    private String address;
    private String content;
    private String flag;
    private String headUrl;
    private String hots;
    /**
     * Unset, this reads as 0, while unset strings read as null.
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
     * The four list fields stay null until set, so callers must check before iterating.
     */
    private List<MarkTopicPersonDtos> markTopicPersonDtos;
    private List<ReplyTopicInfosBean> replyTopicInfos;
    private List<String> topicImgUrls;
    private List<HostRecordsBean> hostRecords;

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<HostRecordsBean> getHostRecords() {
        return hostRecords;
    }

    /**
     * Stores the caller's list without copying; later changes to that list show here.
     */
    public void setHostRecords(List<HostRecordsBean> hostRecords) {
        this.hostRecords = hostRecords;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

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
     * Typed as List<MarkTopicPersonDtos>, so elements need no cast, unlike the List<?> getter in
     * PetInfosBean.
     */
    public List<MarkTopicPersonDtos> getMarkTopicPersonDtos() {
        return markTopicPersonDtos;
    }

    public void setMarkTopicPersonDtos(List<MarkTopicPersonDtos> markTopicPersonDtos) {
        this.markTopicPersonDtos = markTopicPersonDtos;
    }

    public List<ReplyTopicInfosBean> getReplyTopicInfos() {
        return replyTopicInfos;
    }

    /**
     * Replacing the list swaps the reference; a list obtained earlier from getReplyTopicInfos is
     * no longer tied to this bean.
     */
    public void setReplyTopicInfos(List<ReplyTopicInfosBean> replyTopicInfos) {
        this.replyTopicInfos = replyTopicInfos;
    }

    public List<String> getTopicImgUrls() {
        return topicImgUrls;
    }

    /**
     * A null argument is stored as is, and getTopicImgUrls then returns null.
     */
    public void setTopicImgUrls(List<String> topicImgUrls) {
        this.topicImgUrls = topicImgUrls;
    }

}
