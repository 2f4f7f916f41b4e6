/*
 * Customises the IM chat page's title bar, message bubbles and reply bar for an illness
 * consultation. The title view shows the patient's name, sex and age, the illness details, an
 * avatar and up to ten symptom photos, all read by initView from the hosting activity's intent. It
 * also holds a collapsible details panel toggled by a shared click listener, which reaches the
 * panel through a field set while the title view is built. Bubble backgrounds and text colours are
 * fixed resources, and the reply bar is hidden while IMManager.isDoctorChat is true.
 */
package com.zennevel.android.patient.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.ui.activity.ImageViewerActivity;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.bridge.manager.im.IMManager;
import com.zennevel.android.patient.model.TuwenSymptomData;
import com.zennevel.android.patient.util.AppUtil;
import com.kuloud.android.listener.OnValidClickListener;

import java.util.List;

public class KIMChattingPageUI extends IMChattingPageUI {

  private LinearLayout mIllDetailsLayout;
  /**
   * The patient row and the pin view share this listener, so either one flips the details panel
   * between VISIBLE and GONE.
   */
  private OnValidClickListener mClickListener =  new OnValidClickListener() {
    @Override
    public void onValidClick(View view) {
      if(view.getId() == R.id.layout_patient_details || view.getId() == R.id.layout_pin){
        if(mIllDetailsLayout != null){
          mIllDetailsLayout.setVisibility(mIllDetailsLayout.getVisibility() ==  View.VISIBLE ? View.GONE :View.VISIBLE);
        }
      }
    }
  };

  public KIMChattingPageUI(Pointcut pointcut) {
    super(pointcut);
  }

