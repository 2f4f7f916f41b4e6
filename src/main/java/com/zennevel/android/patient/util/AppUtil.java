/*
 * Groups app-wide helpers: reading the package version code, deriving a device id, tracking first
 * launch per app version, storing a client secret in Remember preferences, and mapping service,
 * sex and day codes to localised strings. The device id is computed once per process and held in a
 * static field. First-launch state persists across launches through the stored version code.
 */
package com.zennevel.android.patient.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.util.Logger;
import com.zennevel.android.base.util.Md5Util;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.kuloud.android.util.Remember;

import java.io.File;
import java.lang.reflect.Method;

public final class AppUtil {

  /**
   * 图片磁盘缓存地址
   */
  public final static String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory() + File.separator
      + "image_cache";
  private static String cachedDeviceId = null;

  /**
   * 版本代码
   */
  public static int getVersionCode(Context context) {
    // Returns 0 when the package lookup fails, and isFirstLaunch compares that value against the
    // stored one.
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error(e.getMessage());
    }
    return packageInfo != null ? packageInfo.versionCode : 0;
  }

  /**
   * The first successful call hashes the telephony device id, ANDROID_ID and serial number with
   * Md5Util and caches the result. Later calls return it even for a null context, but a null
   * context before any value is cached yields null. Prefixing with "" turns a null part into the
   * text "null" instead of throwing.
   */
  public static String getDeviceId(Context context) {
    if (cachedDeviceId != null) {
      return cachedDeviceId;
    } else if (context == null) {
      return null;
    } else {
      final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String tmDevice, androidId, serialno;
      tmDevice = "" + tm.getDeviceId();
      androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      serialno = readSerialNo();
      cachedDeviceId = Md5Util.md5(tmDevice + androidId + serialno);
      return cachedDeviceId;
    }
  }

  private static String readSerialNo() {
    String serial = "";
    try {
      @SuppressLint("PrivateApi")
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class);
      serial = (String) get.invoke(c, "ro.serialno");
    } catch (Exception e) {
      // 无法读取序列号时返回空串
    }
    return serial;
  }

  /**
   * 判断第一次启动
   */
  public static boolean isFirstLaunch(Context context) {
    // The stored value defaults to 0, so a fresh install with version code 12 returns true. After
    // markFirstLaunch stores 12 it returns false until an update changes the code.
    int versionCode = Remember.getInt("key_first_launch", 0);
    return versionCode != getVersionCode(context);
  }

  /**
   * 标记第一次启动
   */
  public static void markFirstLaunch(Context context) {
    Remember.putInt("key_first_launch", getVersionCode(context));
  }

  public static String getClientSecret() {
    return Remember.getString("key_client_secret", null);
  }

  public static void setClientSecret(String secret) {
    Remember.putString("key_client_secret", secret);
  }

  public static void clearClientSecret() {
    Remember.remove("key_client_secret");
  }

  /**
   * Codes outside the four consult service types yield an empty string.
   */
  public static String getServiceName(Context context, int serviceIndex) {
    String serviceName = "";
    switch (serviceIndex) {
      case FusionCode.ConsultService.TYPE_XIANXIA:
        serviceName = context.getString(R.string.service_xianxia);
        break;
      case FusionCode.ConsultService.TYPE_JIAHAO:
        serviceName = context.getString(R.string.service_jiahao);
        break;
      case FusionCode.ConsultService.TYPE_DIANHUA:
        serviceName = context.getString(R.string.service_dianhua);
        break;
      case FusionCode.ConsultService.TYPE_TUWEN:
        serviceName = context.getString(R.string.service_tuwen);
        break;
    }
    return serviceName;
  }

  public static String getSexName(int sex) {
    String sexName;
    switch (sex) {
      case FusionCode.Sex.MAN:
        sexName = PatientApp.getContext().getString(R.string.sex_man);
        break;
      case FusionCode.Sex.WOMAN:
        sexName = PatientApp.getContext().getString(R.string.sex_woman);
        break;
      default:
        // Any value other than MAN or WOMAN falls back to the R.string.secret text.
        sexName = PatientApp.getContext().getString(R.string.secret);
    }
    return sexName;
  }

  /**
   * days is 1-based: 1 returns the first entry of inquire_date, and a value past the array length
   * returns an empty string.
   */
  public static String getInquireDate(Context context,int days){
    String date = "";
    String[] dateArray = context.getResources().getStringArray(R.array.inquire_date);
    if(days > dateArray.length){
      return date;
    }

    return dateArray[days - 1];
  }

}
