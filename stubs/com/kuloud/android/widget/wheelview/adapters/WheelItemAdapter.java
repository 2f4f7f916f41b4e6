// Stand-in for the kuloud library's WheelItemAdapter: wheel texts from the labels of a live list of WheelItems.
package com.kuloud.android.widget.wheelview.adapters;

import android.content.Context;

import com.kuloud.android.widget.wheelview.WheelItem;

import java.util.List;

public class WheelItemAdapter<T> extends ListWheelAdapter<WheelItem<T>> {
    public WheelItemAdapter(Context context, List<WheelItem<T>> items) {
        super(context, items);
    }
}
