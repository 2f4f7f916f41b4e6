/*
 * Builds the home screen from four section holders (banner, departments, doctors, goods), each
 * attached to its own part of the layout. One homepage request fills all four sections, both on
 * first display and on each pull-down. The toolbar opens search and notifications. Both a
 * successful response and an error stop the refresh spinner, but only a successful response
 * changes what is shown.
 */
package com.zennevel.android.patient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.fragment.BaseFragment;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.homepage.HomeApi;
import com.zennevel.android.patient.bridge.manager.http.homepage.response.HomepageResponse;
import com.zennevel.android.patient.ui.home.BannerSectionHolder;
import com.zennevel.android.patient.ui.home.DepartmentSectionHolder;
import com.zennevel.android.patient.ui.home.DoctorSectionHolder;
import com.zennevel.android.patient.ui.home.GoodsSectionHolder;
import com.zennevel.android.patient.ui.activity.PatientNotificationsActivity;
import com.zennevel.android.patient.ui.activity.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment{
  private PullToRefreshScrollView mPullToRefresh;

  private BannerSectionHolder mHeaderVC;
  private DepartmentSectionHolder mDepartmentVC;
  private DoctorSectionHolder mDoctorVC;
  private GoodsSectionHolder mGoodsVC;

  public HomeFragment() { }

  /**
   * Attaches an empty argument Bundle; the fragment reads no arguments.
   */
  public static HomeFragment newInstance() {
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    View root = inflater.inflate(R.layout.fragment_home, container, false);

    ToolBar toolBar = (ToolBar) root.findViewById(R.id.tool_bar);
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter(){
      @Override
      public void onLeftClick(){
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
      }

      @Override
      public void onRightClick(){
        PatientNotificationsActivity.showActivity(getActivity());
      }
    });

    mPullToRefresh = (PullToRefreshScrollView) root.findViewById(R.id.ptr_container);
    // Cancels any request still in flight under this fragment's tag, then asks for the homepage
    // again.
    mPullToRefresh.setOnRefreshListener(ptr -> {
      HttpRequestManager.getInstance().cancelRequests(requestTag);
      HomeApi.loadHomepage(requestTag);
    });
    // Only pull-down refresh; this screen has no paging.
    mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


    // Each holder must be initialised with its sub-view before bindView runs, since bindView calls
    // bind on all four.
    View headerV = root.findViewById(R.id.home_header);
    mHeaderVC = new BannerSectionHolder();
    mHeaderVC.init(headerV);

    View departmentV = root.findViewById(R.id.home_item_department);
    mDepartmentVC = new DepartmentSectionHolder();
    mDepartmentVC.init(departmentV);


    View doctorV = root.findViewById(R.id.home_item_doctor);
    mDoctorVC = new DoctorSectionHolder();
    mDoctorVC.init(doctorV);

    View goodsV = root.findViewById(R.id.home_item_goods);
    mGoodsVC = new GoodsSectionHolder();
    mGoodsVC.init(goodsV);

    // First load; the reply comes back through onEventMainThread(HomepageResponse).
    HomeApi.loadHomepage(requestTag);
    return root;
  }

  /**
   * Stops the spinner first, then passes the four lists in the response to their section holders.
   */
  public void onEventMainThread (final HomepageResponse res){
    Logger.debug("IndexHomeResponse:" + res);
    mPullToRefresh.onRefreshComplete();

    bindView(res);
  }

  /**
   * On failure only the spinner stops; the sections keep their last bound content.
   */
  public void onEventMainThread (final ErrorBean err){
    Logger.debug("ErrorBean:" + err);
    mPullToRefresh.onRefreshComplete();
  }

  private void bindView(HomepageResponse res){
    mHeaderVC.bind(res.bannerItems);
    mDepartmentVC.bind(res.departmentList);
    mDoctorVC.bind(res.doctorList);
    mGoodsVC.bind(res.goodsList);
  }

}
