/*
 * Turns raw profile and order fields into display text from the app's string resources, reached
 * through PatientApp.getContext(). It also reads the logged-in user's id and IM account from
 * stored preferences. All methods are static and keep no state.
 */
package com.zennevel.android.patient.app;

import android.text.TextUtils;

import com.zennevel.android.base.app.FusionCode;
import com.zennevel.android.base.bridge.manager.http.user.response.ImAccountResponse;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.model.DoctorInfo;
import com.google.gson.Gson;
import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;

import java.util.Locale;

public class PatientLogicUtils {

    public static String parseDoctorAlias(DoctorInfo info) {
        // A null info or an empty alias falls back to the default doctor alias.
        return info != null && !TextUtils.isEmpty(info.alias)?info.alias:PatientApp.getContext().getString(R.string.default_doctor_alias);
    }

    public static String parseDoctorAlias(String alias) {
        return TextUtils.isEmpty(alias)?PatientApp.getContext().getString(R.string.default_doctor_alias):alias;
    }


    public static String parseAge(int age) {
        // -1 means a hidden age and gives the "secret" text; otherwise the number is followed by
        // the age unit, for example 30 gives "30" plus that unit.
        return age == -1? PatientApp.getContext().getString(R.string.secret) :String.valueOf(age)+ PatientApp.getContext().getString(R.string.age_unit);
    }

    public static String parseSex(int sex) {
        switch (sex) {
            case FusionCode.Sex.MAN:
                return PatientApp.getContext().getString(R.string.sex_man);
            case FusionCode.Sex.WOMAN:
                return PatientApp.getContext().getString(R.string.sex_woman);
            // SECRECT and any unknown value both give the "secret" text.
            case FusionCode.Sex.SECRECT:
            default:
                return PatientApp.getContext().getString(R.string.secret);
        }
    }

    public static String parseLevel(int level) {
        // Stays null for a level outside the four known ones, so callers receive null.
        String levelStr = null;
        switch (level) {
            case FusionCode.Level.NORMAL:
                levelStr = PatientApp.getContext().getString(R.string.level_normal);
                break;
            case FusionCode.Level.GOLD:
                levelStr = PatientApp.getContext().getString(R.string.level_gold);
                break;
            case FusionCode.Level.WHITE_GOLD:
                levelStr = PatientApp.getContext().getString(R.string.level_white_gold);
                break;
            case FusionCode.Level.DIAMOND:
                levelStr = PatientApp.getContext().getString(R.string.level_diamond);
                break;
        }
        return levelStr;
    }

    /**
     * Checks run in order and the first match wins: returned, cancelled, confirmed and paid, then
     * unconfirmed. For example, CONFIRMED, PAID and SHIPPED give "finished". Any other mix, such
     * as confirmed but unpaid, gives an empty string.
     */
    public static String parseServiceOrderStatus(int orderStatus, int payStatus, int serviceStatus) {

        if (orderStatus == FusionCode.OrderStatus.RETURNED) {
            return PatientApp.getContext().getString(R.string.order_cancelled_returned);
        }

        if (orderStatus == FusionCode.OrderStatus.CANCEL) {
            return PatientApp.getContext().getString(R.string.order_cancelled);
        }

        if (orderStatus == FusionCode.OrderStatus.CONFIRMED && payStatus == FusionCode.PayStatus.PAID) {
            if (serviceStatus == FusionCode.ShippingStatus.SHIPPED || serviceStatus == FusionCode.ShippingStatus.RECEIVED) {
                return PatientApp.getContext().getString(R.string.order_finished);
            } else {
                return PatientApp.getContext().getString(R.string.order_unfinished);
            }
        }

        if (orderStatus == FusionCode.OrderStatus.UNCONFIRMED) {
            if (payStatus == FusionCode.PayStatus.PAID) {
                return PatientApp.getContext().getString(R.string.order_unconfirm);
            } else {
                return PatientApp.getContext().getString(R.string.order_unpaid);
            }
        }

        return "";
    }

    public static String getUserId() {
        // Null when no user id is stored; callers treat null or empty as logged out.
        return Remember.getString("key_current_user_id", null);
    }

    public static ImAccountResponse getIMAccount() {
        // Returns null when PrefUser is not initialized or no account is stored. Otherwise the
        // stored JSON is parsed with Gson on each call.
        if (PrefUser.isInitialized()) {
            String accountJson = PrefUser.getString("key_current_user_im_id", null);
            if (!TextUtils.isEmpty(accountJson))
                return new Gson().fromJson(accountJson, ImAccountResponse.class);
        }
        return null;
    }

    public static String formatFeeWithUnit(double fee) {
        // Always two decimals, for example 12.5 gives "12.50" followed by the currency character.
        return String.format(Locale.CHINESE, "%.2f元", fee);
    }
}
