/*
 * Shows four membership cards (normal, gold, white gold, diamond) in a ViewPager, with service and
 * goods discount labels below that follow the selected card. The screen opens on the user's rank
 * from the intent extra and tags that card. Each level starts with a discount of 100 until the
 * getUserRankList response fills in server values and the recharge-rule text shown by the legal
 * link. mPriceOffImage maps a discount number to its icon, and a number with no entry shows the
 * unknown-discount icon.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.text.ColorSpanBuilder;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetUserCenterHomepageResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.UserRankResponse;
import com.zennevel.android.patient.util.UiUtil;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.util.PrefUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeLevelActivity extends BaseActivity {

    /**
     * Page indices, in the same order as mViewList and the discount arrays.
     */
    private static final int POS_NORMAL = 0;
    private static final int POS_GOLD = 1;
    private static final int POS_WHITE_GOLD = 2;
    private static final int POS_DIAMOND = 3;
    /**
     * Upper bound for rankLevel values accepted from the server.
     */
    private final int ITEM_COUNT = 4;
    private TextView mLeft;
    private TextView mRight;
    private ViewPager mViewPager;
    private List<View> mViewList;
    /**
     * Defaults per level. 100 has no entry in mPriceOffImage, so before the response arrives, page
     * 1 finds 100, misses the map and shows ic_discount_unknown.
     */
    private int[] mServicePriceOff = new int[]{100, 100, 100, 100};
    private int[] mGoodsPriceOff = new int[]{100, 100, 100, 100};
    /**
     * Raw map from a boxed Integer discount to a drawable id. The int lookups in
     * setBottomTextWithUserRank are boxed, so they match these keys.
     */
    private Map mPriceOffImage = new HashMap();
    /**
     * Empty until the rank list arrives, so the legal dialog shows empty text if opened before
     * then.
     */
    private String mRechargeRule = "";

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_me_level );
        mPriceOffImage.put(10, R.drawable.ic_discount_1);
        mPriceOffImage.put(20, R.drawable.ic_discount_2);
        mPriceOffImage.put(30, R.drawable.ic_discount_3);
        mPriceOffImage.put(35, R.drawable.ic_discount_35);
        mPriceOffImage.put(38, R.drawable.ic_discount_38);
        mPriceOffImage.put(40, R.drawable.ic_discount_4);
        mPriceOffImage.put(45, R.drawable.ic_discount_45);
        mPriceOffImage.put(48, R.drawable.ic_discount_48);
        mPriceOffImage.put(50, R.drawable.ic_discount_5);
        mPriceOffImage.put(55, R.drawable.ic_discount_55);
        mPriceOffImage.put(58, R.drawable.ic_discount_58);
        mPriceOffImage.put(60, R.drawable.ic_discount_6);
        mPriceOffImage.put(65, R.drawable.ic_discount_65);
        mPriceOffImage.put(68, R.drawable.ic_discount_68);
        mPriceOffImage.put(70, R.drawable.ic_discount_7);
        mPriceOffImage.put(75, R.drawable.ic_discount_75);
        mPriceOffImage.put(78, R.drawable.ic_discount_78);
        mPriceOffImage.put(80, R.drawable.ic_discount_8);
        mPriceOffImage.put(85, R.drawable.ic_discount_85);
        mPriceOffImage.put(88, R.drawable.ic_discount_88);
        mPriceOffImage.put(90, R.drawable.ic_discount_9);
        mPriceOffImage.put(95, R.drawable.ic_discount_95);
        mPriceOffImage.put(98, R.drawable.ic_discount_98);


        // userRank must be 0 to 3. It indexes mViewList and the discount arrays without a bounds
        // check, and a missing extra falls back to level 0.
        GetUserCenterHomepageResponse userInfo = this.getIntent().getParcelableExtra("extra_data");
        int index = 0;
        if (userInfo != null) {
            index = userInfo.userRank;
        }

        ToolBar toolBar = (ToolBar) findViewById( R.id.tool_bar );
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener( new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                MeLevelActivity.this.finish();
            }
        } );
        LayoutInflater inflater = getLayoutInflater();
        inflater = LayoutInflater.from( mContext );
        // 普通用户卡片
        View normalView = inflater.inflate( R.layout.page_level, null );
        SimpleDraweeView normalImage = (SimpleDraweeView) normalView.findViewById( R.id.image );
        // The same right view is made visible on all four cards.
        normalView.findViewById(R.id.right).setVisibility(View.VISIBLE);
        normalImage.setImageResource( R.drawable.bg_card_normal );

        // 金牌用户卡片
        View goldView = inflater.inflate( R.layout.page_level, null );
        SimpleDraweeView goldImage = (SimpleDraweeView) goldView.findViewById( R.id.image );
        goldView.findViewById(R.id.right).setVisibility(View.VISIBLE);
        goldImage.setImageResource(R.drawable.vip_gold);

        // 白金卡
        View whiteGoldView = inflater.inflate( R.layout.page_level, null );
        SimpleDraweeView whiteGoldImage = (SimpleDraweeView) whiteGoldView.findViewById( R.id.image );
        whiteGoldView.findViewById(R.id.right).setVisibility(View.VISIBLE);
        whiteGoldImage.setImageResource( R.drawable.vip_white_gold );

        // 钻石卡
        View diamondView = inflater.inflate( R.layout.page_level, null );
        SimpleDraweeView diamondImage = (SimpleDraweeView) diamondView.findViewById( R.id.image );
        diamondView.findViewById(R.id.right).setVisibility(View.VISIBLE);
        diamondImage.setImageResource( R.drawable.vip_diamond);

        mLeft = (TextView) findViewById(R.id.left_item);
        mRight = (TextView) findViewById(R.id.right_item);

        // Fills the labels from the defaults before the pager exists; the response later replaces
        // them.
        setBottomTextWithUserRank(index);

        // Adding cards in rank order makes a rank number, a page position and an array index refer
        // to the same level.
        mViewList = new ArrayList<>();
        // 添加各等级的卡片页
        mViewList.add( normalView );
        mViewList.add( goldView );
        mViewList.add( whiteGoldView );
        mViewList.add( diamondView );

        // 显示用户当前等级的标签
        mViewList.get( index ).findViewById( R.id.my_tag ).setVisibility( View.VISIBLE );
        mViewPager = (ViewPager) findViewById( R.id.view_pager );
        // A limit equal to the page count keeps all four card views created while swiping.
        mViewPager.setOffscreenPageLimit( mViewList.size() );

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public float getPageWidth( int position ) {
                // Each page is narrower than the screen by three paddings. For example, a width of
                // 1080 and a padding of 30 give (1080 - 90) / 1080 ≈ 0.92, so the next card peeks
                // in.
                int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
                int width = UiUtil.getScreenWidth( mContext );
                return ( width - padding * 3.0f ) / width;
            }

            @Override
            public boolean isViewFromObject( View view, Object o ) {
                // Each page's key object is its View, as returned by instantiateItem.
                return view == o;
            }

            @Override
            public void destroyItem( ViewGroup container, int position, Object object ) {
                container.removeView( mViewList.get( position ) );
            }

            @Override
            public Object instantiateItem( ViewGroup container, int position ) {
                container.addView( mViewList.get( position ) );
                return mViewList.get( position );
            }
        };
        mViewPager.setAdapter( adapter );
        mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {

            }

            @Override
            public void onPageSelected( int position ) {
                // The labels follow the card in view, not the user's own rank.
                setBottomTextWithUserRank(position);
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );
        // Opens on the user's own level, or on normal when the extra is missing.
        mViewPager.setCurrentItem( index );

        findViewById(R.id.legal).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // Reads mRechargeRule at tap time, so it shows whatever the last response
                // supplied.
                ConfirmDialog.createWithoutCancel(mRechargeRule, true, null).show(getFragmentManager());
            }
        });

        // Login is offered for a result, but the rank list is requested either way.
        if (!PrefUser.isLoggedIn()) {
            startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.REQ_CODE_LOGIN);
        }

        UserCenterApi.getUserRankList(requestTag);
    }

    /**
     * Index is a page position from 0 to 3. Each label gets the icon mapped to that level's
     * discount, or the unknown icon. The normal level always uses the no-discount strings,
     * whatever its array value. Other levels format the discount into the string, and
     * sizeNumbers(1.5f) enlarges its digits. For example, a gold service discount of 88 gives
     * ic_discount_88 and discount_left formatted with 88.
     */
    private void setBottomTextWithUserRank(int index) {
        // set left text
        if (mPriceOffImage.containsKey(mServicePriceOff[index])) {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, (int)mPriceOffImage.get(mServicePriceOff[index]), 0, 0);
        } else {
            mLeft.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_discount_unknown, 0, 0);
        }
        String leftString;
        if (index == POS_NORMAL) {
            leftString = getString(R.string.no_discount_left);
        } else {
            leftString = getString(R.string.discount_left, mServicePriceOff[index]);
        }
        ColorSpanBuilder builder = new ColorSpanBuilder(leftString);
        builder.sizeNumbers(1.5f);
        mLeft.setText(builder);

        // set right text
        if (mPriceOffImage.containsKey(mGoodsPriceOff[index])) {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, (int)mPriceOffImage.get(mGoodsPriceOff[index]), 0, 0);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_discount_unknown, 0, 0);
        }
        String rightString;
        if (index == POS_NORMAL) {
            rightString = getString(R.string.no_discount_right);
        } else {
            rightString = getString(R.string.discount_right, mGoodsPriceOff[index]);
        }
        builder = new ColorSpanBuilder(rightString);
        builder.sizeNumbers(1.5f);
        mRight.setText(builder);
    }

    public void onEventMainThread(UserRankResponse response) {
        // A null or empty list leaves the discounts and the recharge rule untouched.
        if (response.rankList != null && response.rankList.size() > 0) {
            for (UserRankResponse.RankLevelItem item : response.rankList) {
                // Levels outside 0 to ITEM_COUNT - 1 are skipped so they cannot index past the
                // arrays.
                if (item.rankLevel < ITEM_COUNT && item.rankLevel >= 0) {
                    mServicePriceOff[item.rankLevel] = item.serviceDiscount;
                    mGoodsPriceOff[item.rankLevel] = item.goodsDiscount;
                }
            }

            // Redraws the labels for the page on screen so it picks up the new values at once.
            setBottomTextWithUserRank(mViewPager.getCurrentItem());
            mRechargeRule = response.rechargeRule;
        }
    }

    /**
     * Errors are ignored; the defaults of 100 and the empty rule remain.
     */
    public void onEventMainThread(ErrorBean error) {
    }

}
