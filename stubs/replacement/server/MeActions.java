// Part of the replacement server (see ReplacementServer): the "me" actions of user.php: personal
// info, addresses, user centre, balance and recharge, goods orders, notifications and feedback.
// A recharge hands out payment parameters only; the balance grows when a payment is made, and no
// payment provider stands behind this server.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static replacement.server.ReplacementServer.Call;
import static replacement.server.ReplacementServer.Fail;
import static replacement.server.ReplacementServer.arr;
import static replacement.server.ReplacementServer.copy;
import static replacement.server.ReplacementServer.d;
import static replacement.server.ReplacementServer.i;
import static replacement.server.ReplacementServer.matches;
import static replacement.server.ReplacementServer.money;
import static replacement.server.ReplacementServer.now;
import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.objs;
import static replacement.server.ReplacementServer.page;
import static replacement.server.ReplacementServer.s;

final class MeActions {
    private static final String[] PERSONAL_KEYS = {"user_id", "alias", "sex", "avatar", "birthday", "mobile_phone"};

    private MeActions() {
    }

    static void install(ReplacementServer srv) {
        srv.on("user.php?getPersonalInfo", false, call -> {
            JsonObject info = copy(call.user, PERSONAL_KEYS);
            info.add("address_list", addresses(srv, call.user));
            return info;
        });
        srv.on("user.php?setPersonalInfo", false, call -> {
            if (call.has("alias")) {
                String alias = call.str("alias").trim();
                if (alias.isEmpty() || alias.length() > 10) {
                    throw new Fail(2, "昵称须为1到10个字");
                }
                call.user.addProperty("alias", alias);
            } else if (call.has("sex")) {
                int sex = call.num("sex", 0);
                if (sex < 0 || sex > 2) {
                    throw new Fail(2, "性别有误");
                }
                call.user.addProperty("sex", sex);
            } else if (call.has("birthday")) {
                call.user.addProperty("birthday", call.str("birthday"));
            } else {
                throw new Fail(2, "没有要修改的资料");
            }
            return null;
        });
        srv.on("user.php?getUserCenterHomepage", false, call -> {
            JsonObject info = copy(call.user, PERSONAL_KEYS);
            info.addProperty("user_rank", i(call.user, "user_rank"));
            info.addProperty("user_money", money(d(call.user, "user_money")));
            info.addProperty("cart_count", 0);
            return info;
        });
        srv.on("user.php?getUserMoney", false, call -> obj("user_money", money(d(call.user, "user_money")),
                "recharge_rule", s(srv.data.getAsJsonObject("ranks"), "recharge_rule")));
        srv.on("user.php?recharge", false, call -> {
            double amount = money(call.dbl("amount"));
            if (amount <= 0) {
                throw new Fail(2, "请输入正确的充值金额");
            }
            String sn = srv.newOrderSn();
            JsonObject params = srv.paymentParams(call.num("pay_id", 0), sn, amount, "账户充值");
            srv.recharges.add(obj("recharge_sn", sn, "amount", amount, "pay_id", call.num("pay_id", 0),
                    "paid", false, "_user_id", s(call.user, "user_id"), "add_time", now()));
            return params;
        });

        srv.on("user.php?getAddressList", false, call -> addresses(srv, call.user));
        srv.on("user.php?editAddress", false, call -> {
            long id = call.has("address_id") ? call.body.get("address_id").getAsLong() : 0;
            JsonObject stored = id == 0 ? null : address(call, id);
            JsonObject address = id == 0 ? obj("address_id", 0, "is_default", 0) : stored.deepCopy();
            for (String key : new String[]{"consignee", "mobile", "address", "zipcode"}) {
                if (call.has(key)) {
                    address.addProperty(key, call.str(key).trim());
                }
            }
            for (String key : new String[]{"province", "city", "district"}) {
                int region = call.num(key, 0);
                if (region != 0) {
                    if (!srv.data.getAsJsonObject("regions").has(String.valueOf(region))) {
                        throw new Fail(2, "暂不支持所选地区");
                    }
                    address.addProperty(key, region);
                }
            }
            if (s(address, "consignee").isEmpty() || s(address, "mobile").isEmpty() || s(address, "address").isEmpty()
                    || i(address, "province") == 0 || i(address, "city") == 0) {
                throw new Fail(2, "请填写完整的收货地址");
            }
            JsonArray all = arr(call.user, "addresses");
            if (id == 0) {
                address.addProperty("address_id", srv.nextId());
                all.add(address);
            } else {
                address.entrySet().forEach(e -> stored.add(e.getKey(), e.getValue()));
                address = stored;
            }
            if (call.num("is_default", 0) == 1 || all.size() == 1) {
                objs(all).forEach(a -> a.addProperty("is_default", 0));
                address.addProperty("is_default", 1);
            }
            return null;
        });
        srv.on("user.php?deleteAddress", false, call -> {
            JsonObject address = address(call, call.body.get("address_id").getAsLong());
            JsonArray all = arr(call.user, "addresses");
            all.remove(address);
            if (i(address, "is_default") == 1 && all.size() > 0) {
                all.get(0).getAsJsonObject().addProperty("is_default", 1);
            }
            return null;
        });

        srv.on("user.php?getGoodsOrderList", false, call -> {
            List<Integer> state = call.ints("order_status");
            List<Integer> pay = call.ints("pay_status");
            List<Integer> shipping = call.ints("shipping_status");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : objs(arr(call.user, "goods_orders"))) {
                if (matches(state, i(o, "order_status")) && matches(pay, i(o, "pay_status")) && matches(shipping, i(o, "shipping_status"))) {
                    list.add(o.deepCopy());
                }
            }
            list.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
            return page(call, "order_list", list, 10);
        });
        srv.on("user.php?getNotifications", false, call -> {
            List<JsonObject> list = new ArrayList<>();
            objs(arr(call.user, "notifications")).forEach(n -> list.add(0, n.deepCopy()));
            return page(call, "notification_list", list, 10);
        });
        srv.on("user.php?addFeedbackForImprovement", false, call -> feedback(srv, call, "improvement"));
        srv.on("user.php?addFeedbackForMoreService", false, call -> feedback(srv, call, call.str("service_name")));
    }

    private static JsonObject address(Call call, long id) {
        for (JsonObject a : objs(arr(call.user, "addresses"))) {
            if (a.get("address_id").getAsLong() == id) {
                return a;
            }
        }
        throw new Fail(2, "地址不存在");
    }

    /** The user's addresses as the app reads them: region names instead of region ids. */
    private static JsonArray addresses(ReplacementServer srv, JsonObject user) {
        JsonObject regions = srv.data.getAsJsonObject("regions");
        JsonArray list = new JsonArray();
        for (JsonObject a : objs(arr(user, "addresses"))) {
            JsonObject item = copy(a, "address_id", "consignee", "mobile", "address", "is_default", "zipcode");
            item.addProperty("province", s(regions, s(a, "province")));
            item.addProperty("city_name", s(regions, s(a, "city")));
            item.addProperty("district_name", s(regions, s(a, "district")));
            list.add(item);
        }
        return list;
    }

    private static JsonObject feedback(ReplacementServer srv, Call call, String kind) {
        String content = call.str("content").trim();
        if (content.isEmpty()) {
            throw new Fail(2, "请输入反馈内容");
        }
        srv.feedback.add(obj("user_id", s(call.user, "user_id"), "kind", kind, "content", content, "time", now()));
        System.out.println("[replacement server] feedback (" + kind + ") from " + s(call.user, "user_id") + ": " + content);
        return null;
    }
}
