/*
 * Serves as an abstract base for pickers built from wheels laid out in a horizontal row. The
 * constructor asks the subclass for a map from each wheel to its item list through setupOptions,
 * sets the layout, then calls onBindView so the subclass can add its views. submit gathers the
 * item under each wheel's current position and passes the list to the submit listener. cancel only
 * forwards to the cancel listener.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.kuloud.android.widget.wheelview.WheelItem;
import com.kuloud.android.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WheelPickView extends LinearLayout implements SubmitableView {
    /**
     * Keys are the wheels; each value lists the items that its wheel shows, in display order.
     */
    private Map<WheelView, List<WheelItem>> mOptions;
    private OnSubmitListener onSubmitListener;
    private OnCancelListener onCancelListener;

    public WheelPickView(Context context) {
        super(context);
        initView();
    }

    protected abstract Map<WheelView, List<WheelItem>> setupOptions();

    protected abstract void onBindView();

    private void initView() {
        // Called from the superclass constructor, so subclass fields with initializers are not yet
        // assigned when setupOptions and onBindView run.
        mOptions = setupOptions();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        onBindView();
    }

    public Map<WheelView, List<WheelItem>> getOptions() {
        return mOptions;
    }

    public View getView() {
        return this;
    }

    @Override
    public boolean isCanSubmit() {
        return true;
    }

    @Override
    public void submit() {
        if (isCanSubmit() && onSubmitListener != null) {
            List<WheelItem> result = new ArrayList<>(mOptions.size());
            // Result order follows the key iteration order of whatever Map setupOptions returned.
            for (WheelView wheel : mOptions.keySet()) {
                // The wheel's current position is used as an index into that wheel's item list.
                result.add(mOptions.get(wheel).get(wheel.getCurrentItem()));
            }
            onSubmitListener.onSubmit(result);
        }
    }

    @Override
    public void cancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnSubmitListener {
        void onSubmit(List<WheelItem> result);
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
