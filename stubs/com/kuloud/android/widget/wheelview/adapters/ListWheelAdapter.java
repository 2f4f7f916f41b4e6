// Stand-in for the kuloud library's ListWheelAdapter: wheel texts from a list, each item's toString(), read live.
package com.kuloud.android.widget.wheelview.adapters;

import android.content.Context;

import java.util.List;

public class ListWheelAdapter<T> implements WheelViewAdapter {
    private final List<T> mItems;

    public ListWheelAdapter(Context context, List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(mItems.get(index));
    }
}
