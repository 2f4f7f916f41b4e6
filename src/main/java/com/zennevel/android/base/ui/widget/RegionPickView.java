/*
 * A three-wheel province, city and area picker backed by RegionHelper. Moving the province wheel
 * posts a delayed message that reloads the city list and resets the area list to the first city's
 * children; moving the city wheel posts one that reloads the area list. mProvince, mCity and mArea
 * are kept in step with their adapters, so submit can map each wheel index back to a Region. The
 * handler acts only while bShowing is set, which follows attach and detach from the window.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zennevel.android.base.logic.RegionHelper;
import com.zennevel.android.base.model.Region;
import com.kuloud.android.util.DensityUtils;
import com.kuloud.android.widget.wheelview.WheelView;
import com.kuloud.android.widget.wheelview.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class RegionPickView extends LinearLayout implements SubmitableView {
	private final static int UPDATE_CITY_WHEEL = 11;
	private final static int UPDATE_AREA_WHEEL = 12;

	/**
	 * Each list must hold the same items in the same order as its adapter, because wheel indexes
	 * are used directly as list indexes.
	 */
	private List<Region> mProvince = new ArrayList<Region>();
	private List<Region> mCity = new ArrayList<Region>();
	private List<Region> mArea = new ArrayList<Region>();

	private WheelView mProvinceWheelView;
	private WheelView mCityWheelView;
	private WheelView mAreaView;

	private ArrayWheelAdapter mProvinceAdapter;
	private ArrayWheelAdapter mCityAdapter;
	private ArrayWheelAdapter mAreaAdapter;

	/**
	 * Set on attach and cleared on detach; the handler ignores messages while it is false.
	 */
	private boolean bShowing;

	public RegionPickView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mProvince = RegionHelper.getInstance(getContext())
				.listRegionsByParentId(1);
		mCity = RegionHelper.getInstance(getContext()).listRegionsByParentId(
				2);
		mArea = RegionHelper.getInstance(getContext()).listRegionsByParentId(
				52);

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// Zero width with weight 1 gives the three wheels equal shares of the row, each 200dp
		// tall.
		int wheelHeight = DensityUtils.dpToPx(getContext(), 200);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				wheelHeight, 1);

		mProvinceWheelView = new WheelView(getContext());
		addView(mProvinceWheelView, params);
		mProvinceWheelView.setZoomCenter(true);
		mProvinceAdapter = new ArrayWheelAdapter<>(getContext(),
				mProvince.toArray());
		mProvinceWheelView.setViewAdapter(mProvinceAdapter);
		mProvinceWheelView.addChangingListener((view, oldValue, newValue) -> {
			// Dropping the pending message before posting a new one means a reload runs only once
			// the wheel has stayed still for 50 ms, using the last index.
			mHandler.removeMessages(UPDATE_CITY_WHEEL);
			Message msg = Message.obtain();
			msg.what = UPDATE_CITY_WHEEL;
			// arg1 carries the new province index, which handleMessage looks up in mProvince.
			msg.arg1 = newValue;
			mHandler.sendMessageDelayed(msg, 50);
		});

		mCityWheelView = new WheelView(getContext());
		addView(mCityWheelView, params);
		mCityWheelView.setZoomCenter(true);
		mCityAdapter = new ArrayWheelAdapter<>(getContext(), mCity.toArray());
		mCityWheelView.setViewAdapter(mCityAdapter);
		mCityWheelView.addChangingListener((view, oldValue, newValue) -> {
			// Same debounce as the province wheel; here arg1 is an index into mCity.
			mHandler.removeMessages(UPDATE_AREA_WHEEL);
			Message msg = Message.obtain();
			msg.what = UPDATE_AREA_WHEEL;
			msg.arg1 = newValue;
			mHandler.sendMessageDelayed(msg, 50);
		});

		mAreaView = new WheelView(getContext());
		addView(mAreaView, params);
		mAreaView.setZoomCenter(true);
		mAreaAdapter = new ArrayWheelAdapter<>(getContext(), mArea.toArray());
		mAreaView.setViewAdapter(mAreaAdapter);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (!bShowing)
				return;
			switch (msg.what) {
			case UPDATE_CITY_WHEEL: {
				mCity.clear();
				List<Region> cities = RegionHelper.getInstance(getContext())
						.listRegionsByParentId(mProvince.get(msg.arg1).id);
				mCity.addAll(cities);
				mCityAdapter.setItems(cities.toArray());
				mCityWheelView.invalidateWheel(true);
				mCityWheelView.setCurrentItem(0, false);

				// The area list follows the city at index 0, because the city wheel has just been
				// moved there.
				mArea.clear();
				List<Region> areas = RegionHelper.getInstance(getContext())
						.listRegionsByParentId(mCity.get(0).id);
				mArea.addAll(areas);
				mAreaAdapter.setItems(areas.toArray());
				mAreaView.invalidateWheel(true);
				mAreaView.setCurrentItem(0, false);
			}
				break;
			case UPDATE_AREA_WHEEL: {
				mArea.clear();
				List<Region> newList = RegionHelper.getInstance(getContext())
						.listRegionsByParentId(mCity.get(msg.arg1).id);
				mArea.addAll(newList);
				mAreaAdapter.setItems(newList.toArray());
				mAreaView.invalidateWheel(true);
				mAreaView.setCurrentItem(0, false);
			}
				break;
			}
		};
	};

	/**
	 * Replaces each list with the regions that share the found region's parentId, shows them in
	 * the wheels and moves each wheel to the found region.
	 */
	public void setArea(String province, String city, String area) {
		Region p = RegionHelper.getInstance(getContext()).findRegion(province,
				RegionHelper.DataType.PROVINCE);
		mProvince = RegionHelper.getInstance(getContext())
				.listRegionsByParentId(p.parentId);
		Region c = RegionHelper.getInstance(getContext()).findRegion(city,
				RegionHelper.DataType.CITY);
		mCity = RegionHelper.getInstance(getContext()).listRegionsByParentId(
				c.parentId);
		Region a = RegionHelper.getInstance(getContext()).findRegion(area,
				RegionHelper.DataType.AREA);
		mArea = RegionHelper.getInstance(getContext()).listRegionsByParentId(
				a.parentId);
		mProvinceAdapter.setItems(mProvince.toArray());
		mCityAdapter.setItems(mCity.toArray());
		mAreaAdapter.setItems(mArea.toArray());
		// indexOf returns 0 when a region is not in its list, so that wheel falls back to its
		// first item.
		mProvinceWheelView.setCurrentItem(indexOf(mProvince, p), false);
		mCityWheelView.setCurrentItem(indexOf(mCity, c), false);
		mAreaView.setCurrentItem(indexOf(mArea, a), false);
		// The moves above post reloads that would reset the lower wheels to their first item.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Compares regions by id rather than by object, so a Region from findRegion matches its copy
	 * in the listed siblings.
	 */
	private static int indexOf(List<Region> regions, Region region) {
		for (int i = 0; i < regions.size(); i++) {
			if (regions.get(i).id == region.id) {
				return i;
			}
		}
		return 0;
	}

	/****** SubmitableView ******/

	@Override
	public void submit() {
		// isCanSubmit always returns true here, so only a set listener is needed; each wheel's
		// current index selects from its list.
		if (isCanSubmit() && onSubmitListener != null) {
			Region p = mProvince.get(mProvinceWheelView.getCurrentItem());
			Region c = mCity.get(mCityWheelView.getCurrentItem());
			Region a = mArea.get(mAreaView.getCurrentItem());
			onSubmitListener.onSubmit(p, c, a);
		}
	}

	@Override
	public void cancel() {
		if (onCancelListener != null) {
			onCancelListener.onCancel();
		}
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean isCanSubmit() {
		return true;
	}

	@Override
	public void onShow() {
		bShowing = true;
	}

	@Override
	public void onHide() {
		bShowing = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Attaching enables the handler so wheel changes start reloading the lower lists.
		onShow();
	}

	@Override
	protected void onDetachedFromWindow() {
		onHide();
		// Clears pending reloads so none touch the wheels after the view leaves the window.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private OnSubmitListener onSubmitListener;
	/**
	 * Reuses the cancel listener type from WheelPickView, so one listener type serves both
	 * pickers.
	 */
	private WheelPickView.OnCancelListener onCancelListener;

	public void setOnSubmitListener(OnSubmitListener l) {
		onSubmitListener = l;
	}

	public void setOnCancelListener(WheelPickView.OnCancelListener listener) {
		onCancelListener = listener;
	}

	public interface OnSubmitListener {
		public void onSubmit(Region province, Region city, Region area);
	}
}
