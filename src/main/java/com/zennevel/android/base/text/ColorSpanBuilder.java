/*
 * Wraps text in a SpannableStringBuilder and adds colour or relative-size spans over given index
 * ranges or over every regex match, with each method returning the builder so calls can be
 * chained.
 */
package com.zennevel.android.base.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorSpanBuilder extends SpannableStringBuilder {
    /**
     * Patterns are matched against this constructor text, not the builder's current content, so
     * match offsets line up only while the builder's text stays unchanged.
     */
    private CharSequence text;

    public ColorSpanBuilder(CharSequence text) {
        super(text);

        this.text = text;
    }

    /**
     * begin and end are character offsets with end exclusive; text inserted later at either edge
     * is not covered by the span.
     */
    public ColorSpanBuilder colorRange(int color, int begin, int end) {
        setSpan(new ForegroundColorSpan(color), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public ColorSpanBuilder relativeSizeRange(float proportion, int begin, int end) {
        setSpan(new RelativeSizeSpan(proportion), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ColorSpanBuilder colorPattern(String pattern, int color) {
        Matcher m = Pattern.compile(pattern).matcher(text);
        while (m.find()) {
            colorRange(color, m.start(), m.end());
        }
        return this;
    }
    public ColorSpanBuilder sizePattern(String pattern, float proportion) {
        Matcher m = Pattern.compile(pattern).matcher(text);
        while (m.find()) {
            relativeSizeRange(proportion, m.start(), m.end());
        }
        return this;
    }

    /**
     * For "Page 12 of 345" the digit runs give spans over offsets 5 to 7 and 11 to 14.
     */
    public ColorSpanBuilder colorNumbers(int color) {
        return colorPattern("[0-9]+", color);
    }
    public ColorSpanBuilder sizeNumbers(float proportion) {
        return sizePattern("[0-9]+", proportion);
    }

}
