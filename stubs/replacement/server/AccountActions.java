// Part of the replacement server (see ReplacementServer): the client and session actions of
// client.php and user.php, and homepage.php?action=getAppVersion. The SMS that the real server
// sends is printed on the console instead.
package replacement.server;

import com.google.gson.JsonObject;

import static replacement.server.ReplacementServer.Fail;
import static replacement.server.ReplacementServer.arr;
import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.s;

/**
 * Registers the client and account handlers on the server. Sign-up and password reset need the
 * six-digit code that sendCode keeps per phone in srv.smsCodes, and the code is removed once used.
 * Sign-up and login put a fresh token mapped to the user id into srv.tokens. Logout removes the
 * token sent in the header, or else every token of the given user_id.
 */
final class AccountActions {
    private AccountActions() {
    }

    static void install(ReplacementServer srv) {
        srv.on("client.php?register", true, call -> {
            if (call.str("client_code").isEmpty()) {
                throw new Fail(2, "客户端信息不完整");
            }
            String secret = srv.newToken();
            srv.secrets.add(secret);
            return obj("client_secret", secret);
        });
        srv.on("homepage.php?getAppVersion", true, call -> srv.data.getAsJsonObject("app_version").deepCopy());

        srv.on("user.php?getRegisterCode", true, call -> {
            String phone = phone(call.str("mobile"));
            if (srv.userByPhone(phone) != null) {
                throw new Fail(10, "该手机号已注册，请直接登录");
            }
            return sendCode(srv, phone);
        });
        srv.on("user.php?getPasswordCode", true, call -> {
            String phone = phone(call.str("mobile"));
            if (srv.userByPhone(phone) == null) {
                throw new Fail(11, "该手机号尚未注册");
            }
            return sendCode(srv, phone);
        });
        srv.on("user.php?register", true, call -> {
            String phone = phone(call.str("user_account"));
            if (srv.userByPhone(phone) != null) {
                throw new Fail(10, "该手机号已注册，请直接登录");
            }
            checkCode(srv, phone, call.str("verify_code"));
            String password = password(call.str("password"));
            String id = String.valueOf(srv.nextId());
            JsonObject user = obj("user_id", id, "mobile_phone", phone, "password", password,
                    "alias", "用户" + phone.substring(phone.length() - 4), "sex", 0, "birthday", "1990-01-01 00:00:00",
                    "avatar", "", "user_rank", 0, "user_money", 0.0, "im_user_name", "patient_" + id,
                    "im_user_pwd", srv.newToken().substring(0, 12));
            arr(srv.data, "users").add(user);
            srv.smsCodes.remove(phone);
            return session(srv, user);
        });
        srv.on("user.php?login", true, call -> {
            JsonObject user = srv.userByPhone(call.str("user_account"));
            if (user == null || !s(user, "password").equals(call.str("password"))) {
                throw new Fail(2, "手机号或密码错误");
            }
            return session(srv, user);
        });
        srv.on("user.php?logout", true, call -> {
            String token = call.headers.getFirst(ReplacementServer.TOKEN);
            if (token != null && srv.tokens.containsKey(token)) {
                srv.tokens.remove(token);
            } else {
                srv.tokens.values().removeIf(id -> id.equals(call.str("user_id")));
            }
            return null;
        });
        srv.on("user.php?changePassword", true, call -> {
            String phone = call.str("user_account");
            JsonObject user = srv.userByPhone(phone);
            if (user == null) {
                throw new Fail(11, "该手机号尚未注册");
            }
            checkCode(srv, phone, call.str("verify_code"));
            user.addProperty("password", password(call.str("password")));
            srv.smsCodes.remove(phone);
            // A reset by code signs the user out everywhere, because every token mapped to that
            // user id is removed.
            srv.tokens.values().removeIf(id -> id.equals(s(user, "user_id")));
            return null;
        });
        srv.on("user.php?changePasswordForLoginUser", false, call -> {
            if (!s(call.user, "password").equals(call.str("old_password"))) {
                throw new Fail(5, "原密码错误");
            }
            call.user.addProperty("password", password(call.str("new_password")));
            return null;
        });
        srv.on("user.php?getImAccount", false, call ->
                obj("im_user_name", s(call.user, "im_user_name"), "im_user_pwd", s(call.user, "im_user_pwd")));
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(2, "手机号码格式不正确");
        }
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) {
            throw new Fail(4, "密码至少6位");
        }
        return password;
    }

    /** Makes a random code for the phone, keeps it and prints the SMS that it stands for. */
    private static JsonObject sendCode(ReplacementServer srv, String phone) {
        String code = String.format("%06d", srv.random.nextInt(1000000));
        srv.smsCodes.put(phone, code);
        System.out.println("[replacement server] SMS to " + phone + ": 您的验证码是" + code + "，请勿告诉他人。");
        return obj("time_gap", 60);
    }

    private static void checkCode(ReplacementServer srv, String phone, String code) {
        if (code.isEmpty() || !code.equals(srv.smsCodes.get(phone))) {
            throw new Fail(3, "验证码错误");
        }
    }

    private static JsonObject session(ReplacementServer srv, JsonObject user) {
        String token = srv.newToken();
        srv.tokens.put(token, s(user, "user_id"));
        return obj("user_id", s(user, "user_id"), "token", token);
    }
}
