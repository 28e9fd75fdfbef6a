package com.valtedex.rundapro.bean;

import java.io.Serializable;

public class ReplyBean  implements Serializable {
public String replyContent; //回复内容
/**
 * replayId and replayDate are spelled with "replay"; callers must use these exact names.
 */
public String replayId; //回复id
public String topicId; //话题id
public String replayDate;//回复时间
public String userName; //回复人名字
public String headUrl;  //回复人头像
public String topicContent; //topic内容
}
