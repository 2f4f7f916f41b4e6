/*
 * Shows text with its middle masked while keeping the unmasked text for getText. setText trims the
 * value and replaces everything after the first three and before the last four characters with
 * ****; null passes through unchanged.
 */
package com.zennevel.android.base.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class PhoneCoverTextView extends TextView {

    public PhoneCoverTextView(Context context) {
        super(context);
    }

    public PhoneCoverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneCoverTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PhoneCoverTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private CharSequence mText;

    /**
     * The lookbehind needs three characters before the match and the lookahead four after, so the
     * greedy .+ covers the whole middle; "13812345678" becomes "138****5678". Text shorter than
     * eight characters has no match and is shown as is.
     */
    private final static String REGEX = "(?<=.{3}).+(?=.{4})";

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The raw text is kept untrimmed, while the trimmed text is what gets masked for display.
        mText = text;
        if (mText != null) {
            super.setText(mText.toString().trim().replaceAll(REGEX, "****"), type);
        } else {
            super.setText(text, type);
        }
    }

    @Override
    public CharSequence getText() {
        // Returns the stored unmasked text, not what is displayed, so callers reading the value
        // see the full string.
        return this.mText;
    }
}
