/*
 * Builds one spannable line: a heart, then each liker's name as its own clickable span, with
 * commas between. The movement method set afterwards lets the spans receive taps. Each span keeps
 * its record and index, so a tap reports that user's name, id and position. Each setDatas call
 * replaces the whole text.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.linkify.ColorClickableSpan;
import com.valtedex.rundapro.tabPetCircle.linkify.LinkTouchMovementMethod;

import java.util.List;

/**
 * The users who liked a topic, as one line of names ("♥ a, b, c"); tapping a name reports that user.
 */
public class PraiseListView extends TextView {
    private OnPraiseClickListener onItemClickListener;

    public interface OnPraiseClickListener {
        void onItemClick(String userName, String userId, int position);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnPraiseClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<HostRecordsBean> datas) {
        int color = getResources().getColor(R.color.praise_item_default);
        // An empty list leaves just the heart.
        SpannableStringBuilder text = new SpannableStringBuilder("\u2665 ");
        for (int i = 0; i < datas.size(); i++) {
            // A separator goes before every name but the first: three names give the heart, a,
            // comma, b, comma, c.
            if (i > 0) {
                text.append(", ");
            }
            text.append(nameSpan(datas.get(i), i, color));
        }
        setText(text);
        // Built with the name colour and transparent. A movement method is what routes touches to
        // clickable spans.
        setMovementMethod(new LinkTouchMovementMethod(color, getResources().getColor(R.color.transparent)));
    }

    private SpannableString nameSpan(final HostRecordsBean record, final int position, int color) {
        SpannableString name = new SpannableString(record.getUserName());
        // The listener is read at tap time, so one set after setDatas still hears the tap.
        name.setSpan(new ColorClickableSpan(color) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(record.getUserName(), record.getUserId(), position);
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name;
    }
}
