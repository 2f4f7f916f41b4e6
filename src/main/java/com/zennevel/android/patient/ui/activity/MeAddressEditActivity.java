/*
 * Edits one address, or creates one when the intent carries no "extra_data" AddressInfo. The form
 * is filled from the AddressInfo, and the region is chosen in a bottom-up picker that writes the
 * region names back into the AddressInfo and keeps the Region objects for their ids. Saving checks
 * four required fields and then sends an AddressSaveRequest; deleting asks for confirmation and
 * then sends an AddressIdRequest. Either success reply sets RESULT_OK and closes the screen, which
 * MeAddressActivity answers by reloading its list, while an ErrorBean is only logged and the
 * screen stays open.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Region;
import com.zennevel.android.base.ui.widget.BottomUpSelectWindow;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.RegionPickView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.util.ViewUtils;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.request.AddressIdRequest;
import com.zennevel.android.patient.bridge.manager.http.me.request.AddressSaveRequest;
import com.zennevel.android.patient.bridge.manager.http.me.response.DeleteAddressResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.EditAddressResponse;
import com.zennevel.android.patient.model.AddressInfo;
import com.kuloud.android.listener.OnValidClickListener;

public class MeAddressEditActivity extends BaseActivity {

    private EditText mName;
    private EditText mPhone;
    private EditText mCode;
    private TextView mArea;
    private EditText mAddress;
    private CheckBox mDefault;
    private View mDelete;
    private View mRootView;

    private AddressInfo mAddressInfo;

    private BottomUpSelectWindow mRegionPicker;

    /**
     * Set only in onRegionChanged; while a region is still null, commitChange sends 0 for its id,
     * so an existing address saved without a new pick sends region ids of 0.
     */
    private Region mProvinceRegion, mCityRegion, mAreaRegion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_address_edit);

        boolean isAdd = false;
        mAddressInfo = getIntent().getParcelableExtra("extra_data");
        //no address passed in, so a new one is added
        if (mAddressInfo == null) {
            isAdd = true;
            mAddressInfo = new AddressInfo();
        }

        //bind views
        mRootView = findViewById(android.R.id.content);
        ToolBar toolbar = (ToolBar) findViewById(R.id.tool_bar);
        toolbar.setLeftBack();
        toolbar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // checkFields also marks the first empty field with an error, so a failed check
                // leaves the user on the form with a visible hint.
                if (!checkFields())
                    return;
                else
                    commitChange();
            }
        });
        mName = (EditText) findViewById(R.id.name);
        mPhone = (EditText) findViewById(R.id.phone);
        mCode = (EditText) findViewById(R.id.code);
        mArea = (TextView) findViewById(R.id.area);
        mAddress = (EditText) findViewById(R.id.address);
        mDefault = (CheckBox) findViewById(R.id.is_default);
        mDelete = findViewById(R.id.delete);
        if (isAdd) {
            // INVISIBLE keeps the view's layout space; a new address has nothing on the server to
            // delete.
            mDelete.setVisibility(View.INVISIBLE);
        }
        mArea.setOnClickListener(mClickListener);
        mDelete.setOnClickListener(mClickListener);

        initAreaPopupWindow();
        bindView();
    }

    private void bindView() {
        mName.setText(mAddressInfo.consignee);
        mPhone.setText(mAddressInfo.mobile);
        mCode.setText(mAddressInfo.zipcode);
        // The area text comes from the same AddressInfo formatting that onRegionChanged uses after
        // a pick.
        mArea.setText(mAddressInfo.getFullAddress());
        mAddress.setText(mAddressInfo.address);
        // Only an isDefault value of 1 checks the box; any other value leaves it unchecked.
        mDefault.setChecked(mAddressInfo.isDefault == 1);
    }

    /**
     * One listener serves both the area and the delete view; the view id decides the action.
     */
    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.area:
                    // Hides the soft keyboard of the focused view before the region picker is
                    // shown over the root content view.
                    ViewUtils.setSoftInputVisible(getCurrentFocus(), false);
                    mRegionPicker.show(mRootView);
                    break;
                case R.id.delete:
                    ConfirmDialog.createWithoutCancel(getString(R.string.me_address_item_delete_confirm),
                            false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button sends the delete; any other button
                                    // just dismisses.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        //do delete
                                        AddressIdRequest request=new AddressIdRequest();
                                        request.addressId=mAddressInfo.addressId;
                                        UserCenterApi.deleteAddress(request,requestTag);
                                    }
                                }
                            }).show(getFragmentManager());
                    break;
            }
        }
    };

    private void initAreaPopupWindow() {
        mRegionPicker = new BottomUpSelectWindow(this);
        RegionPickView pickView = new RegionPickView(this);
        // The picker's submit callback passes province, city and area to onRegionChanged.
        pickView.setOnSubmitListener(this::onRegionChanged);
        mRegionPicker.setContent(pickView);
    }

    /**
     * Keeps the picked Region objects so commitChange can send their ids, copies their names into
     * mAddressInfo for display, refreshes the area text and closes the picker.
     */
    final void onRegionChanged(Region province, Region city, Region area) {
        mProvinceRegion = province;
        mCityRegion = city;
        mAreaRegion = area;
        mAddressInfo.province = province.name;
        mAddressInfo.cityName = city.name;
        mAddressInfo.districtName = area.name;
        mArea.setText(mAddressInfo.getFullAddress());
        mRegionPicker.dismiss();
    }

    private boolean checkFields() {
        // The && chain stops at the first empty field, so only that field gets an error mark; zip
        // code and the default flag are optional.
        return checkViewNotEmpty(mName) && checkViewNotEmpty(mPhone) && checkViewNotEmpty(mArea) && checkViewNotEmpty(mAddress);
    }

    private boolean checkViewNotEmpty(TextView textView) {
        boolean valid = true;
        // Only text of length zero fails; whitespace such as " " passes because it is not trimmed.
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setError(getString(R.string.me_address_item_error));
            valid = false;
        }
        return valid;
    }

    private void commitChange() {
        AddressSaveRequest request=new AddressSaveRequest();
        request.address=mAddress.getText().toString();
        // Taken from the AddressInfo; for a new address this is whatever a freshly constructed
        // AddressInfo holds.
        request.addressId=mAddressInfo.addressId;
        // Each region id falls back to 0 when no region was picked on this screen.
        request.city=mCityRegion==null?0:mCityRegion.id;
        request.zipcode=mCode.getText().toString();
        request.consignee=mName.getText().toString();
        request.district=mAreaRegion==null?0:mAreaRegion.id;
        // The checkbox maps to 1 or 0, matching the isDefault == 1 test in bindView.
        request.isDefault=mDefault.isChecked()?1:0;
        request.mobile=mPhone.getText().toString();
        request.province=mProvinceRegion==null?0:mProvinceRegion.id;

        UserCenterApi.editAddress(request,requestTag);
    }
    public void onEventMainThread(EditAddressResponse editAddressResponse){
        Logger.debug("EditAddressResponse:"+editAddressResponse);
        // RESULT_OK makes MeAddressActivity reload its address list.
        setResult(RESULT_OK);
        finish();
    }
    public void onEventMainThread(DeleteAddressResponse deleteAddressResponse){
        Logger.debug("DeleteAddressResponse:"+deleteAddressResponse);
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Failures are only logged; the screen stays open with the user's input so the action can be
     * tried again.
     */
    public void onEventMainThread(ErrorBean errorBean){
        Logger.debug("ErrorBean:"+errorBean);
    }
}
