/*
 * Screen contract for a host's records page. It covers error and warning text, the host's pet
 * infos, record lists, and single or multiple replies.
 */
package com.valtedex.rundapro.tabPetCircle.views;

import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.List;

public interface HostRecordsView extends PageView {

    void showHostError(String error);

    void showHostWarning(String info);

    void showHostPetInfos(List<TopicBean.PetInfosBean> bean);

    /**
     * Delivers a list of records together with an int action code, so the screen can tell apart
     * the kinds of update it receives.
     */
    void showHostRecords(List<HostRecordsBean> beanList, int action);

    void showHostReply(ReplyTopicInfosBean infosBean);

    /**
     * Plural form of showHostReply, taking a whole list of replies at once.
     */
    void showHostReplies(List<ReplyTopicInfosBean> beanList);
}
