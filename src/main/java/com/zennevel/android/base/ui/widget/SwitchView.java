/*
 * A custom view that keeps one boolean and draws it as a colored track with a white thumb at one
 * end. A click flips the value through performClick.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * listener; setState changes it without telling the listener.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void onStateChanged(SwitchView view, boolean isOn);
    }

    private static final int COLOR_ON = 0xFF2D9CDB;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mOn;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setState(boolean isOn) {
        mOn = isOn;
        invalidate();
    }

    public boolean getState() {
        return mOn;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the new value.
        // super.performClick then runs any OnClickListener and sends the accessibility event.
        setState(!mOn);
        if (mListener != null) {
            mListener.onStateChanged(this, mOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 52 x 32 dp, for example 104 x 64 px at density 2.0. resolveSize
        // keeps it unless the parent's spec is exact or smaller.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // The radius is half the height, so the track ends are semicircles and the thumb's centre
        // sits one radius in from the left or right edge.
        float r = h / 2;
        mTrack.set(0, 0, w, h);
        mPaint.setColor(mOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mTrack, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb radius is r minus a tenth of the height. For example, h 64 gives r 32 and a
        // thumb of 25.6, leaving a ring of track color around it.
        canvas.drawCircle(mOn ? w - r : r, r, r - h / 10, mPaint);
    }
}
