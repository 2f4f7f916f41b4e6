/*
 * Collects a consultation request for one doctor, lets the user pick a consulter and optional
 * photos, then takes the order through confirm, creation, image upload and payment.
 * configureRequest builds the ConsultRequest from intent extras, creating the sub-object that
 * matches service type 0, 1 or 3, and setRequestField writes into that sub-object. An OK result
 * from the confirm screen creates the order. The OrderRecordResponse event then either calls goPay
 * at once or starts one upload per selected image, and ImageItem events are counted until none are
 * pending before goPay runs. A successful payment result opens the service screen for the type and
 * closes this one.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.model.Image;
import com.zennevel.android.base.ui.fragment.ProgressDialogFragment;
import com.zennevel.android.base.ui.widget.BottomUpMenuWindow;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.base.util.ImageCompressor;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.ConsultRequest;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.GetConsulterListResponse;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.ImageItem;
import com.zennevel.android.patient.bridge.manager.http.inquire.response.OrderRecordResponse;
import com.zennevel.android.patient.util.AppUtil;
import com.zennevel.android.patient.util.UiUtil;
import com.zennevel.android.patient.model.ConsulterInfo;
import com.zennevel.android.patient.model.DoctorInfo;
import com.zennevel.android.patient.model.PatientInfoForPhone;
import com.zennevel.android.patient.model.RequirementForAppointment;
import com.zennevel.android.patient.model.ServiceOrderConfirm;
import com.zennevel.android.patient.model.SymptomInfo;
import com.zennevel.android.patient.ui.adapter.PhotoAdapter;
import com.google.gson.Gson;
import com.kuloud.android.listener.OnValidClickListener;
import com.kuloud.android.imagepick.ImagePickCallback;
import com.kuloud.android.imagepick.ImagePicker;
import com.kuloud.android.imagepick.PickSource;
import com.kuloud.android.util.PrefUser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Consult Order Edit Activity
 */
public class PatientInquireEditActivity extends BaseActivity {

    /**
     * Kept so that showProgress can dismiss the previous dialog before it shows a new one; only
     * showProgress assigns it.
     */
    private ProgressDialogFragment mProgressDialog;
    private DoctorInfo mDoctorInfo;
    /**
     * Built once by configureRequest. For service type 0, 1 or 3, only the matching one of
     * requirementForMsg, patientInfoForPhone or requirementForAppointment is created, and
     * setRequestField writes only into that one.
     */
    private ConsultRequest request;
    private View mRootView;

    private BottomUpMenuWindow mImageMenu;
    private BottomUpMenuWindow mConsulterMenu;
    private PopupWindow mAccountMenu;

    private TextView mAccount;
    private TextView mAccountAge;
    private TextView mAccountPhone;
    private EditText mDiseaseName;
    private EditText mInputCount;
    private EditText mDescription;
    private RecyclerView mRecyclerView;
    private PhotoAdapter mAdapter;
    /**
     * Order number from the create-order reply, kept until every image upload has answered so that
     * goPay can pass it on.
     */
    private String orderSn;
    /**
     * Result of the confirm screen. goPay reads price and offPrice from it, and onActivityResult
     * sets it before the order is created.
     */
    private ServiceOrderConfirm mConfirmed;
    /**
     * Record id that the uploads are attached to, taken from the create-order reply field that
     * matches the service type.
     */
    private long recordId;
    /**
     * Number of uploads answered with selected false since the last order reply; it is reset
     * before each upload batch.
     */
    private int mImageUploadFailedCount = 0;

    /**
     * Codes 3, 4 and 5 are matched in onActivityResult; it hands every other request code to
     * ImagePicker.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_PICK_PHOTO = 2;
    private static final int REQUEST_CODE_CONFIRM = 3;
    private static final int REQUEST_CODE_PAY = 4;
    private static final int REQUEST_CODE_ADD_CONSULTER = 5;

    /**
     * Images still waiting for an upload reply; the ImageItem handler removes them one by one.
     */
    private List<Image> mPendingUploadImages = new ArrayList<>();
    /**
     * Every picked image, in pick order. Its size caps adding at 9 and decides whether a new order
     * needs uploads.
     */
    private List<Image> mSelectedImages = new ArrayList<>();

