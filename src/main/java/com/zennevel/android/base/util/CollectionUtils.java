package com.zennevel.android.base.util;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Collection;

public class CollectionUtils {

    /**
     * True for null as well as for an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True only for http:// and https:// addresses.
     */
    public static boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text);
    }

    /**
     * The doctor id carried by a scanned address as its doctor_id query parameter, or null.
     */
    public static String parseDoctorId(String url) {
        return Uri.parse(url).getQueryParameter("doctor_id");
    }
}
