/*
 * Groups the app's integer codes into nested interfaces, one per concept, whose fields are
 * implicitly public static final. Code can compare stored or received ints against these names
 * instead of bare numbers. Values are distinct within every group except Common, but not across
 * groups, so the same number means different things depending on the interface it is read against.
 */
package com.zennevel.android.base.app;

public class FusionCode {

    public static interface ErrorCode {
        int TOKEN_INVALID = 1;
    }

    public static interface Common {
        /**
         * UNSET is -1 so it cannot be mistaken for FALSE or TRUE; DEFAULT shares the value 1 with
         * TRUE, so the two cannot be told apart once stored.
         */
        int UNSET = -1;

        int FALSE = 0;
        int TRUE = 1;

        int DEFAULT = 1;
    }

    public static interface Sex {
        int SECRECT = 0;
        int MAN = 1;
        int WOMAN = 2;
    }

    /**
     * Each value is the id of a group head in DepartmentTable; for example WAIKE is 13, the key
     * that ids 14 to 24 carry as their third argument.
     */
    public static interface Department {
        int NEIKE = 1;
        int ERKE = 31;
        int NANKE = 30;
        int WAIKE = 13;
        int FUCHANKE = 25;
        int ZHONGYIKE = 53;
        int YIXUEYINGXIANGKE = 79;
        int WUGUANKE = 37;
        int ZHONGLIUKE = 42;
        int PIFUXINGBINGKE = 50;
        int CHUANRANKE = 65;
        int JINGSHENXINLIKE = 70;
        int ZHENGXINGMEIRONGKE = 73;
        int YINGYANGKE = 74;
        int SHENGZHIZHONGXIN = 75;
        int MAZUIYIXUEKE = 76;
        int QITAKESHI = 84;
    }

    public static interface Level {
        int NORMAL = 0;
        int GOLD = 1;
        int WHITE_GOLD = 2;
        int DIAMOND = 3;
    }
    public static interface FollowState {
        int UNFOLLOW = 0;
        int FOLLOWED = 1;
    }

    public static interface UserType {
        int TYPE_PATIENT = 0;
        int TYPE_DOCTOR = 1;
    }

    public static interface ConsultService {
        int TYPE_TUWEN = 0;
        int TYPE_DIANHUA = 1;
        int TYPE_JIAHAO = 2;
        int TYPE_XIANXIA = 3;

        /**
         * The MORE_ entries are negative, so they never collide with the TYPE_ values 0 to 3;
         * their order is not numeric, with MORE_SURGERY at -1 above MORE_CONSULT at -2.
         */
        int MORE_CONSULT = -2;
        int MORE_SURGERY = -1;
        int MORE_HOME_DOCTOR = -3;
        int MORE_OTHER = -4;
    }
    public static interface ClientTypeValue {
        int BOTH = 0;
        int PATIENT_CLIENT = 1;
        int DOCTOR_CLIENT = 2;
    }
    public static interface Service {
        int ID_SHOUSHU = 0;
        int ID_HUIZHEN = 1;
        int ID_JIATINGYISHENG = 2;
    }

    public static interface AddressType {
        int ADDRESS_CLUB = 1;
        int ADDRESS_HOSPITAL = 2;
    }
    /**
     * Skips 2, yet FINISHED is 3 as in ServiceOrderList, so a finished order reads the same in
     * both groups.
     */
    public static interface TuwenServiceOrderList {
        int UNPAY = 0;
        int PROCESSING = 1;
        int FINISHED = 3;
    }
    public static interface ServiceOrderList {
        int UNPAY = 0;
        int UNCONFIRM = 1;
        int CONFIRMED = 2;
        int FINISHED = 3;
    }
    public static interface BannerType {
        int TYPE_GOODS = 0;
        int TYPE_DOCTOR = 1;
        int TYPE_ACTIVITY = 2;
        int TYPE_CLUB = 3;
    }
    public static interface DoctorListSortField {
        int byTime = 0;
        int byServiceCount = 1;
        int byCommentsCount = 2;
    }
    /**
     * Codes run consecutively from 2001 to 2011; a new page takes 2012 to stay clear of the
     * others.
     */
    public static interface PageCode {
        int PAGE_LOGIN = 2001;
        int PAGE_ORDER_LIST = 2002;
        int PAGE_SEARCH = 2003;
        int PAGE_ADDRESS_LIST = 2004;
        int PAGE_CONSULTOR_LIST = 2005;
        int PAGE_PAY_ALIPAY = 2006;
        int PAGE_GOODS_RECOMMEND = 2007;
        int PAGE_LOGIN_AND_REDIRECT_PAY = 2008;
        int PAGE_GOODS_ORDER_LIST = 2009;
        int PAGE_GOODS_CONNECTED = 2010;
        int PAGE_PAY_WEIXIN = 2011;
    }
    public static interface PreferDay {
        int WITHIN_1_DAY = 1;
        int WITHIN_3_DAY = 2;
        int WITHIN_7_DAY = 3;
    }
    public static interface PreferTime {
        int MORNING = 1;
        int AFTERNOON = 2;
        int NIGHT = 3;
        int WHOLE_DAY = 4;
    }
    public static interface OrderStatus {
        int UNCONFIRMED = 0;
        int CONFIRMED = 1;
        int CANCEL = 2;
        int INVALID = 3;
        int RETURNED = 4;
        int SPLITED = 5;
        int SPLITING_PART = 6;
    }
    public static interface ShippingStatus {
        int UNFILLED = 0;
        int SHIPPED = 1;
        int RECEIVED = 2;
        int READY = 3;
        int PART_SHIPPED = 4;
    }
    public static interface PayStatus {
        int UNPAY = 0;
        int PAYING = 1;
        int PAID = 2;
    }
    /**
     * No value in this group is 2.
     */
    public static interface PayWay {
        int HEJIA_PAY = 1;
        int WEIXIN_PAY = 3;
        int ALIPAY_PAY = 4;

    }
}
