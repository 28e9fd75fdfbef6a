/*
 * Base holder for a feed item in a RecyclerView. Its constructor first lets subclasses fill the
 * item's ViewStub with type-specific content through inflateExtra, then finds by id the views all
 * item types share, such as the head image, the texts and the praise and comment lists.
 * ImageHolder and VideoHolder use types 1 and 2, while TYPE_PLAIN, 3, leaves the stub uninflated.
 */
package com.valtedex.rundapro.tabPetCircle.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.widget.CommentListView;
import com.valtedex.rundapro.widget.ExpandTextView;
import com.valtedex.rundapro.widget.PraiseListView;

public class PetCircleViewholder extends RecyclerView.ViewHolder {

    /**
     * Item type with no extra content; with it the hook is skipped, so stubView stays an
     * uninflated ViewStub in the layout.
     */
    public static final int TYPE_PLAIN = 3;
    public final int viewType;
    public final ImageView headImage;
    public final RelativeLayout followLayout;
    public final ImageView commentIcon;
    public final ImageView praiseIcon;
    public final TextView dateText;
    public final TextView followText;
    public final ImageView addIcon;
    public final TextView timeText;
    public final TextView nameText;
    public final ImageView deleteIcon;
    public final LinearLayout addressLayout;
    public final TextView addressText;
    public final ExpandTextView contentText;
    public final View digLayout;
    public final PraiseListView praiseList;
    public final CommentListView commentList;
    public final TextView praiseText;
    public final ViewStub stubView;
    public final LinearLayout commentBody;



    /**
     * Lets subclasses inflate their own content into the stub via
     * {@link #inflateExtra(int, ViewStub)} unless the type is {@link #TYPE_PLAIN},
     * then binds the views shared by all item types.
     */
    public PetCircleViewholder(View itemView, int viewType) {
        super(itemView);
        // Assigned before the hook runs, so an override may read viewType as well as its argument.
        this.viewType = viewType;

        stubView = (ViewStub)itemView.findViewById(R.id.circle_viewStub);
        // The hook runs while the base constructor is still going: the shared view fields below
        // are not yet assigned and a subclass's own field initialisers have not run, so an
        // override may only use its arguments and set fields that have no initialiser.
        if (viewType != TYPE_PLAIN) {
            inflateExtra(viewType, stubView);
        }

        // These lookups come after the stub is inflated and search the whole item view, so they
        // see the layout as it stands once the extra content is in place.
        commentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        headImage = (ImageView) itemView.findViewById(R.id.circle_head_iv);
        followLayout = (RelativeLayout)itemView.findViewById(R.id.circle_follow);
        commentIcon = (ImageView) itemView.findViewById(R.id.circle_comment);
        praiseIcon = (ImageView) itemView.findViewById(R.id.circle_praise);

        dateText = (TextView) itemView.findViewById(R.id.circle_tv_date);
        followText = (TextView) itemView.findViewById(R.id.circle_tv_follow);
        addIcon = (ImageView) itemView.findViewById(R.id.circle_iv_jia);
        timeText = (TextView) itemView.findViewById(R.id.circle_tv_time);
        nameText = (TextView) itemView.findViewById(R.id.circle_name_tv);
        deleteIcon = (ImageView) itemView.findViewById(R.id.circle_delete);
        addressLayout = (LinearLayout) itemView.findViewById(R.id.cricle_address_ll);
        addressText = (TextView) itemView.findViewById(R.id.cricle_address);
        contentText = (ExpandTextView) itemView.findViewById(R.id.cricle_content);
        digLayout = itemView.findViewById(R.id.circlr_lin_dig);
        praiseList = (PraiseListView) itemView.findViewById(R.id.circle_praiseListView);
        commentList = (CommentListView) itemView.findViewById(R.id.circle_commentList);
        praiseText = (TextView)itemView.findViewById(R.id.circle_praise_tv);

    }

    /**
     * Hook for subclasses to inflate their type-specific content.
     *
     * @param viewStub stub to inflate into
     */
    protected void inflateExtra(int viewType,ViewStub viewStub) {

    }
 }
