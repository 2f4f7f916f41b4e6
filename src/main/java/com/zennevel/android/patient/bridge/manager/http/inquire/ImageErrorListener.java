/*
 * Forwards Volley errors to InquireApi.onUploadImageError along with the Image passed to create,
 * so the handler receives the image tied to that failure.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zennevel.android.base.model.Image;

final class ImageErrorListener implements Response.ErrorListener {

    private final Image image;

    private ImageErrorListener(Image image) {
        this.image = image;
    }

    /**
     * Creates a fresh listener on each call, since each one holds its own Image.
     */
    public static Response.ErrorListener create(Image image) {
        return new ImageErrorListener(image);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        InquireApi.onUploadImageError(image, error);
    }
}
