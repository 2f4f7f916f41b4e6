/*
 * Lets a logged-in user view and change their profile: avatar, name, sex, birthday and default
 * address, plus password change and logout. onCreate routes every row to one click listener,
 * builds the avatar, sex and birthday popups, then either requests the profile or opens login for
 * a result. Profile data arrives in onEventMainThread(GetPersonalInfoResponse), which stores
 * mPersonalInfo and refills the views through bindView. Sex and birthday edits send
 * setPersonalInfo, and its success event fetches the profile again. Name and address edits refetch
 * when their screens return RESULT_OK. The avatar is uploaded from the ImagePicker callback in
 * onActivityResult.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.TextExtra;
import com.zennevel.android.base.ui.widget.BottomUpMenuWindow;
import com.zennevel.android.base.ui.widget.BottomUpSelectWindow;
import com.zennevel.android.base.ui.widget.DatePickView;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.CollectionUtils;
import com.zennevel.android.base.util.DateUtils;
import com.zennevel.android.base.util.ImageCompressor;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.app.UMengTool;
import com.zennevel.android.patient.bridge.manager.http.HttpRequestManager;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.request.ProfileUpdateRequest;
import com.zennevel.android.patient.bridge.manager.http.me.response.GetPersonalInfoResponse;
import com.zennevel.android.patient.bridge.manager.http.me.response.SetPersonalInfoResponse;
import com.zennevel.android.patient.logic.session.SessionManager;
import com.zennevel.android.patient.model.AddressInfo;
import com.zennevel.android.patient.util.StorageDirs;
import com.kuloud.android.imagepick.ImagePickCallback;
import com.kuloud.android.imagepick.ImagePicker;
import com.kuloud.android.imagepick.PickSource;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.util.PrefUser;
import com.kuloud.android.widget.wheelview.WheelItem;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MeInfoEditActivity extends BaseActivity {

    /**
     * Package-private; it shows the server avatar, and a picked image is shown here as soon as it
     * is chosen, before its upload finishes.
     */
    SimpleDraweeView mAvata;
    private TextView mName;
    private TextView mSex;
    private TextView mBirthday;
    private TextView mPhone;
    private TextView mAddress;
    private BottomUpMenuWindow mImageMenu;
    private BottomUpMenuWindow mSexMenu;

    private BottomUpSelectWindow mDatePicker;
    private DatePickView mDatePickView;

    /**
     * Null until the first GetPersonalInfoResponse arrives; the click listener uses it to tell
     * whether the profile has loaded.
     */
    private GetPersonalInfoResponse mPersonalInfo;

    /**
     * Shared request code for the name and address editors, so a RESULT_OK from either one
     * triggers the same profile refetch.
     */
    private static final int REQ_MODIFY = 1;

    private View.OnClickListener mClickListener = new OnValidClickListener() {

        @Override
        public void onValidClick(View v) {
            // Until a profile has loaded, a tap on any row, logout included, goes to login instead
            // of the row's action.
            if (mPersonalInfo == null) {
                SessionManager.getInstance().goToLogin();
                return;
            }
            switch (v.getId()) {
                case R.id.item_avata:
                    mImageMenu.show(mRootView);
                    break;

                case R.id.item_name:
                    Intent nameIntent = new Intent(MeInfoEditActivity.this, TextEditActivity.class);
                    TextExtra name = new TextExtra();
                    name.bizType = TextEditActivity.TYPE_MODIFY_NAME;
                    name.title = getString(R.string.name);
                    // The current label text is handed to the editor so it opens with the existing
                    // name.
                    name.content = mName.getText().toString();
                    nameIntent.putExtra("extra_text_data", name);
                    startActivityForResult(nameIntent, REQ_MODIFY);
                    break;

                case R.id.item_sex:
                    mSexMenu.show(mRootView);
                    break;

                case R.id.item_birthday:
                    mDatePicker.show(mRootView);
                    break;

                case R.id.item_address:
                    Intent addressIntent = new Intent(MeInfoEditActivity.this, MeAddressActivity.class);
                    if (mPersonalInfo != null) {
                        addressIntent.putParcelableArrayListExtra("extra_data", mPersonalInfo.addressList);
                    }
                    startActivityForResult(addressIntent, REQ_MODIFY);
                    break;

                case R.id.item_modify_pwd:
                    Intent intent = new Intent(MeInfoEditActivity.this, PasswordUpdateActivity.class);
                    startActivity(intent);
                    break;

                case R.id.item_exit:
                    UMengTool.removeAliasPush(mContext);
                    SessionManager.getInstance().logout();
                    MeInfoEditActivity.this.finish();
                    break;

            }

        }
    };

    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_edit);
        // The content root, used as the anchor view for all three bottom-up popups.
        mRootView = findViewById(android.R.id.content);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        mAvata = (SimpleDraweeView) findViewById(R.id.avata);
        mName = (TextView) findViewById(R.id.name);
        mSex = (TextView) findViewById(R.id.sex);
        mBirthday = (TextView) findViewById(R.id.birthday);
        mPhone = (TextView) findViewById(R.id.phone);
        mAddress = (TextView) findViewById(R.id.address);
        findViewById(R.id.item_avata).setOnClickListener(mClickListener);
        findViewById(R.id.item_name).setOnClickListener(mClickListener);
        findViewById(R.id.item_sex).setOnClickListener(mClickListener);
        findViewById(R.id.item_birthday).setOnClickListener(mClickListener);
        findViewById(R.id.item_address).setOnClickListener(mClickListener);
        findViewById(R.id.item_modify_pwd).setOnClickListener(mClickListener);
        findViewById(R.id.item_exit).setOnClickListener(mClickListener);

        initImagePopupWindow();
        initSexPopupWindow();
        initDatePopupWindow();

        // When logged out, login runs for a result and onLoginSuccess requests the profile
        // afterwards.
        if (PrefUser.isLoggedIn()) {
            UserCenterApi.getPersonalInfo(requestTag);
        } else {
            Intent login = new Intent(this, LoginActivity.class);
            startActivityForResult(login, LoginActivity.REQ_CODE_LOGIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQ_MODIFY triggers a refetch here; every result still continues to ImagePicker
        // below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_MODIFY:
                    UserCenterApi.getPersonalInfo(requestTag);
                    break;
            }
        }
        // ImagePicker receives each result so it can handle the camera and album requests started
        // from mImageMenu; a null file does nothing.
        ImagePicker.handleActivityResult(requestCode, resultCode, data, this, new ImagePickCallback() {
            @Override
            public void onImagePicked(File imageFile, PickSource source, int type) {
                if (imageFile != null) {
                    Toast.makeText(mContext, R.string.image_uploading, Toast.LENGTH_LONG).show();
                    // The compressor gets the file path before the same path is decoded into the
                    // bitmap that is uploaded.
                    ImageCompressor.compressImage(imageFile.getPath());
                    mAvata.setImageURI(Uri.fromFile(imageFile));
                    HashMap<String, String> header = new HashMap<String, String>();
                    // Header that tags this upload as an avatar image.
                    header.put("X-Forever-Green-Business-Type", "avatar");
                    HttpRequestManager.getInstance().uploadImage(BitmapFactory.decodeFile(imageFile.getPath()), header,
                            response -> showUpdateSuccess(response), error -> showUpdateFailed(error), requestTag);
                    // Asks the media scanner to index the app's image directory.
                    MediaScannerConnection.scanFile(mContext, new String[]{
                            StorageDirs.getImageDir(),}, null, null);
                }

            }

        });
    }

    /**
     * Static and built on the application context, so the upload callbacks can show a toast
     * without holding this activity.
     */
    static void showUpdateSuccess(NetworkResponse response) {
        Toast.makeText(PatientApp.getContext(), R.string.update_success, Toast.LENGTH_SHORT).show();
    }

    static void showUpdateFailed(VolleyError error) {
        Toast.makeText(PatientApp.getContext(), R.string.update_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Name, phone and sex are always overwritten. The avatar changes only when the URL is
     * non-empty. The address shows the first entry with isDefault equal to 1, and if none matches
     * the label keeps its old text.
     */
    private void bindView(GetPersonalInfoResponse response) {
        mName.setText(response.alias);
        mPhone.setText(response.mobilePhone);
        if (!TextUtils.isEmpty(response.avatar)) {
            mAvata.setImageURI(Uri.parse(response.avatar));
        }
        // A profile without a birthday leaves the label and the picker as they are.
        if (response.birthday != null) {
            mBirthday.setText(DateUtils.formatChineseDate(response.birthday));
            mDatePickView.setDate(response.birthday);
        }
        // The sex code is turned into display text by parseSex; setupSex sends codes 0, 1 and 2.
        mSex.setText(PatientLogicUtils.parseSex(response.sex));
        if (!CollectionUtils.isEmpty(response.addressList)) {
            for (AddressInfo addressInfo : response.addressList) {
                if (addressInfo.isDefault == 1) {
                    mAddress.setText(addressInfo.address);
                    break;
                }
            }
        }
    }

    private void initImagePopupWindow() {
        mImageMenu = new BottomUpMenuWindow(mContext);
        mImageMenu.addMenuItem(getString(R.string.camera), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mImageMenu.dismiss();
                ImagePicker.openCamera(MeInfoEditActivity.this, ImagePicker.TYPE_CAMERA);
            }
        });
        mImageMenu.addMenuItem(getString(R.string.album), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mImageMenu.dismiss();
                ImagePicker.openAlbum(MeInfoEditActivity.this, ImagePicker.TYPE_ALBUM);
            }
        });
    }

    /**
     * Menu order secret, man, woman matches codes 0, 1 and 2 passed to setupSex.
     */
    private void initSexPopupWindow() {
        mSexMenu = new BottomUpMenuWindow(mContext);
        mSexMenu.addMenuItem(getString(R.string.secret), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                setupSex(0);
            }
        });
        mSexMenu.addMenuItem(getString(R.string.sex_man), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                setupSex(1);
            }
        });
        mSexMenu.addMenuItem(getString(R.string.sex_woman), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                setupSex(2);
            }
        });
    }

    private void initDatePopupWindow() {
        mDatePicker = new BottomUpSelectWindow(this);
        mDatePickView = new DatePickView(this);
        // The picker's submit goes to onDateSubmitted, which saves the date and closes the popup.
        mDatePickView.setOnSubmitListener(pickedValues -> onDateSubmitted(pickedValues));
        mDatePicker.setContent(mDatePickView);
    }


    /**
     * pickedValues holds year, month and day wheel items whose values are Integers. The
     * month is 1-based, so it is reduced by one for Calendar. The time of day comes from
     * Calendar.getInstance(), so picking 1990, 3, 15 gives 1990-03-15 with the current clock time.
     */
    void onDateSubmitted(List pickedValues) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.valueOf(((WheelItem<Integer>) pickedValues.get(0)).value),
                        Integer.valueOf(((WheelItem<Integer>) pickedValues.get(1)).value) - 1,
                        Integer.valueOf(((WheelItem<Integer>) pickedValues.get(2)).value));
        // The server gets a full timestamp string. The label is set locally right away and
        // corrected by the refetch that follows SetPersonalInfoResponse.
        String dateText = DateUtils.formatMillis(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");
        UserCenterApi.setPersonalInfo(ProfileUpdateRequest.ofBirthday(dateText), requestTag);
        mBirthday.setText(DateUtils.formatChineseDate(dateText));
        mDatePicker.dismiss();
    }


    /**
     * Unlike the birthday, the sex label is not set here; it changes only after the save succeeds
     * and the refetched profile is bound.
     */
    private void setupSex(int sex) {
        UserCenterApi.setPersonalInfo(ProfileUpdateRequest.ofSex(sex), requestTag);
        mSexMenu.dismiss();
    }

    @Override
    public void onLoginSuccess() {
        UserCenterApi.getPersonalInfo(requestTag);
    }

    /**
     * Each successful save triggers a fresh fetch, so the screen shows what the server stored.
     */
    public void onEventMainThread(SetPersonalInfoResponse response) {
        UserCenterApi.getPersonalInfo(requestTag);
    }

    public void onEventMainThread(GetPersonalInfoResponse response) {
        Logger.debug("GetPersonalInfoResponse:" + response);
        mPersonalInfo = response;
        bindView(response);
    }

    /**
     * Errors are only logged; the views keep their previous values.
     */
    public void onEventMainThread(ErrorBean error) {
        Logger.debug("ErrorBean:" + error);
    }

}
