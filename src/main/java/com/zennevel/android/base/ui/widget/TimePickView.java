/*
 * Turns the positions of period, hour and minute wheels into a zero-padded "HH:mm" string for a
 * submit listener. Each wheel's current item is an index into its matching option list. With
 * hourCycle 12, the selected period's value is added to the hour and reduced modulo 24. Otherwise
 * the hour is used as it stands.
 */
package com.zennevel.android.base.ui.widget;

import android.view.View;

import com.kuloud.android.widget.wheelview.WheelItem;
import com.kuloud.android.widget.wheelview.WheelView;

import java.util.List;

public class TimePickView implements SubmitableView {

    private List<WheelItem<Integer>> periodOptions;
    private List<WheelItem<Integer>> hourOptions;
    private List<WheelItem<Integer>> minuteOptions;
    private WheelView periodWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private View view;
    private OnSubmitListener submitListener;
    private WheelPickView.OnCancelListener cancelListener;
    /**
     * Only the value 12 enables the period offset; any other value formats the hour directly.
     */
    public int hourCycle;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isCanSubmit() {
        return true;
    }

    @Override
    public void submit() {
        if (isCanSubmit() && submitListener != null) {
            // Wheel positions index the option lists, so each list must hold the same items, in
            // the same order, as its wheel shows.
            WheelItem<Integer> hourItem = hourOptions.get(hourWheel.getCurrentItem());
            WheelItem<Integer> minuteItem = minuteOptions.get(minuteWheel.getCurrentItem());
            int hour = hourItem.value;
            int minute = minuteItem.value;
            if (hourCycle == 12) {
                WheelItem<Integer> periodItem = periodOptions.get(periodWheel.getCurrentItem());
                int offset = periodItem.value;
                // Hour 11 with offset 12 gives 23, so "23:05"; hour 12 with offset 12 gives 24 %
                // 24 = 0, so "00:05".
                submitListener.onSubmit(String.format("%02d:%02d", (hour + offset) % 24, minute));
            } else
                submitListener.onSubmit(String.format("%02d:%02d", hour, minute));
        }
    }

    @Override
    public void cancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    public interface OnSubmitListener {
        void onSubmit(String time);
    }
}
