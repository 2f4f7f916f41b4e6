/*
 * Builds a three-wheel date picker from a year wheel (1910 to the current year), a month wheel
 * (1–12) and a day wheel (1–31). setupOptions puts the wheels in a LinkedHashMap in that order,
 * and both onBindView and setDate identify each wheel only by its position when iterating
 * getOptions(). onBindView adds the wheels side by side, gives each an adapter over its items and
 * labels each with the matching entry of the date_pick_unit array. setDate moves the wheels to a
 * parsed date, so it needs the map from setupOptions to be in place first.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.text.format.Time;
import android.widget.LinearLayout;

import com.zennevel.android.base.R;
import com.zennevel.android.base.util.DateUtils;
import com.kuloud.android.util.DensityUtils;
import com.kuloud.android.widget.wheelview.WheelView;
import com.kuloud.android.widget.wheelview.adapters.ListWheelAdapter;
import com.kuloud.android.widget.wheelview.WheelItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatePickView extends WheelPickView {

	/**
	 * Year of index 0 on the year wheel, so a year's index is year minus fromYear; for example
	 * 1990 is index 80.
	 */
	private final int fromYear = 1910;

	public DatePickView(Context context) {
		super(context);
	}

	public void setDate(String date) {
		Time time = DateUtils.parseTime(date);
		List<WheelView> sortedKeys = new ArrayList<WheelView>();

		Iterator<WheelView> ki = getOptions().keySet().iterator();
		while (ki.hasNext()) {
			sortedKeys.add(ki.next());
		}

		// Time.month is zero-based, so it lines up with the month wheel, where index 0 shows "1".
		// monthDay is one-based, so it needs the minus one; 15 becomes index 14.
		sortedKeys.get(0).setCurrentItem(time.year - fromYear);
		sortedKeys.get(1).setCurrentItem(time.month);
		sortedKeys.get(2).setCurrentItem(time.monthDay - 1);
	}

	@Override
	protected Map<WheelView, List<WheelItem>> setupOptions() {
		// Insertion order here fixes the order the wheels are laid out and the positions 0, 1 and
		// 2 that setDate relies on.
		Map<WheelView, List<WheelItem>> ret = new LinkedHashMap<WheelView, List<WheelItem>>();

		WheelView yearWV = new WheelView(getContext());
		List<WheelItem> years = new ArrayList<WheelItem>();
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = fromYear;
		while (year <= currentYear) {
			years.add(new WheelItem(String.valueOf(year), year));
			year++;
		}
		ret.put(yearWV, years);

		WheelView monthWV = new WheelView(getContext());
		List<WheelItem> months = new ArrayList<WheelItem>();
		for (int i = 1; i <= 12; i++) {
			months.add(new WheelItem(String.valueOf(i), i));
		}
		ret.put(monthWV, months);

		WheelView dayWV = new WheelView(getContext());
		List<WheelItem> days = new ArrayList<WheelItem>();
		// The day wheel always has 31 entries, whatever the month, so no day count is checked
		// against the month.
		for (int i = 1; i <= 31; i++) {
			days.add(new WheelItem(String.valueOf(i), i));
		}
		ret.put(dayWV, days);

		return ret;
	}

	@Override
	protected void onBindView() {
		// Zero width with weight 1 splits the row equally among the wheels, each 200dp tall.
		int wheelHeight = DensityUtils.dpToPx(getContext(), 200);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				wheelHeight, 1);

		String[] units = getResources().getStringArray(R.array.date_pick_unit);
		int unitIndex = 0;
		Iterator<WheelView> sortedKeys = getOptions().keySet().iterator();
		while (sortedKeys.hasNext()) {
			WheelView wv = sortedKeys.next();
			addView(wv, params);
			ListWheelAdapter<WheelItem> adapter = new ListWheelAdapter<WheelItem>(getContext(),
					getOptions().get(wv));
			wv.setViewAdapter(adapter);
			wv.setZoomCenter(true);
			wv.setCyclic(true);
			// Units are read in wheel order, so the array needs at least as many entries as there
			// are wheels (three).
			wv.setLabel("", units[unitIndex]);
			unitIndex += 1;
		}
	}

}
