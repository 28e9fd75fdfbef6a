/*
 * Binds pet-circle posts (TopicBean.PetInfosBean) into a RecyclerView. It picks an image, video or
 * text holder from each post's topicType and fills the author, content, address, praise, follow
 * and comment views. getItemViewType maps topicType to a view type, and onCreateViewHolder
 * inflates the shared item layout into the matching holder. onBindViewHolder fills the shared
 * parts, then a final switch fills the media area. Taps go to listener objects built on each bind
 * from this adapter, the post's ids and its position, and the current user's id, read once from
 * SPUtils, decides owner-only views.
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
import com.valtedex.rundapro.tabPetCircle.adapter.holder.ImageHolder;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.PetCircleViewholder;
import com.valtedex.rundapro.tabPetCircle.adapter.holder.VideoHolder;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.tabPetCircle.camera.PetCirclePresenter;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.util.List;

public class PublishAdapter extends BaseRecycleViewAdapter<TopicBean.PetInfosBean, RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType. Values 1 to 3 mirror the numeric topicType
     * strings, and 4 marks a post whose topicType is empty.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT  = 3;
    public static final int TYPE_OLD_IMAGE  = 4;
    public static final int TYPE_EXTRA_5  = 5;
    public static final int TYPE_EXTRA_6  = 6;
    final Context context;
    /**
     * Read once at construction with a null default. When no id is stored, String.equals against
     * null is false for every post, so every post counts as someone else's: delete stays hidden
     * and follow is offered.
     */
    final String userId;
    final String userName;
    public static final String TAG = PublishAdapter.class.getSimpleName();
    /**
     * Reassigned on every bind, so it only ever refers to the holder of the row bound last.
     */
    public PetCircleViewholder viewHolder;
    /**
     * Result of the most recent getItemViewType call. It keeps its value between calls, and that
     * value is reused for unmatched types.
     */
    public int viewType = 0;
    /**
     * The post from the latest getItemViewType or bind call. Listeners receive copies of the
     * values they need at bind time instead of reading this later.
     */
    private TopicBean.PetInfosBean mData;
    int       selectedPosition = -1;
    /**
     * Presenter handed to each row's comment list. It stays null until setListener runs, so set it
     * before rows are bound.
     */
    PetCirclePresenter listener;
    /**
     * Both flags are set during one bind and read later in that same bind to decide whether
     * commentBody is shown.
     */
    private boolean hasHostRecords;
    private boolean hasReplies;
    private List<ReplyTopicInfosBean> replyTopicInfos;
    private List<HostRecordsBean> hostRecords;
    /**
     * Static, so every PublishAdapter instance shares it. Each bind of another user's post
     * overwrites it with 1 for flag "0" and with 2 for flag "1" or "2", so it holds the state of
     * the last such row bound.
     */
    static int followState = 0;
    /**
     * When true, the follow area is hidden on every row, whoever wrote the post.
     */
    private boolean hideFollow;
    private boolean isCached;

    public PublishAdapter(Context context) {
        this.context = context;
        this.userId = SPUtils.getString(context, "userId", null);
        this.userName = SPUtils.getString(context, "userName", null);
    }

    public void setListener(PetCirclePresenter listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Stores the post in mData as a side effect, which onBindViewHolder relies on when it
        // calls this again.
        mData = (TopicBean.PetInfosBean) items.get(position);
        String topicType = mData.getTopicType();
        // topicType must not be null. An empty string maps to 4. Any other value must parse as an
        // int, or parseInt throws NumberFormatException.
        if (topicType.equals("")) {
            viewType = 4;
        } else {
            // Only 1, 2 and 3 assign a type. Any other number keeps the previous call's value; for
            // example, "7" checked right after a video row returns 2.
            switch (Integer.parseInt(topicType)) {
                case 1:
                    viewType = 1;
                    break;
                case 2:
                    viewType = 2;
                    break;
                case 3:
                    viewType = 3;
                    break;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View layout = null;
        // Every case inflates the same adapter_circle_item layout and differs only in the holder
        // class. Type 4 (empty topicType) gets the image holder.
        switch (viewType) {
            case TYPE_IMAGE:
            case 4:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
                viewHolder = new ImageHolder(layout);
                break;
            case TYPE_VIDEO:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
                viewHolder = new VideoHolder(layout);
                break;
            case TYPE_TEXT:
                layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
                viewHolder = new PetCircleViewholder(layout, TYPE_TEXT);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast requires every holder from onCreateViewHolder to be a PetCircleViewholder, so
        // ImageHolder and VideoHolder must stay within that type.
        viewHolder = (PetCircleViewholder) holder;
        Logger.i(TAG, "position===================================" + position);
        mData = (TopicBean.PetInfosBean) items.get(position);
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
        replyTopicInfos = mData.getReplyTopicInfos();
        hostRecords = mData.getHostRecords();
        Logger.i(TAG, "hostRecords:" + (hostRecords == null ? 0 : hostRecords.size()));
        String hots = mData.getHots();
        List<String> topicImgUrls = mData.getTopicImgUrls();
        // This runs before any type check. The first URL is stored as the video path, and the
        // second becomes the thumbnail only when there are exactly two, so image posts get these
        // fields set as well.
        if (topicImgUrls != null && topicImgUrls.size() > 0) {
//            topicImgUrls.get(0) --videopath ---topicImgUrls.get(1)  --videoThumb
            mData.setVideoPath(topicImgUrls.get(0).trim());
        if(topicImgUrls.size()==2){
            mData.setVideoThumbPath(topicImgUrls.get(1).trim());
            }
        }
        // subStringTime must return at least two parts. Index 0 fills dateText and index 1 fills
        // timeText further down.
        String[] ss = StringUtils.subStringTime(sendDate);
        // Each optional view is set both visible and gone, because a recycled row keeps the
        // visibility left by the post it showed before.
        if (TextUtils.isEmpty(content)) {
            viewHolder.contentText.setVisibility(View.GONE);
        } else {
            viewHolder.contentText.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(content);
        }
        if (TextUtils.isEmpty(address)) {
            viewHolder.addressLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressText.setText(address);
        }
        // postUserId must not be null. Only the author sees the delete icon, and its listener
        // captures topicId and this bind's position.
        if (postUserId.equals(userId)) {
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setOnClickListener(new PublishDeleteClickListener(this, topicId, position));
        } else {
            viewHolder.deleteIcon.setVisibility(View.GONE);
        }
        // isHosts 0 gives the gray heart and gray count, and any other value gives the blue ones.
        // hots must parse as an int; for example, "-1" hides the count and "5" shows 5.
        Logger.i(TAG, "isHost:" + isHosts+"position:"+position);
        /*两次的判断---是否点赞和没被赞的点赞数小于0*/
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
        // A non-empty praise list fills praiseList and shows digLayout. hasHostRecords records the
        // outcome for the commentBody check below.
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
        if (!hideFollow) {
            // When follow is not hidden, the author's own posts hide the follow area, and other
            // users' posts show it styled from flag. flag must not be null.
            if (postUserId.equals(userId)) {
                viewHolder.followLayout.setVisibility(View.GONE);
            } else {
                viewHolder.followLayout.setVisibility(View.VISIBLE);
                Logger.i(TAG, "flag：" + flag);
                // A flag other than "0", "1" or "2" leaves the text, icon and color as the
                // recycled view had them, and leaves followState unchanged.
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
                // The listener keeps the flag read at this bind, so a tap acts on the follow state
                // from the row's last bind.
                viewHolder.followLayout.setOnClickListener(new PublishSendClickListener(this, flag, postUserId, position));
            }
        } else {
            viewHolder.followLayout.setVisibility(View.GONE);
        }
    /*===评论的部分==*/
        if (replyTopicInfos != null && replyTopicInfos.size() > 0) {
            // The replies go to commentList together with the presenter, context and this row's
            // position. hasReplies records that replies exist.
            hasReplies = true;
            viewHolder.commentList.setVisibility(View.VISIBLE);
            Logger.i(TAG, "评论的集合:" + replyTopicInfos.toString() + "------position:" + position);
             viewHolder.commentList.setComments(replyTopicInfos, listener, context, position);
        } else {
            hasReplies = false;
            viewHolder.commentList.setVisibility(View.GONE);
        }
        /*----公共部分--资料的显示=======*/
        if (hasHostRecords || hasReplies) {
            // commentBody holds both praise and replies, so it is hidden only when a post has
            // neither. A post with 0 praise records and 2 replies still shows it.
            viewHolder.commentBody.setVisibility(View.VISIBLE);
        } else {
            viewHolder.commentBody.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(postUserName);
//        发表日期
        viewHolder.dateText.setText(ss[0]);
//        发表时间
        viewHolder.timeText.setText(ss[1]);
        // The author's avatar is loaded through GlideUtils' square loader on every bind.
        GlideUtils.getInstance().loadImageSquare(context, viewHolder.headImage, headUrl);
//        ------------------------------------------------点击监听
        viewHolder.commentIcon.setOnClickListener(new PublishCommentClickListener(this, position, topicId, postUserId));
        viewHolder.nameText.setOnClickListener(new PublishUserNameClickListener(this, postUserName, position, postUserId));
        viewHolder.headImage.setOnClickListener(new PublishUserAvatarClickListener(this, postUserId, postUserName));
        viewHolder.praiseIcon.setOnClickListener(new PublishPraiseClickListener(this, postUserName, position, topicId, isHosts, postUserId));
        viewHolder.praiseList.setOnItemClickListener(new PublishPraiseListener(this));
//      图片====
        switch (getItemViewType(position)) {
            // The switch calls getItemViewType again, which reassigns mData to the same post and
            // refreshes viewType. Old-format posts (type 4) share the image branch.
            case TYPE_OLD_IMAGE:
            case TYPE_IMAGE:
                if (viewHolder instanceof ImageHolder) {
                    Logger.i(TAG, "====old and image==TYPE_IMAGE");
                    List<String> imageList = mData.getTopicImgUrls();
                    Logger.i(TAG, "imageList==TYPE_IMAGE" + (imageList == null ? 0 : imageList.size()));
                    // An image post with no URLs hides the grid, so a recycled row does not keep
                    // the previous row's images.
                    if (imageList != null && imageList.size() > 0) {
                        ((ImageHolder) viewHolder).multiImageView.setVisibility(View.VISIBLE);
                        ((ImageHolder) viewHolder).multiImageView.setList(imageList);
                        ((ImageHolder) viewHolder).multiImageView.setOnItemClickListener(new PublishImageClickListener(this, imageList));
                    } else {
                        ((ImageHolder) viewHolder).multiImageView.setVisibility(View.GONE);
                    }
                }
                break;
            // The video view gets the path and thumbnail extracted at the top of this method, and
            // setPostion receives the adapter position.
            case TYPE_VIDEO:
                if (viewHolder instanceof VideoHolder) {
//                    包含视频路径和视频缩略图
                    ((VideoHolder) viewHolder).videoView.setVideoUrl(mData.getVideoPath());
                    Logger.i(TAG, "视频==========" + mData.getVideoPath());
                    ((VideoHolder) viewHolder).videoView.setVideoImgUrl(mData.getVideoThumbPath());
                    Logger.i(TAG, "视频缩略==========" + mData.getVideoThumbPath() + "=====");
//                    item位置
                    ((VideoHolder) viewHolder).videoView.setPostion(position);
//                    播放位置//点击的位置
                    ((VideoHolder) viewHolder).videoView.setOnPlayClickListener(new PublishVideoPositionListener(this));
//                    跳转播放
                    ((VideoHolder) viewHolder).videoView.setOnLunchActivity(new PublishVideoClickListener(this));
                }
                break;
            case TYPE_TEXT:
                // Text posts only hide stubView; the shared parts were already filled above.
                if (viewHolder instanceof PetCircleViewholder) {
                    Logger.i(TAG, "===TYPE_TEXT===");
                    ((PetCircleViewholder) viewHolder).stubView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only list items; unlike SingleAdapter, this adapter has no header row.
        return items.size();
    }
    public void setCached(boolean cached) {
        this.isCached = cached;
    }

    /**
     * Takes effect as each row is bound again, since only onBindViewHolder reads it.
     */
    public void setHideFollow(boolean hideFollow) {
        this.hideFollow = hideFollow;
    }

    interface Callback {
        void run();
    }

}
