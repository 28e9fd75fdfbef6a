/*
 * Handles touches on a TextView's spanned text: on press it finds the ClickableSpan under the
 * finger, selects its text and covers it with a highlight background span; on release it calls
 * that span's onClick and clears the highlight and selection. The spans found on press stay in
 * fields until release, so one instance carries state between the events of a gesture. Each event
 * is then passed on to Touch.onTouchEvent.
 */
package com.valtedex.rundapro.tabPetCircle.linkify;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;

/**
 * 点击文本中的链接时高亮并触发点击
 */
public class LinkTouchMovementMethod extends BaseMovementMethod {

    public final String tag = LinkTouchMovementMethod.class.getSimpleName();

    private ClickableSpan[] clickableSpans;
    private BackgroundColorSpan highlightSpan;
    private int highlightColor;
    private int backgroundColor;

    private static final int TRANSPARENT_COLOR = R.color.transparent;

    private static final int GRAY_DARK_COLOR = R.color.gray_dark;

    private boolean backgroundEnabled = true;

    /**
     * Resolves both colors through GlobalChatManager; the two-argument constructor takes resolved
     * values and needs no resources.
     */
    public LinkTouchMovementMethod() {
        backgroundColor = GlobalChatManager.getInstance().getResources2().getColor(TRANSPARENT_COLOR);
        highlightColor = GlobalChatManager.getInstance().getResources2().getColor(GRAY_DARK_COLOR);
    }

    public LinkTouchMovementMethod(int highlightColor) {
        this.highlightColor = highlightColor;
        this.backgroundColor = GlobalChatManager.getInstance().getResources2().getColor(TRANSPARENT_COLOR);
    }

    public LinkTouchMovementMethod(int highlightColor, int backgroundColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }


    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    private void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to text layout coordinates: a touch at x=50 with 10 of left
            // padding and scrollX 30 gives 50-10+30=70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Collects the spans touching that character offset.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            // When spans overlap, only the first one returned is highlighted and clicked.
            if (clickableSpans.length > 0) {
                setBackgroundEnabled(false);

                // 点击到Link后选中文字设置背景色
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                highlightSpan = new BackgroundColorSpan(highlightColor);
                // The highlight span is kept in a field so that later events can remove it.
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                setBackgroundEnabled(true);
                widget.setBackgroundColor(backgroundColor);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {

        } else if (action == MotionEvent.ACTION_UP) {
            // The click fires on release without rechecking where the finger lifted.
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);

                if (highlightSpan != null)
                    buffer.removeSpan(highlightSpan);
            }

            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
        } else {
            // Other actions, such as ACTION_CANCEL, drop the highlight without clicking and
            // without clearing the selection.
            if (highlightSpan != null)
                buffer.removeSpan(highlightSpan);

            widget.setBackgroundResource(R.color.transparent);
        }
        // Touch.onTouchEvent handles scrolling, and its result becomes this method's return value.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
