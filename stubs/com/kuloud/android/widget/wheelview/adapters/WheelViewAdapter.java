// Stand-in for the kuloud library's wheel adapter type: the texts a WheelView shows.
package com.kuloud.android.widget.wheelview.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