    /**
     * Reads the service type (default 0), the doctor and the prefer day and time (each default 1)
     * from the intent.
     */
    private void configureRequest() {
        Intent intent = getIntent();
        request = new ConsultRequest();
        request.serviceType = intent.getIntExtra("extra_Consult_Service_Type", 0);
        mDoctorInfo = intent.getParcelableExtra("extra_data");
        request.doctorUserId = mDoctorInfo.userId;
        request.userId = PatientLogicUtils.getUserId();
        // The screen is finished when the doctor's user id is empty.
        if (TextUtils.isEmpty(request.doctorUserId)) {
            Logger.debug("did is NULL");
            finish();
        }
        // Prefer day and time are copied only into the type 1 and type 3 sub-objects; type 0 gets
        // a bare SymptomInfo.
        int preferDay = intent.getIntExtra("extra_Consult_Prefer_Day", 1);
        int preferTime = intent.getIntExtra("extra_Consult_Prefer_Time", 1);
        switch (request.serviceType) {
            case 0:{//图文
                request.requirementForMsg = new SymptomInfo();
                break;
            }
            case 1:{//电话
                request.patientInfoForPhone = new PatientInfoForPhone();
                request.patientInfoForPhone.preferDay = preferDay;
                request.patientInfoForPhone.preferTime = preferTime;
                break;
            }
            case 3:{//现场
                request.requirementForAppointment = new RequirementForAppointment();
                request.requirementForAppointment.preferDay = preferDay;
                request.requirementForAppointment.preferTime = preferTime;
                break;
            }
            // Any other service type finishes the screen and leaves all three sub-objects null.
            default: finish();break;
        }
    }

    /**
     * Works as a partial update: a consulterId of -1, or an empty name or description, leaves that
     * field unchanged. For example, the confirm result passes -1, so the consulter chosen from the
     * menu stays while both text fields are overwritten. A service type outside 0, 1 and 3 matches
     * no case and changes nothing.
     */
    private void setRequestField(long consulterId, String diseaseName, String diseaseDescription) {
        switch (request.serviceType) {
            case 0:{//图文
                if (consulterId != -1)
                    request.requirementForMsg.consulterId = consulterId;
                if (!TextUtils.isEmpty(diseaseName))
                    request.requirementForMsg.illName = diseaseName;
                if (!TextUtils.isEmpty(diseaseDescription))
                    request.requirementForMsg.illDetails = diseaseDescription;
                break;
            }
            case 1:{//电话
                if (consulterId != -1)
                    request.patientInfoForPhone.consulterId = consulterId;
                if (!TextUtils.isEmpty(diseaseName))
                    request.patientInfoForPhone.diseaseName = diseaseName;
                if (!TextUtils.isEmpty(diseaseDescription))
                    request.patientInfoForPhone.diseaseDescription = diseaseDescription;
                break;
            }
            case 3:{//现场
                if (consulterId != -1)
                    request.requirementForAppointment.consulterId = consulterId;
                if (!TextUtils.isEmpty(diseaseName))
                    request.requirementForAppointment.diseaseName = diseaseName;
                if (!TextUtils.isEmpty(diseaseDescription))
                    request.requirementForAppointment.diseaseDescription = diseaseDescription;
                break;
            }
        }
    }

