/*
 * Wheel picker for an age. The constructor builds one wheel that lists a "secret" entry followed
 * by ages 0 to 120. On submit it reports the integer value of the selected entry to an
 * OnSubmitListener. The view is inflated once and returned by getView, and cancel only forwards to
 * the cancel listener.
 */
package com.zennevel.android.base.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennevel.android.base.R;
import com.kuloud.android.widget.wheelview.WheelView;
import com.kuloud.android.widget.wheelview.adapters.WheelItemAdapter;
import com.kuloud.android.widget.wheelview.WheelItem;

import java.util.ArrayList;
import java.util.List;

public class AgePickView implements SubmitableView{
    private Context mContext;
    private View mView;
    private WheelView mWheelView;
    private List<WheelItem<Integer>> mItems;
    private OnSubmitListener mSubmitListener;
    private WheelPickView.OnCancelListener mCancelListener;

    public AgePickView(Context context){
        mContext = context;
        setupViews();
    }

    private void setupViews(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_age_pick, null);
        mWheelView = (WheelView) mView.findViewById(R.id.wv_first);
        mWheelView.setZoomCenter(true);
        mItems = new ArrayList<WheelItem<Integer>>();
        WheelItemAdapter<Integer> adapter = new WheelItemAdapter<Integer>(mContext, mItems);
        mWheelView.setViewAdapter(adapter);

        String unit = mContext.getString(R.string.age_unit);

        // -1 stands for an undisclosed age
        mItems.add(new WheelItem<Integer>(mContext.getString(R.string.secret), -1));

        // With the secret entry first there are 122 items, so wheel index k maps to age k-1; for
        // example, index 26 gives 25.
        for(int i = 0; i <= 120; i++){
            mItems.add(new WheelItem<Integer>(i + unit, i));
        }
    }


    @Override
    public void submit() {
        if(isCanSubmit() && mSubmitListener != null){
            // The wheel position indexes mItems directly, so list order must match wheel order;
            // value is -1 for the secret entry.
            WheelItem<Integer> item = mItems.get(mWheelView.getCurrentItem());
            mSubmitListener.onSubmit(item.value);
        }
    }

    @Override
    public boolean isCanSubmit() {
        // Always true, so submit depends only on a listener being set.
        return true;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void cancel() {
        if(mCancelListener != null){
            mCancelListener.onCancel();
        }
    }

    public void setOnSubmitListener(OnSubmitListener l){
        mSubmitListener = l;
    }

    public void setOnCancelListener(WheelPickView.OnCancelListener l){
        mCancelListener = l;
    }

    public interface OnSubmitListener{
        void onSubmit(int age);
    }
}
