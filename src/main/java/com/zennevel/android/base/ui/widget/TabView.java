/*
 * Draws a text tab that, while selected and with tv_highlight_line left true, strokes an underline
 * in theme_blue along its bottom edge. The stroke width is UNDERLINE_HEIGHT dp converted to pixels
 * once in init. The selected state that triggers the line is set from outside, for example by
 * TabLayout.selectTab.
 */
package com.zennevel.android.base.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.kuloud.android.util.DensityUtils;

public class TabView extends TextView {
    /**
     * Thickness in dp, converted to pixels when the paint is set up.
     */
    private final int UNDERLINE_HEIGHT = 4;
    private Paint mPaint;
    private boolean bHighLightLine = true;

    public TabView(Context context) {
        super(context);
        init(context, null);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor, init returns before reading attributes or creating the paint.
        if (isInEditMode())
            return;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabView);
            // Defaults to true when the attribute is absent.
            bHighLightLine = array.getBoolean(R.styleable.TabView_tv_highlight_line, true);
            array.recycle();
        }

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(context.getResources().getColor(R.color.theme_blue));
        mPaint.setStrokeWidth(DensityUtils.dpToPx(context, UNDERLINE_HEIGHT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bHighLightLine) {
            if (isSelected()) {
                // A stroke is centred on its line, so lifting y by half the width keeps it inside
                // the view: height 100 and stroke 8 give y 96, covering rows 92 to 100.
                int y = (int) (getHeight() - mPaint.getStrokeWidth() / 2);
                canvas.drawLine(0, y, getWidth(), y, mPaint);
            }
        }
    }
}
