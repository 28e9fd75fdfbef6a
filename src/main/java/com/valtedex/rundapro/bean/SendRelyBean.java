package com.valtedex.rundapro.bean;

/**
 * Unlike the other beans, this one is not Serializable, so it cannot be passed as a Serializable
 * extra.
 */
public class SendRelyBean {
public String topicId;  //话题评论对象id
public String marKId; //评论人ID
public String userId;  //被评论人id
public String content; //评论内容
public String userName; // 评论人名字
public String headUrl; //评论人头像
public String sendDate; //评论时间
}
