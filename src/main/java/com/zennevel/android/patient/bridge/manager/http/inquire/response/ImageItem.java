/*
 * Pairs an Image with a selected flag; the only constructor sets both, and both fields stay public
 * so they can be changed afterwards.
 */
package com.zennevel.android.patient.bridge.manager.http.inquire.response;

import com.zennevel.android.base.model.Image;

public class ImageItem {
    /**
     * 图片信息
     */
    public Image image;
    /**
     * 是否被选择
     */
    public boolean selected;

    public ImageItem(Image image, boolean selected) {
        this.image = image;
        this.selected = selected;
    }
}
