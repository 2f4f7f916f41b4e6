/*
 * Fills one doctor card with an avatar, display name, hospital and introduction, and lets the user
 * follow or unfollow the doctor. bind fills the views and puts a click listener on the follow
 * view. That listener sends an attention request whose flag is the opposite of the current
 * followed state. setFollowed is the only code that changes followed and switches the label. The
 * request on the next click therefore depends on setFollowed having been called with the right
 * state.
 */
package com.zennevel.android.patient.ui.home;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.inquire.InquireApi;
import com.zennevel.android.patient.bridge.manager.http.inquire.request.AttentionDoctorRequest;
import com.zennevel.android.patient.model.DoctorInfo;
import com.kuloud.android.listener.OnValidClickListener;

public class DoctorCardHolder extends BaseHomeHolder<DoctorInfo> {
    private View itemView;

    private SimpleDraweeView avatarView;
    private TextView titleView;
    private TextView hospitalView;
    private TextView descriptionView;

    private TextView followView;

    public void init(View view) {
        this.itemView = view;

        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avata);
        titleView = (TextView) itemView.findViewById(R.id.title);
        hospitalView = (TextView) itemView.findViewById(R.id.hospital_name);
        descriptionView = (TextView) itemView.findViewById(R.id.description);

        followView = (TextView) itemView.findViewById(R.id.follow);
    }

    public void bind(final DoctorInfo info) {
        // An empty avatar clears the image, so a reused view shows no previous doctor's picture.
        if (!TextUtils.isEmpty(info.avatar)) {
            avatarView.setImageURI(Uri.parse(info.avatar));
        } else {
            avatarView.setImageURI(null);
        }

        // The title comes from PatientLogicUtils.parseDoctorAlias given the whole DoctorInfo, not
        // from its alias field directly.
        titleView.setText(PatientLogicUtils.parseDoctorAlias(info));
        hospitalView.setText(info.hospitalName);
        descriptionView.setText(info.briefIntroduction);

        // The listener is only set when the follow view exists. setFollowed has no such check and
        // needs the view present.
        if (followView != null) {
            followView.setOnClickListener(new OnValidClickListener() {
                @Override
                public void onValidClick(View view) {
                    AttentionDoctorRequest request = new AttentionDoctorRequest();
                    request.doctorId = info.userId;
                    // Read at click time, not at bind time. For example, after setFollowed(true) a
                    // click sends attention false, which is an unfollow.
                    request.attention = !followed;
                    // The request carries the fixed tag "doctor_detail" rather than an activity's
                    // requestTag.
                    InquireApi.attentionDoctor(request, "doctor_detail");
                }
            });
        }
    }

    /**
     * Starts as false, so before setFollowed is called a click sends a follow request.
     */
    private boolean followed;

    public void setFollowed(boolean followed) {
        this.followed = followed;

        if (followed) {
            followView.setText(R.string.followed);
        } else {
            followView.setText(R.string.follow);
        }
    }

}
