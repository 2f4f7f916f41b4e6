/*
 * Shows a search screen that switches between two panels: hot suggestions while the query box is
 * empty, and related doctor and goods results while it has text. Each text change sends a request,
 * loadHotKeys for empty text and searchWhole otherwise. The reply arrives in an onEventMainThread
 * overload that shows one panel and hides the other. Tapping a hot doctor tag opens that doctor's
 * detail screen. Tapping a hot goods tag copies its name into the query box, and the text watcher
 * then starts a search for it. Errors are logged and shown as a toast.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.search.SearchApi;
import com.zennevel.android.patient.bridge.manager.http.home.HotRecommend;
import com.zennevel.android.patient.bridge.manager.http.home.RecommendResponse;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.GoodsSummary;
import com.zennevel.android.patient.ui.adapter.DoctorInfoAdapter;
import com.zennevel.android.patient.ui.adapter.GoodsInfoAdapter;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.listener.SimpleTextWatcher;
import com.kuloud.android.util.ViewUtils;
import com.kuloud.android.widget.DividerItemDecoration;
import com.kuloud.android.widget.WrappableLinearLayoutManager;
import com.kuloud.android.widget.flowtags.FlowLayout;
import com.kuloud.android.widget.flowtags.TagAdapter;
import com.kuloud.android.widget.flowtags.TagFlowLayout;

import java.util.List;

public class SearchActivity extends BaseActivity {

    private EditText mSearch;
    private View mHotSearchContainer;
    private View mHotDoctorsContainer;
    private TagFlowLayout mHotDoctors;
    private View mHotGoodsContainer;
    private TagFlowLayout mHotGoods;
    private View mSearchContainer;
    private RecyclerView mDoctors;
    private GoodsInfoAdapter mGoodsAdapter;
    private DoctorInfoAdapter mDoctorAdapter;
    private RecyclerView mGoods;
    private View mDoctorsContainer;
    private View mGoodsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mSearch = (EditText) findViewById(R.id.et_search_input);
        mSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so each keystroke sends a request. Deleting the last
                // character goes back to requesting hot keys.
                if(TextUtils.isEmpty(s)){
                    SearchApi.loadHotKeys(requestTag);
                } else {
                    SearchApi.searchWhole(s.toString(), requestTag);
                }
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                finish();
            }
        });

        mHotSearchContainer = findViewById(R.id.hot_search);
        mHotDoctorsContainer = findViewById(R.id.ll_hot_doctors);
        mHotDoctors = (TagFlowLayout) mHotDoctorsContainer.findViewById(R.id.tfl_hot_doctors);
        mHotGoodsContainer = findViewById(R.id.ll_hot_goods);
        mHotGoods = (TagFlowLayout) mHotGoodsContainer.findViewById(R.id.tfl_hot_goods);

        mSearchContainer = findViewById(R.id.relate_search);
        mDoctorsContainer = findViewById(R.id.ll_doctors);
        mDoctors = (RecyclerView) mDoctorsContainer.findViewById(R.id.recycler_view_doctor);
        WrappableLinearLayoutManager doctorsLayoutManager = new WrappableLinearLayoutManager(mContext);
        mDoctorAdapter = new DoctorInfoAdapter(mContext);
        // One divider decoration is built here and shared by the doctor and goods lists. Only its
        // first padding value is non-zero.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                mContext.getResources().getColor(R.color.common_divide), 1, 1);
        itemDecoration.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.common_padding),
                0, 0, 0);
        mDoctors.addItemDecoration(itemDecoration);
        mDoctors.setLayoutManager(doctorsLayoutManager);
        mDoctors.setAdapter(mDoctorAdapter);

        mGoodsContainer = findViewById(R.id.ll_goods);
        mGoods = (RecyclerView) mGoodsContainer.findViewById(R.id.recycler_view_goods);
        WrappableLinearLayoutManager goodsLayoutManager = new WrappableLinearLayoutManager(mContext);
        mGoodsAdapter = new GoodsInfoAdapter(mContext);
        // Reuses the doctor list's divider so that both lists draw the same separators.
        mGoods.addItemDecoration(itemDecoration);
        mGoods.setLayoutManager(goodsLayoutManager);
        mGoods.setAdapter(mGoodsAdapter);

        // 加载热门搜索
        SearchApi.loadHotKeys(requestTag);
    }

    /**
     * 热门搜索
     */
    public void onEventMainThread(HotRecommend bean){
        // Each hot section is shown only when its list is non-null and non-empty. Otherwise it is
        // hidden. Hot keys replace the results of an earlier search.
        ViewUtils.setVisible(mHotSearchContainer, true);
        ViewUtils.setVisible(mSearchContainer, false);
        // Inflating with attachToRoot false returns the inflated TextView itself, which the casts
        // in both tag adapters rely on.
        final LayoutInflater inflater = LayoutInflater.from(this);
        if(bean.hotDoctors != null && !bean.hotDoctors.isEmpty()) {
            ViewUtils.setVisible(mHotDoctorsContainer, true);
            TagAdapter<DoctorInfo> doctors = new TagAdapter<DoctorInfo>(bean.hotDoctors){
                @Override
                public View getView(FlowLayout parent, int position, DoctorInfo doctorInfo) {
                    TextView textView = (TextView) inflater.inflate(R.layout.view_tag_text, parent, false);
                    textView.setText(doctorInfo.alias);
                    return textView;
                }
            };
            mHotDoctors.setAdapter(doctors);
            // A tapped hot doctor passes the adapter and position to openDoctorDetail, which reads
            // the DoctorInfo back from the adapter.
            mHotDoctors.setOnTagClickListener((view, position, parent) -> openDoctorDetail(doctors, view, position, parent));
        } else {
            ViewUtils.setVisible(mHotDoctorsContainer, false);
        }
        if(bean.hotGoods != null && !bean.hotGoods.isEmpty()) {
            ViewUtils.setVisible(mHotGoodsContainer, true);
            TagAdapter<GoodsSummary> goods = new TagAdapter<GoodsSummary>(bean.hotGoods){
                @Override
                public View getView(FlowLayout parent, int position, GoodsSummary goodsSummary) {
                    TextView textView = (TextView) inflater.inflate(R.layout.view_tag_text, parent, false);
                    textView.setText(goodsSummary.goodsName);
                    return textView;
                }
            };
            mHotGoods.setAdapter(goods);
            mHotGoods.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tag's shown text, the goods name, becomes the query. The text watcher
                    // then calls searchWhole with it, and the reply switches the screen to the
                    // results panel.
                    mSearch.setText(((TextView)view).getText().toString());
                    return true;
                }
            });
        } else {
            ViewUtils.setVisible(mHotGoodsContainer, false);
        }
    }

    /**
     * The item goes into the intent as a Parcelable, so DoctorInfo must be Parcelable. The search
     * screen is finished so Back skips it.
     */
    final boolean openDoctorDetail(TagAdapter<DoctorInfo> adapter,
                          View view, int position, FlowLayout parent){
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        intent.putExtra("extra_data", adapter.getItem(position));
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * 实时显示搜索结果
     */
    public void onEventMainThread(RecommendResponse bean) {
        // A late reply for a query that has been cleared since is dropped: the hot keys stay.
        if (TextUtils.isEmpty(mSearch.getText())) {
            return;
        }
        // Shows the results panel in place of the hot panel. Each section below is hidden when its
        // list is null or empty.
        ViewUtils.setVisible(mHotSearchContainer, false);
        ViewUtils.setVisible(mSearchContainer, true);
        if(bean.doctorList != null) {
            List<DoctorInfo> data = bean.doctorList.doctors;
            if(data != null && !data.isEmpty()) {
                ViewUtils.setVisible(mDoctorsContainer, true);
                View more = mDoctorsContainer.findViewById(R.id.tv_more_doctor);
                // The more link appears only when the paging total is above three. A count of 4
                // shows it, while a count of 3 or a missing paging object hides it.
                if(bean.doctorList.paging != null && bean.doctorList.paging.count > 3){
                    ViewUtils.setVisible(more, true);
                } else {
                    ViewUtils.setVisible(more, false);
                }
                mDoctorAdapter.setDoctorInfos(data);
            } else {
                ViewUtils.setVisible(mDoctorsContainer, false);
            }
        } else {
            ViewUtils.setVisible(mDoctorsContainer, false);
        }


        if(bean.goodsList != null) {
            List<GoodsSummary> data = bean.goodsList.goods;
            if(data != null && !data.isEmpty()) {
                ViewUtils.setVisible(mGoodsContainer, true);
                View more = mGoodsContainer.findViewById(R.id.tv_more_goods);
                // Uses the same rule as the doctors section: the more link shows only when paging
                // reports more than three goods.
                if(bean.goodsList.paging != null && bean.goodsList.paging.count > 3){
                    ViewUtils.setVisible(more, true);
                } else {
                    ViewUtils.setVisible(more, false);
                }
                mGoodsAdapter.setDatas(data);
            } else {
                ViewUtils.setVisible(mGoodsContainer, false);
            }
        } else {
            ViewUtils.setVisible(mGoodsContainer, false);
        }
    }

    /**
     * Logs the whole error and shows only its message. Both panels keep what they showed before.
     */
    public void onEvent(ErrorBean bean) {
        Logger.debug(bean.toString());
        Toast.makeText(mContext, bean.msg, Toast.LENGTH_SHORT).show();
    }
}
