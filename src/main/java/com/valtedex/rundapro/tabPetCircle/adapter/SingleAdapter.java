/*
 * Shows one user's profile list. Adapter position 0 is a header with the profile's avatar,
 * signature, background image and follow state. Each later position shows post position - 1 from
 * items, using the same image, video and text rows as the feed. getItemViewType returns 5 for the
 * header and maps topicType for posts, and onCreateViewHolder inflates adapter_head or
 * adapter_circle_item to match. Header data comes from setUserInfo and setFollowStatus, and post
 * taps go to listener objects built on each bind from this adapter and the item index.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.HeaderViewHolder;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.ImageHolder;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.PetCircleViewholder;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.VideoHolder;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.UserInfoBean;
import com.valtedex.rundapro.tabPetCircle.camera.SingleInfoPresenter;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.util.List;

public class SingleAdapter extends BaseRecycleViewAdapter<TopicInfosBean, RecyclerView.ViewHolder> {
    public static final String TAG = SingleAdapter.class.getSimpleName();
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_OLD_IMAGE = 4;
    /**
     * TYPE_HEADER and TYPE_EXTRA_5 are both 5, and TYPE_HEADER_CIRCLE equals TYPE_IMAGE, so these
     * constants cannot be told apart by value.
     */
    public static final int TYPE_HEADER = 5;
    public static final int TYPE_EXTRA_5 = 5;
    public static final int TYPE_EXTRA_6 = 6;
    public static final int TYPE_HEADER_CIRCLE = 1;
    final Context context;
    final SingleInfoActivity activity;
    /**
     * Read once from SPUtils with a null default. With no stored id, no post matches, so no row
     * offers delete and every row offers follow.
     */
    final String userId;
    final String userName;
    /**
     * Overwritten on each post bind, so it holds only the latest row's holder.
     */
    PetCircleViewholder viewHolder;
    TopicInfosBean    mData;
    /**
     * Result of the last getItemViewType call. The media switch in onBindViewHolder reads this
     * field directly.
     */
    public int viewType = 0;

    /**
     * Passed to every comment list; it is null until setListener runs.
     */
    SingleInfoPresenter listener;
    private UserInfoBean userInfo;
    /**
     * The profile's follow state. 0, 1 and 2 each style the header, and any other value leaves the
     * header's follow views as they were.
     */
    private int followStatus;
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so posts are read at position - 1. For example, adapter
        // position 3 shows items.get(2).
        if( position == 0) {
            viewType = TYPE_HEADER;
        } else {
            TopicInfosBean bean = (TopicInfosBean) items.get(position - 1);
            String topicType = bean.getTopicType();
            // topicType must not be null. An empty string maps to 4, and a number outside 1 to 3
            // keeps the previous viewType.
            if (topicType.equals("")) {
                viewType = 4;
            } else {
                switch (Integer.parseInt(topicType)) {
                    case 1:
                        viewType = TYPE_IMAGE;
                        break;
                    case 2:
                        viewType = TYPE_VIDEO;
                        break;
                    case 3:
                        viewType = TYPE_TEXT;
                        break;
                }

            }

        }
        return viewType;
    }

    public SingleAdapter(Context context, SingleInfoActivity activity) {
        this.context = context;
        this.activity = activity;
        this.userId = SPUtils.getString(context, "userId", null);
        this.userName = SPUtils.getString(context, "userName", null);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setListener(SingleInfoPresenter listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 5 selects the header layout. Every other type inflates the shared post layout first
        // and then picks the holder class, with type 4 using the image holder.
        if(viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_head, parent, false);
            holder = new HeaderViewHolder(view);

        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            switch (viewType) {
                case 1:
                case 4:
                    holder = new ImageHolder(layout);
                    break;
                case 2:

                    holder = new VideoHolder(layout);
                    break;
                case 3:
                    holder = new PetCircleViewholder(layout, 3);
                    break;
                default:
                    break;
            }
        }
        return holder;
    }

    private List<ReplyTopicInfosBean> replyTopicInfos;
    private List<HostRecordsBean> hostRecords;
    private boolean hasHostRecords;
    int selectedPosition = -1;
    /*关注相关*/
    static int followState = 0;
    private boolean hasReplies;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This call also sets the viewType field for this position, and the media switch at the
        // end of the post branch reads it.
        if(getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // With userInfo null, nothing in the header is set and it keeps its inflated content.
            if(userInfo != null) {
                String headUrl = userInfo.getHeadUrl();
                String signature = userInfo.getSignature();
                String backgroundImgUrl = userInfo.getBackgroundImgUrl();
                headerViewHolder.signatureText.setText(signature);
                GlideUtils.getInstance().loadImageSquare(context, headerViewHolder.headImage, headUrl);
                // A background value of "0" selects the bundled single_bg_ drawable instead of
                // loading a URL; the value must not be null.
                if(backgroundImgUrl.equals("0")) {
                    headerViewHolder.backgroundImage.setBackgroundResource(R.drawable.single_bg_);
                } else {
                    GlideUtils.getInstance().loadImageSquare(context, headerViewHolder.backgroundImage, backgroundImgUrl);
                }
                headerViewHolder.backgroundImage.setOnClickListener(new SingleHeaderClickListener(this, headerViewHolder));
                // followStatus is read only here, so a value passed to setFollowStatus shows the
                // next time position 0 is bound.
                if (followStatus == 0) {
                    headerViewHolder.followText.setText("关注");
                    headerViewHolder.addImage.setBackgroundResource(R.drawable.follow_jia);
                    headerViewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
                } else if (followStatus == 1) {
                    headerViewHolder.followText.setText("已关注");
                    headerViewHolder.addImage.setBackgroundResource(R.drawable.rounded_tick);
                    headerViewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
                } else if (followStatus == 2) {
                    headerViewHolder.followText.setText("相互关注");
                    headerViewHolder.addImage.setBackgroundResource(R.drawable.rounded_tick);
                    headerViewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
                }
            }
        } else {
        // This cast requires every non-header holder to be a PetCircleViewholder or a subclass of
        // it.
        viewHolder = (PetCircleViewholder) holder;
        // This is the item index, one less than the adapter position because of the header. The
        // delete, praise, comment and follow listeners and commentList get post, while videoView
        // gets position.
        int post = position - 1;
        Logger.i(TAG, "position===================================" + post);
        mData = (TopicInfosBean) items.get(post);
        Logger.i(TAG, mData.toString());
        final String topicId = mData.getTopicId();
        final String headUrl = mData.getHeadUrl();
        final String content = mData.getContent();
        final String sendDate = mData.getSendDate();
        final String postUserName = mData.getUserName();
        final String postUserId = mData.getUserId();
        final String flag = mData.getFlag();
        final int isHosts = mData.getIsHosts();
        final String address = mData.getAddress();
        replyTopicInfos =  mData.getReplyTopicInfos();
        hostRecords = mData.getHostRecords();
        String hots = mData.getHots();
        // subStringTime must return at least two parts, date then time, for dateText and timeText
        // below.
        String[] ss = StringUtils.subStringTime(sendDate);
        /*====================内容刷新===============*/
        if (TextUtils.isEmpty(content)) {
            viewHolder.contentText.setVisibility(View.GONE);
        } else {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(content);
        }
        // Visibility is set both ways because a recycled row keeps the state left by its previous
        // post.
        if (TextUtils.isEmpty(address)) {
            viewHolder.addressLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressText.setText(address);
        }
        // Only the author's posts show delete. postUserId must not be null.
        if (postUserId.equals(userId)) {
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setOnClickListener(new SingleDeleteClickListener(this, post));
        } else {
            viewHolder.deleteIcon.setVisibility(View.GONE);
        }
        /*两次的判断---是否点赞和没被赞的点赞数小于0*/
        Logger.i(TAG, "isHost:" + isHosts+"position:"+position);
        if (isHosts == 0) {
            viewHolder.praiseIcon.setBackgroundResource(R.drawable.heart_icon_gray);
            if (Integer.parseInt(hots) < 0) {
                viewHolder.praiseText.setVisibility(View.GONE);
            } else {
                viewHolder.praiseText.setText("" + hots);
                viewHolder.praiseText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.font_gray));
                viewHolder.praiseText.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.praiseIcon.setBackgroundResource(R.drawable.heart_icon_blue);
            if (Integer.parseInt(hots) < 0) {
                viewHolder.praiseText.setVisibility(View.GONE);
            } else {
                viewHolder.praiseText.setText("" + hots);
                viewHolder.praiseText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.font_blue));
                viewHolder.praiseText.setVisibility(View.VISIBLE);
            }
        }
        Logger.i(TAG, "hots:" + Integer.parseInt(hots));
        // Praise records fill praiseList and show digLayout. hasHostRecords keeps the result for
        // the commentBody check.
        if (hostRecords != null && hostRecords.size() > 0) {
            hasHostRecords = true;
            viewHolder.praiseList.setDatas(hostRecords);
            viewHolder.praiseList.setVisibility(View.VISIBLE);
            viewHolder.digLayout.setVisibility(View.VISIBLE);
        } else {
            hasHostRecords = false;
            viewHolder.praiseList.setVisibility(View.GONE);
            viewHolder.digLayout.setVisibility(View.GONE);
        }
