// Part of the replacement server (see ReplacementServer): departments, doctors, comments, ranks and
// search (homepage.php, commoninfo.php, doctorinfo.php, search.php), following doctors (user.php) and
// paying a goods order (buyservice of doctorconsult.php hands goods order serials on to payGoodsOrder).
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static replacement.server.ReplacementServer.Call;
import static replacement.server.ReplacementServer.Fail;
import static replacement.server.ReplacementServer.arr;
import static replacement.server.ReplacementServer.copy;
import static replacement.server.ReplacementServer.d;
import static replacement.server.ReplacementServer.doctorInfos;
import static replacement.server.ReplacementServer.i;
import static replacement.server.ReplacementServer.money;
import static replacement.server.ReplacementServer.obj;
import static replacement.server.ReplacementServer.objs;
import static replacement.server.ReplacementServer.page;
import static replacement.server.ReplacementServer.s;

final class DoctorActions {
    private DoctorActions() {
    }

    static void install(ReplacementServer srv) {
        srv.on("homepage.php?get_homepage_all", true, call -> obj(
                "banner_items", srv.data.getAsJsonArray("banners").deepCopy(),
                "doctor_list", doctorInfos(sorted(srv, doctors(srv, 0), 1)),
                "department_list", topDepartments(srv),
                "goods_list", goods(srv, "")));
        srv.on("homepage.php?get_consult_homepage", true, call -> {
            JsonArray lists = new JsonArray();
            for (JsonObject dep : objs(srv.data.getAsJsonArray("departments"))) {
                List<JsonObject> docs = doctors(srv, i(dep, "department_id"));
                if (i(dep, "parent_id") == 0 && !docs.isEmpty()) {
                    lists.add(obj("department_id", i(dep, "department_id"), "doctor_list", doctorInfos(docs)));
                }
            }
            return obj("department_list", topDepartments(srv), "doctor_lists", lists);
        });
        srv.on("commoninfo.php?get_department_list", true, call ->
                page(call, "department_list", objs(srv.data.getAsJsonArray("departments")), 100));
        // order 1: most consulted first; 2: most followed first
        srv.on("doctorinfo.php?get_doctor_list", true, call -> page(call, "doctor_list",
                list(doctorInfos(sorted(srv, doctors(srv, call.num("department_id", 0)), call.num("order", 1)))), 10));
        srv.on("homepage.php?get_doctor_consult_page", true, call -> {
            JsonObject doc = srv.requireDoctor(call.str("doctor_id"));
            String id = s(doc, "user_id");
            JsonObject user = call.has("user_id") ? srv.user(call.str("user_id")) : call.user;
            JsonArray services = new JsonArray();
            for (JsonObject service : objs(doc.getAsJsonArray("services"))) {
                JsonObject item = service.deepCopy();
                JsonObject clinic = clinic(srv, id);
                if (i(service, "service_type") >= 2 && clinic != null) {
                    item.add("address_type", clinic.get("address_type"));
                    item.add("address_string", clinic.get("address_string"));
                }
                services.add(item);
            }
            List<JsonObject> comments = comments(srv, id);
            return obj("detail_introduction", s(doc, "detail_introduction"),
                    "consults", consults(srv, doc), "comments", comments.size(), "fans", fans(srv, doc),
                    "is_attention", user != null && arr(user, "follows").contains(ReplacementServer.str(id)) ? 1 : 0,
                    "basic_info", ReplacementServer.doctorInfo(doc), "services", services,
                    "comments_list", page(call, "comments", comments, 3));
        });
        srv.on("homepage.php?get_doctor_comment_list", true, call ->
                page(call, "comments", comments(srv, s(srv.requireDoctor(call.str("doctor_id")), "user_id")), 10));
        srv.on("homepage.php?getUserRankList", true, call -> srv.data.getAsJsonObject("ranks").deepCopy());

        srv.on("search.php?get_hot_keys", true, call -> {
            JsonObject hot = srv.data.getAsJsonObject("hot_keys");
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement id : hot.getAsJsonArray("doctors")) {
                docs.add(srv.requireDoctor(id.getAsString()));
            }
            JsonArray goods = new JsonArray();
            for (JsonElement g : goods(srv, "")) {
                if (hot.getAsJsonArray("goods").contains(g.getAsJsonObject().get("goods_id"))) {
                    goods.add(g);
                }
            }
            return obj("hot_doctors", doctorInfos(docs), "hot_goods", goods);
        });
        srv.on("search.php?search_whole", true, call -> obj(
                "doctor_list", page(call, "list", list(doctorInfos(search(srv, call))), 3),
                "goods_list", page(call, "list", searchGoods(srv, call), 3)));
        srv.on("search.php?search_doctors", true, call -> page(call, "list", list(doctorInfos(search(srv, call))), 10));
        srv.on("search.php?search_goods", true, call -> page(call, "list", searchGoods(srv, call), 10));