  @Override
  public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater layoutInflater, YWConversation ywConversation) {
    // A throwaway LinearLayout parent with attachToRoot false lets the inflater apply the root's
    // layout params without attaching the view anywhere.
    View root = layoutInflater.inflate(R.layout.layout_chatting_title_bar, new LinearLayout(context), false);
    ToolBar toolBar = (ToolBar)root.findViewById(R.id.tool_bar);
    toolBar.setLeftBack();
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter(){
      @Override
      public void onLeftClick() {
        fragment.getActivity().finish();
      }
    });

    //初始化视图
    initView(root, fragment);
    //详情是否可见
    mIllDetailsLayout = (LinearLayout) root.findViewById(R.id.layout_ill_details);
    // The details panel starts collapsed; the two listeners registered next expand it.
    mIllDetailsLayout.setVisibility(View.GONE);
    root.findViewById(R.id.layout_patient_details).setOnClickListener(mClickListener);
    root.findViewById(R.id.layout_pin).setOnClickListener(mClickListener);
    //设置昵称
    String showName = null;
    // For one-to-one chats the title falls back in three steps: the contact's own show name, then
    // the profile from the IM kit's contact service, then the default doctor name. Other
    // conversation types always get the default.
    if(ywConversation.getConversationType() == YWConversationType.P2P){
      YWP2PConversationBody body = (YWP2PConversationBody) ywConversation.getConversationBody();
      if (!TextUtils.isEmpty(body.getContact().getShowName())) {
        showName = body.getContact().getShowName();
      } else {
        IYWContact contact = IMManager.getInstance().getImKit().getContactService().getContactProfileInfo(body.getContact().getUserId(), body.getContact().getAppKey());
        if(contact != null && !TextUtils.isEmpty(contact.getShowName())){
          showName = contact.getShowName();
        }
      }
      if (TextUtils.isEmpty(showName)) {
        showName = context.getString(R.string.default_chat_doctor_name);
      }
    }
    else{
      showName = context.getString(R.string.default_chat_doctor_name);
    }
    toolBar.setTitle(showName);
    return  root;
  }

  private void initView(View root,Fragment fragment) {
    Intent intent = fragment.getActivity().getIntent();
    // The ill_symptom_data extra must be present, and its name, sex, age, illness fields and a
    // non-null symptomImages list are all read unconditionally. The avatar URL is optional; when
    // it is empty the avatar view is left untouched.
    TuwenSymptomData illSymptomData = intent.getParcelableExtra("ill_symptom_data");
    String patientAvatarUrl = intent.getStringExtra("patient_avatar_url");
    TextView name = (TextView) root.findViewById(R.id.patient_details);
    name.setText(illSymptomData.patientName +" "+ AppUtil.getSexName(illSymptomData.sex) +" "+ illSymptomData.age + "岁");

    TextView illName = (TextView) root.findViewById(R.id.ill_name);
    illName.setText(illSymptomData.illName);
    TextView illDetails = (TextView) root.findViewById(R.id.ill_details);
    illDetails.setText(illSymptomData.illDetails);

    if(!TextUtils.isEmpty(patientAvatarUrl)){
      SimpleDraweeView avatarImageView = (SimpleDraweeView) root.findViewById(R.id.avatar);
      avatarImageView.setImageURI(Uri.parse(patientAvatarUrl));
    }

    // Ten image slots in two rows of five; images beyond the tenth are not shown.
    int[] imgResId = new int[]{R.id.ill_image_1,R.id.ill_image_2,R.id.ill_image_3,R.id.ill_image_4,R.id.ill_image_5,
    R.id.ill_image_6,R.id.ill_image_7,R.id.ill_image_8,R.id.ill_image_9,R.id.ill_image_10};

    List<String> symptomImages = illSymptomData.symptomImages;
    if(symptomImages.isEmpty()){
      root.findViewById(R.id.layout_ill_image_line1).setVisibility(View.GONE);
      root.findViewById(R.id.layout_ill_image_line2).setVisibility(View.GONE);
    }else {
      root.findViewById(R.id.layout_ill_image_line1).setVisibility(View.VISIBLE);
      // Example: with 7 images both rows show, slots 0 to 6 load and slots 7 to 9 are hidden. With
      // 3 images the second row is hidden.
      root.findViewById(R.id.layout_ill_image_line2).setVisibility(symptomImages.size() > 5 ? View.VISIBLE : View.GONE);
      for (int i = 0; i< imgResId.length; i++){
        if(i < symptomImages.size()){
          final String imageUrl =  symptomImages.get(i);
          SimpleDraweeView imgView = (SimpleDraweeView) root.findViewById(imgResId[i]);
          imgView.setImageURI(Uri.parse(imageUrl));
          root.findViewById(imgResId[i]).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View view) {
              // Each slot captures its own URL in a final local, so a click opens that slot's
              // image; NEW_TASK is needed because the application context starts the activity.
              Intent intent = new Intent(PatientApp.getContext(), ImageViewerActivity.class);
              intent.putExtra("image_url", imageUrl);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              PatientApp.getContext().startActivity(intent);
            }
          });
        }else {
          // INVISIBLE rather than GONE keeps the empty slots' space, so the filled slots hold
          // their positions in the row.
          root.findViewById(imgResId[i]).setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  /**
   * 获取消息气泡背景
   * @param ywConversation 消息所在会话
   * @param ywMessage  消息
   * @param self  是否是自己的消息
   * @return 消息气泡背景resId
   */
  @Override
  public int getMsgBackgroundResId(YWConversation ywConversation, YWMessage ywMessage, boolean self) {
    // self is true for the user's own messages.
    return self ? R.drawable.bg_dialog_me :R.drawable.bg_dialog_doctor;
  }

  /**
   *  获取自己发送的消息文字颜色resId
   * @return 消息文字颜色resId
   */
  @Override
  public int getCustomRightTextColorId() {
    return R.color.white_text_selector;
  }

  /**
   * 获取对方发送的消息文字颜色resId
   * @return 消息文字颜色resId
   */
  @Override
  public int getCustomLeftTextColorId() {
    return R.color.blue_text_selector;
  }

  /**
   * 聊天界面是否需要隐藏replyBar（输入框、底部按钮）
   * @return true:隐藏    false:显示
   */
  @Override
  public boolean needHideChattingReplyBar() {
    // The static flag is read on each call, so the result follows its value at that moment.
    return IMManager.isDoctorChat;
  }

}
