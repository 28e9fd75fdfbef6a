/*
 * An EditText with only the XML-inflation constructor and no behaviour of its own.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment box of the old pet-circle screens; emoji are typed as text.
 */
public class EmojiconTextViewwsl extends EditText {
    public EmojiconTextViewwsl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