    /**
     * Takes the consulter name and phone as currently shown on screen. The inquire date is derived
     * from preferDay only for types 1 and 3, and only type 3 adds the address extra.
     */
    private ServiceOrderConfirm getConfirmData() {
        ServiceOrderConfirm data = new ServiceOrderConfirm();
        data.doctorId = request.doctorUserId;
        data.serviceType = request.serviceType;
        data.consulterName = mAccount.getText().toString();
        data.consulterPhone = mAccountPhone.getText().toString();
        data.serviceName = AppUtil.getServiceName(mContext, request.serviceType);
        data.doctorName = mDoctorInfo.alias;
        if (data.serviceType == 1)
            data.inquireDate = AppUtil.getInquireDate(mContext, request.patientInfoForPhone.preferDay);
        if (data.serviceType == 3) {
            data.inquireDate = AppUtil.getInquireDate(mContext, request.requirementForAppointment.preferDay);
            data.address = getIntent().getStringExtra("extra_Consult_Address");
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_inquire_edit);
        // Runs first so that request.serviceType is set before bindConsulterInfo reads it through
        // initConsulterPopupWindow.
        configureRequest();

        mRootView = findViewById(android.R.id.content);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // This screen's OK result is what creates the order, in onActivityResult.
                Intent intent = new Intent(mContext, ServiceOrderConfirmActivity.class);
                intent.putExtra("extra_service_order_confirm", getConfirmData());
                startActivityForResult(intent, REQUEST_CODE_CONFIRM);
            }
        });

        mAccount = (TextView) findViewById(R.id.inquire_edit_account_name);
        mAccountAge = (TextView) findViewById(R.id.inquire_edit_account_age);
        mAccountPhone = (TextView) findViewById(R.id.inquire_edit_phone);
        mDiseaseName = (EditText) findViewById(R.id.inquire_edit_disease_name);
        mDescription = (EditText) findViewById(R.id.description_input);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A four-column photo grid backed by PhotoAdapter; onActivityResult appends each picked
        // image to it.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4/*4 column*/);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new PhotoAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.inquire_edit_account).setOnClickListener(mClickListener);
        findViewById(R.id.add).setOnClickListener(mClickListener);

        // Must come after the findViewById calls, because building the consulter menu may bind the
        // default consulter into mAccount, mAccountAge and mAccountPhone right away.
        initImagePopupWindow();
        initConsulterPopupWindow();

        // Requests a fresh consulter list. The reply event rebuilds the menu from the stored list
        // and replaces the one built above.
        InquireApi.getConsulterList(requestTag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stores the confirm data and writes the current disease name and description into the
        // request; passing -1 keeps the consulter. It then shows progress and creates the order,
        // and the reply arrives as OrderRecordResponse or ErrorBean.
        if (requestCode == REQUEST_CODE_CONFIRM) {
            if (resultCode == RESULT_OK) {
                mConfirmed = intent.getParcelableExtra("extra_service_order_confirm");
                setRequestField(-1, mDiseaseName.getText().toString(), mDescription.getText().toString());
                showProgress(true);
                InquireApi.createServiceOrder(request, requestTag);
            }
        } else if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                Intent i = new Intent();
                switch (request.serviceType) {
                    case 0:{//图文
                        i.setClass(mContext, ServiceTuwenActivity.class);
                        break;
                    }
                    case 1:{//电话
                        i.setClass(mContext, ServiceDianhuaActivity.class);
                        break;
                    }
                    case 3:{//现场
                        i.setClass(mContext, ServiceXianxiaActivity.class);
                        break;
                    }
                    default:return;
                }
                i.putExtra("extra_service_order_init_tab", 1);
                startActivity(i);
                finish();
            }
        } else if (requestCode == REQUEST_CODE_ADD_CONSULTER) {
            if (resultCode == RESULT_OK) {
                // the add screen's own list request is cancelled when it stops; the reply rebuilds the menu
                InquireApi.getConsulterList(requestTag);
            }
        } else {
            // All other codes are treated as image pick results. The file is compressed through
            // its path before the bitmap is decoded. The image is then added to mSelectedImages
            // and, as a one-item list, to the grid.
            ImagePicker.handleActivityResult(requestCode, resultCode, intent, this, new ImagePickCallback() {
                @Override
                public void onImagePicked(File imageFile, PickSource pickSource, int requestCode) {
                    ImageCompressor.compressImage(imageFile.getPath());
                    Image image = new Image();
                    image.uri = Uri.parse(imageFile.getPath());
                    image.path = imageFile.getPath();
                    image.bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    mSelectedImages.add(image);
                    List<Image> images = new ArrayList<>();
                    images.add(image);
                    mAdapter.addData(images);
                    // Scans the new file so that the media store indexes it.
                    MediaScannerConnection.scanFile(mContext, new String[]{imageFile.getPath()}, null, null);
                }
            });
        }
    }

    /**
     * Each item dismisses the menu before it opens the picker; the results come back through the
     * last branch of onActivityResult.
     */
    private void initImagePopupWindow() {
        mImageMenu = new BottomUpMenuWindow(mContext);
        mImageMenu.addMenuItem(getString(R.string.camera), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mImageMenu.dismiss();
                ImagePicker.openCamera(PatientInquireEditActivity.this, ImagePicker.TYPE_CAMERA);
            }
        });
        mImageMenu.addMenuItem(getString(R.string.album), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mImageMenu.dismiss();
                ImagePicker.openAlbum(PatientInquireEditActivity.this, ImagePicker.TYPE_ALBUM);
            }
        });
    }

    /**
     * Each call builds a new menu that replaces the previous one, from the consulter list JSON
     * stored under KEY_CONSULTER_LIST. With no stored list the menu holds only the add item.
     */
    private void initConsulterPopupWindow() {
        mConsulterMenu = new BottomUpMenuWindow(mContext);
        String json = PrefUser.getString("KEY_CONSULTER_LIST", null);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            GetConsulterListResponse result = gson.fromJson(json, GetConsulterListResponse.class);
            // A consulter with isDefault 1 is bound and written into the request immediately; if
            // several are marked, the last one wins. Clicking an entry does the same for that
            // consulter.
            for (final ConsulterInfo consulter : result) {
                if (consulter.isDefault == 1) {
                    bindConsulterInfo(consulter);
                    setRequestField(consulter.consulterId, null, null);// 选自己
                }
                mConsulterMenu.addMenuItem(consulter.patientName, new OnValidClickListener() {
                    @Override
                    public void onValidClick(View v) {
                        setRequestField(consulter.consulterId, null, null);// 选择就诊人
                        bindConsulterInfo(consulter);
                        mConsulterMenu.dismiss();
                    }
                });
            }
        }
        // The add item is always last. The add screen returns under REQUEST_CODE_ADD_CONSULTER,
        // and that result fetches the list again.
        mConsulterMenu.addMenuItem(getString(R.string.p_inquire_edit_add_consulter), new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                mConsulterMenu.dismiss();
                Intent intent = new Intent(PatientInquireEditActivity.this, InquireConsultorEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_CONSULTER);
            }
        });
    }

    /**
     * Sex 1 and 2 set the right-hand drawable; other values leave it unchanged. The age text is
     * the number followed by the age unit string, so age 30 gives "30" and then the unit. The
     * phone layout is only ever made visible here, for service type 1, and never hidden.
     */
    private void bindConsulterInfo(ConsulterInfo consulter) {
        mAccount.setText(consulter.patientName);
        switch (consulter.sex) {
            case 1:mAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_male, 0);break;
            case 2:mAccount.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_female, 0);break;
        }
        mAccountAge.setText(consulter.age + getString(R.string.age_unit));
        mAccountPhone.setText(consulter.telephone);
        if (request.serviceType == 1) {
            findViewById(R.id.layout_phone_info).setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.inquire_edit_account: {
                    UiUtil.hideKeyboard(mContext, getCurrentFocus());
                    mConsulterMenu.show(mRootView);
                    break;
                }
                case R.id.add: {
                    // Nine images is the cap: at 9 or more, only a toast is shown and the picker
                    // menu does not open.
                    if (mSelectedImages.size() >= 9) {
                        Toast.makeText(mContext, getString(R.string.consult_image_limited),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        UiUtil.hideKeyboard(mContext, getCurrentFocus());
                        mImageMenu.show(mRootView);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Always dismisses the current dialog first, so at most one is showing. When the dialog is
     * dismissed in any other way, its listener calls showProgress(false).
     */
    private void showProgress(boolean show) {
        dismissProgressDialog();
        if (show) {
            mProgressDialog = new ProgressDialogFragment();
            mProgressDialog.setMessage(getString(R.string.dialog_loading_tip));
            mProgressDialog.show(getFragmentManager(), true);
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showProgress(false);
                }
            });
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            // dismissAllowingStateLoss can run after the activity state has been saved, for
            // example when a reply event arrives in the background, without the exception that a
            // plain dismiss would throw.
            mProgressDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reply to getConsulterList. The menu is rebuilt from the stored list, which can also rebind
     * the default consulter.
     */
    public void onEventMainThread(GetConsulterListResponse result) {
        initConsulterPopupWindow();
    }

    public void onEventMainThread(OrderRecordResponse data) {
        orderSn = data.orderSn;
        // With no images, the order goes straight to payment.
        if (mSelectedImages.size() == 0) {//直接跳到支付界面
            goPay(orderSn);
        } else {
            // The record id field is chosen by service type; for example, type 1 uses
            // phoneRecordId. For any other type, recordId keeps its previous value.
            switch (request.serviceType) {
                case 0:{//图文
                    recordId = data.symptomRecordId;
                    break;
                }
                case 1:{//电话
                    recordId = data.phoneRecordId;
                    break;
                }
                case 3:{//现场
                    recordId = data.appointmentRecordId;
                    break;
                }
                default:
                    break;
            }
            // All selected images are queued before any upload starts, so the replies can only
            // shrink the queue. Each image gets one upload request.
            mPendingUploadImages.addAll(mSelectedImages);
            mImageUploadFailedCount = 0;
            for (Image image : mPendingUploadImages) {// upload selected images
                InquireApi.uploadConsultImage(mContext, image, request.serviceType, recordId, requestTag);
            }
        }
    }

    /**
     * 图片上传反馈
     * @param data 成功 or 失败
     */
    public void onEventMainThread(ImageItem data) {
        // Removes the answered image from the queue and counts it as failed when selected is
        // false. Payment starts only when the queue is empty: with 3 images and 1 failure, the
        // third reply shows a toast with the count 1 and then calls goPay. Failed images do not
        // block payment.
        mPendingUploadImages.remove(data.image);
        if(!data.selected) {
            mImageUploadFailedCount++;
        }
        if(mPendingUploadImages.size() == 0) {
            if(mImageUploadFailedCount>0) {
                Toast.makeText(mContext, mImageUploadFailedCount + "张图片上传失败",
                        Toast.LENGTH_LONG).show();
            }
            goPay(orderSn);
        }
    }

    /**
     * Any request error hides the progress dialog and shows the error text, and the screen stays
     * open.
     */
    public void onEventMainThread(ErrorBean data) {
        showProgress(false);
        Logger.debug("ErrorBean:" + data);
        Toast.makeText(this, data.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * The price and the discounted price are those that the confirm screen got from the server.
     * The payment result comes back under REQUEST_CODE_PAY.
     */
    public void goPay(String orderId) {
        // Hides the dialog left open by the order and upload requests. mConfirmed was set by the
        // confirm result before the order was created.
        showProgress(false);
        Intent intent = new Intent(this, ServiceOrderPayActivity.class);
        intent.putExtra("extra_pay_sn", orderId);
        intent.putExtra("extra_pay_doctor_name", mDoctorInfo.alias);
        intent.putExtra("extra_Consult_Service_Type", request.serviceType);
        intent.putExtra("extra_pay_price", mConfirmed.price);
        intent.putExtra("extra_pay_off_price", mConfirmed.offPrice);
        intent.putExtra("extra_id", mDoctorInfo.userId);
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

}
