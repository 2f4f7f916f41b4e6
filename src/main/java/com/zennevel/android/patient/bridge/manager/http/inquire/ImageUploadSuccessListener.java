/*
 * Success listener bound to one Image. create makes a new instance for each upload so the reply
 * stays matched to its image, and onResponse casts the raw reply to NetworkResponse before passing
 * both to InquireApi.onUploadImageSuccess.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.zennevel.android.base.model.Image;

final class ImageUploadSuccessListener implements Response.Listener {
    private final Image image;

    private ImageUploadSuccessListener(Image image) {
        this.image = image;
    }

    public static com.android.volley.Response.Listener create(Image image) {
        return new ImageUploadSuccessListener(image);
    }

    @Override
    public void onResponse(Object response) {
        InquireApi.onUploadImageSuccess(image, (NetworkResponse) response);
    }
}
