// Stand-in for the kuloud library's WheelItem: a wheel entry with a shown label and a value.
package com.kuloud.android.widget.wheelview;

public class WheelItem<T> {
    private final String label;
    public T value;

    public WheelItem(String label, T value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
