/*
 * Abstract clickable span that draws its text in one link color with no underline or shadow; the
 * single onClick(View) a subclass writes satisfies both ClickableSpan and View.OnClickListener.
 */
package com.valtedex.rundapro.tabPetCircle.linkify;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.GlobalChatManager;

public abstract class ColorClickableSpan extends ClickableSpan implements View.OnClickListener {

    private int defaultColor = R.color.color_8290AF;
    private int linkColor;

    /**
     * Resolves the default color resource through GlobalChatManager; the int constructor expects
     * an already resolved color value.
     */
    public ColorClickableSpan() {
        this.linkColor = GlobalChatManager.getInstance().getResources2().getColor(defaultColor);
    }

    public ColorClickableSpan(int linkColor) {
        super();
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
