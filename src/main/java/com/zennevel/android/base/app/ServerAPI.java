/*
 * Collects the backend endpoint paths and client constants. getServerBase picks the host root, and
 * parseApi joins it with a relative path from Client or User to form a full request address.
 */
package com.zennevel.android.base.app;

import com.zennevel.android.base.model.Paging;
import com.google.gson.annotations.SerializedName;

public class ServerAPI {
    public static final String CLIENT_CODE = "Demo_App_Android_1_0";
    public static final String SECRET_KEY_BOOTSTRAP = "YOUR_SECRET_KEY";
    public static final String PROTOCOL_CHARSET = "utf-8";

    protected static final String SERVER_BASE_PRODUCT = "http://www.shop-server.example/ecshop/";
    protected static final String SERVER_BASE_TEST = "http://203.0.113.10/ecshop/";

    /**
     * Reads the JVM system property on every call, so a value set at runtime applies to the next
     * address built; when the property is absent the production base is returned.
     */
    public static String getServerBase() {
        // -Dpatient.server=http://127.0.0.1:PORT/ecshop/ points the app at a server on this machine
        return System.getProperty("patient.server", SERVER_BASE_PRODUCT);
    }
    /**
     * Plain concatenation with no separator handling: the bases end with a slash and every path
     * here starts without one, giving exactly one slash between them, whereas a path with a
     * leading slash would produce two.
     */
    public static String parseApi(String apiPath) {
        return getServerBase() + apiPath;
    }

    public static interface Client {
        static final String REGISTER = "api/app/client.php?action=register";
        static final String LatestAppVersion = "api/app/homepage.php?action=getAppVersion";
    }

    public static interface User {
        static final String GET_IM_ACCOUNT = "api/app/user.php?action=getImAccount";
        static final String VARIFY_CODE = "api/app/user.php?action=getRegisterCode"; // 获取注册验证码
        static final String REGISTER = "api/app/user.php?action=register";           // 注册
        static final String LOGIN = "api/app/user.php?action=login";                 // 登录
        static final String LOGOUT = "api/app/user.php?action=logout";               // 登出
        static final String GET_DETAIL = "api/app/user.php?action=get_detail";       // 获取用户详细信息
        static final String DETAIL_MAKEUP = "api/app/user.php?action=user_details_makeup";
        static final String UPDATE_PASSWORD = "api/app/user.php?action=changePasswordForLoginUser"; // 修改密码
        static final String AVATAR_UPLOAD = "api/app/user.php?action=user_avatar_upload";           // 更新头像
        static final String IMAGE_UPLOADER = "api/app/user.php?action=imageUploader";
    }

    public static class ListParamsHolder {
        /**
         * Gson writes paging under the key list_params; a null paging is left out of the output
         * under Gson's default settings.
         */
        @SerializedName("list_params")
        public Paging paging = null;
    }

    private static interface LocationParams {
        public static final String PARAM_LATITUDE = "latitude";
        public static final String PARAM_LONGITUDE = "longitude";
    }
}