/*===================================关注==============================================================*/
            if (postUserId.equals(userId)) {
                viewHolder.followLayout.setVisibility(View.GONE);
            } else {
                viewHolder.followLayout.setVisibility(View.VISIBLE);
                Logger.i(TAG, "flag：" + flag);
                // A flag other than "0", "1" or "2" leaves the recycled styling and followState
                // unchanged.
                if (flag.equals("0")) {
//            关注状态   (0:未关注,1:已关注,2:互相关注)
                    viewHolder.followText.setText("关注");
                    viewHolder.addIcon.setBackgroundResource(R.drawable.follow_jia);
                    viewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
                    followState = 1;
                } else if (flag.equals("1")) {
//            关注状态   (0:未关注,1:已关注,2:互相关注)
                    viewHolder.followText.setText("已关注");
                    viewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
                    viewHolder.addIcon.setBackgroundResource(R.drawable.rounded_tick);
                    followState = 2;
                } else if (flag.equals("2")) {
//            互相关注
                    viewHolder.followText.setText("相互关注");
                    viewHolder.followText.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.tab_indicator_color));
                    viewHolder.addIcon.setBackgroundResource(R.drawable.rounded_tick);
                    followState = 2;
                }
                // The follow tap goes to SingleCommentClickListener, with flag, author id, index
                // and topicId captured at this bind.
                viewHolder.followLayout.setOnClickListener(new SingleCommentClickListener(this, flag, postUserId, post, topicId));
            }