        srv.on("user.php?setAttentionDoctor", false, call -> {
            JsonElement id = ReplacementServer.str(s(srv.requireDoctor(call.str("doctor_id")), "user_id"));
            if (!arr(call.user, "follows").contains(id)) {
                arr(call.user, "follows").add(id);
            }
            return obj("success", true);
        });
        srv.on("user.php?unsetAttentionDoctor", false, call -> {
            JsonElement id = ReplacementServer.str(s(srv.requireDoctor(call.str("doctor_id")), "user_id"));
            arr(call.user, "follows").remove(id);
            return obj("success", true);
        });
        // order 0: latest followed first; 1: most consulted first; 2: most followed first
        srv.on("user.php?getAttentionDoctorList", false, call -> {
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement id : arr(call.user, "follows")) {
                docs.add(0, srv.doctor(id.getAsString()));
            }
            docs.removeIf(doc -> doc == null);
            int order = call.num("order", 0);
            return page(call, "doctor_list", list(doctorInfos(order == 0 ? docs : sorted(srv, docs, order))), 10);
        });
    }

    /** Pays a user's goods order: from the balance when it is enough, else parameters for WeChat or Alipay. */
    static JsonObject payGoodsOrder(ReplacementServer srv, Call call, JsonObject order) {
        if (i(order, "order_status") != 0 || i(order, "pay_status") == 2) {
            throw new Fail(2, "订单已取消或已支付，无法支付");
        }
        String sn = s(order, "order_sn");
        double amount = d(order, "order_amount");
        int payId = call.num("pay_id", 0);
        if (payId != 1) {
            return srv.paymentParams(payId, sn, amount, "商品订单" + sn);
        }
        double balance = d(call.user, "user_money");
        if (balance < amount) {
            throw new Fail(2, "余额不足，订单需支付" + amount + "元，当前余额" + balance + "元");
        }
        call.user.addProperty("user_money", money(balance - amount));
        order.addProperty("pay_status", 2);
        srv.notify(call.user, "订单支付成功", "您已用余额支付订单" + sn + "，金额" + amount + "元。");
        return obj("pay_id", 1, "status", 0);
    }

    static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static JsonArray topDepartments(ReplacementServer srv) {
        JsonArray list = new JsonArray();
        for (JsonObject dep : objs(srv.data.getAsJsonArray("departments"))) {
            if (i(dep, "parent_id") == 0) {
                list.add(obj("id", i(dep, "department_id"), "name", s(dep, "department_name")));
            }
        }
        return list;
    }

    /** Doctors of a department or of its sub-departments; 0 or less means all. */
    private static List<JsonObject> doctors(ReplacementServer srv, int departmentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject doc : objs(srv.data.getAsJsonArray("doctors"))) {
            int dep = i(doc, "department_id");
            if (departmentId <= 0 || dep == departmentId || parent(srv, dep) == departmentId) {
                list.add(doc);
            }
        }
        return list;
    }

    private static int parent(ReplacementServer srv, int departmentId) {
        for (JsonObject dep : objs(srv.data.getAsJsonArray("departments"))) {
            if (i(dep, "department_id") == departmentId) {
                return i(dep, "parent_id");
            }
        }
        return 0;
    }

    private static List<JsonObject> sorted(ReplacementServer srv, List<JsonObject> docs, int order) {
        List<JsonObject> list = new ArrayList<>(docs);
        list.sort(Comparator.comparingInt(doc -> -(order == 2 ? fans(srv, doc) : consults(srv, doc))));
        return list;
    }

    static int consults(ReplacementServer srv, JsonObject doc) {
        int count = i(doc, "consults");
        for (JsonObject order : srv.serviceOrders) {
            count += s(order, "doctor_id").equals(s(doc, "user_id")) ? 1 : 0;
        }
        return count;
    }

    private static int fans(ReplacementServer srv, JsonObject doc) {
        int count = i(doc, "fans");
        for (JsonObject user : objs(arr(srv.data, "users"))) {
            count += arr(user, "follows").contains(ReplacementServer.str(s(doc, "user_id"))) ? 1 : 0;
        }
        return count;
    }

    static JsonObject clinic(ReplacementServer srv, String doctorUserId) {
        for (JsonObject clinic : objs(srv.data.getAsJsonArray("clinic_addresses"))) {
            if (s(clinic, "doctor_user_id").equals(doctorUserId)) {
                return clinic;
            }
        }
        return null;
    }

    /** The comments that users left on a doctor, newest first. */
    private static List<JsonObject> comments(ReplacementServer srv, String doctorUserId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : objs(arr(srv.data, "comments"))) {
            if (s(c, "doctor_user_id").equals(doctorUserId)) {
                list.add(copy(c, "avatar", "name", "content", "time"));
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> s(c, "time")).reversed());
        return list;
    }

    private static String keywords(Call call) {
        return call.str("keywords").trim();
    }

    /** Doctors whose name, hospital or department contains the keywords. */
    private static List<JsonObject> search(ReplacementServer srv, Call call) {
        String key = keywords(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject doc : objs(srv.data.getAsJsonArray("doctors"))) {
            if (!key.isEmpty() && (s(doc, "alias").contains(key) || s(doc, "hospital_name").contains(key)
                    || s(doc, "department_name").contains(key))) {
                list.add(doc);
            }
        }
        return list;
    }

    private static List<JsonElement> searchGoods(ReplacementServer srv, Call call) {
        return keywords(call).isEmpty() ? new ArrayList<>() : list(goods(srv, keywords(call)));
    }

    /** Goods summaries whose name or brief contains key; an empty key lists all goods. */
    private static JsonArray goods(ReplacementServer srv, String key) {
        JsonArray list = new JsonArray();
        for (JsonObject g : objs(srv.data.getAsJsonArray("goods"))) {
            if (s(g, "goods_name").contains(key) || s(g, "goods_brief").contains(key)) {
                list.add(copy(g, "goods_id", "goods_name", "goods_thumb", "goods_brief"));
            }
        }
        return list;
    }
}