//        /*===评论的部分==*/
        if (replyTopicInfos != null && replyTopicInfos.size() > 0) {
            // Replies go to commentList with the presenter and context, and hasReplies records
            // that there are some.
            hasReplies = true;
            viewHolder.commentList.setVisibility(View.VISIBLE);
            viewHolder.commentList.setComments(replyTopicInfos, listener, context, post);

        } else {
            hasReplies = false;
            viewHolder.commentList.setVisibility(View.GONE);
        }
//        /*----公共部分--资料的显示=======*/
        viewHolder.nameText.setText(postUserName);
//        发表日期
        viewHolder.dateText.setText(ss[0]);
//        发表时间
        viewHolder.timeText.setText(ss[1]);
        // The author's avatar is loaded with GlideUtils' square loader on every bind.
        GlideUtils.getInstance().loadImageSquare(context, viewHolder.headImage, headUrl);
        // This listener receives the index and the author id but not topicId.
        viewHolder.commentIcon.setOnClickListener(new CommentClickListener(this,post, postUserId));
        // commentBody is hidden only when the post has neither praise records nor replies.
        if (hasHostRecords || hasReplies) {
            viewHolder.commentBody.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentBody.setVisibility(View.GONE);
        }
////        ------------------------------------------------点击监听
        viewHolder.praiseIcon.setOnClickListener(new PraiseClickListener(this, postUserName, post, topicId, isHosts));
//---- 点赞列表点击事件
        viewHolder.praiseList.setOnItemClickListener(new PraiseListClickListener(this));
        // This switch uses the viewType field rather than calling getItemViewType again, so it
        // depends on the call at the top of this method having been made for the same position.
        switch (viewType) {
            case TYPE_OLD_IMAGE:
            case TYPE_IMAGE:
                if (viewHolder instanceof ImageHolder) {
                    Logger.i(TAG, "====old and image==TYPE_IMAGE");
                    List<String> imageList = mData.getTopicImgUrls();
                    Logger.i(TAG, "imageList==TYPE_IMAGE" + (imageList == null ? 0 : imageList.size()));
                    if (imageList != null && imageList.size() > 0) {
                        ((ImageHolder) viewHolder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageHolder) viewHolder).multiImageView.setList(imageList);
                        ((ImageHolder) viewHolder).multiImageView.setOnItemClickListener(new SingleImageClickListener(this, imageList));
                    } else {
                        ((ImageHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            case TYPE_VIDEO:
                // The video URL is the first topicImgUrls entry, which must exist, and no
                // thumbnail is set here. setPostion gets the adapter position, header included.
                if (viewHolder instanceof VideoHolder) {
                    Logger.i(TAG, "视频==========");
                    ((VideoHolder) viewHolder).videoView.setVideoUrl((String) (mData.getTopicImgUrls()).get(0));
////                        item位置
                    ((VideoHolder) viewHolder).videoView.setPostion(position);
////                        播放位置//点击的位置
                    ((VideoHolder) viewHolder).videoView.setOnPlayClickListener(new SingleVideoPositionListener(this));
////                        跳转播放
                    ((VideoHolder) viewHolder).videoView.setOnLunchActivity(new SingleVideoPlayListener(this));
                }
                break;
            case TYPE_TEXT:
                // Text posts only hide stubView.
                if (viewHolder instanceof PetCircleViewholder) {
                    Logger.i(TAG, "===TYPE_TEXT===");
                    ((PetCircleViewholder) viewHolder).stubView.setVisibility(View.GONE);
                }
                break;
        }
    }
}

    @Override
    public int getItemCount() {
        // The extra slot is the header, so an empty list still shows the header at position 0.
        return items.size() + 1;// 第0项为头部
    }

    /**
     * Does not notify the adapter itself; the new state appears when the header is bound again.
     */
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

}
