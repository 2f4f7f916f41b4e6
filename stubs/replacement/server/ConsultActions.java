// Part of the replacement server (see ReplacementServer): consulters, service orders (create, pay,
// list, cancel, comment, reminders) of doctorconsult.php and user.php, and the image upload.
// Order states: order_status 0 open, 1 confirmed, 2 cancelled, 4 refunded; pay_status 0 unpaid,
// 2 paid; shipping_status 0 not yet served, 1 or 2 served. Paying by WeChat or Alipay hands out parameters only:
// no provider stands behind them, so such orders stay unpaid.
package replacement.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
import static replacement.server.ReplacementServer.view;

/**
 * Serves the patient side of consultations from two stores. Consulters and goods orders live
 * inside each user object, while service orders sit in srv.serviceOrders tagged with _user_id, and
 * orders() filters them for the caller. createOrder links each order to a record through
 * _record_id. The buy, cancel, comment and reminder handlers find the order by order_sn, and
 * upload finds the record by that id. Buy and cancel check the user's goods orders first.
 */
final class ConsultActions {
    private static final String[] SERVICE_NAMES = {"图文咨询", "电话咨询", "预约加号", "线下问诊"};

    private ConsultActions() {
    }

    static void install(ReplacementServer srv) {
        // seeded orders in states that only the doctor's side would reach (confirmed, finished)
        objs(arr(srv.data, "service_orders")).forEach(srv.serviceOrders::add);
        srv.on("user.php?getConsulterList", false, call -> {
            JsonArray list = new JsonArray();
            objs(arr(call.user, "consulters")).forEach(c -> list.add(c.deepCopy()));
            return list;
        });
        srv.on("user.php?getConsulter", false, call -> consulter(call, call.num("consulter_id", 0)).deepCopy());
        srv.on("user.php?createConsulter", false, call -> {
            JsonObject c = obj("consulter_id", srv.nextId(), "is_default", 0);
            fillConsulter(call, c);
            if (s(c, "patient_name").isEmpty()) {
                throw new Fail(2, "请填写就诊人姓名");
            }
            arr(call.user, "consulters").add(c);
            // The first consulter a user adds always becomes the default, whatever is_default
            // says.
            setDefault(call, c, arr(call.user, "consulters").size() == 1 || call.num("is_default", 0) == 1);
            return obj("consulter_id", c.get("consulter_id"));
        });
        srv.on("user.php?updateConsulter", false, call -> {
            JsonObject c = consulter(call, call.num("consulter_id", 0));
            fillConsulter(call, c);
            if (call.has("is_default")) {
                setDefault(call, c, call.num("is_default", 0) == 1);
            }
            return null;
        });
        srv.on("user.php?setDefaultConsulter", false, call -> {
            setDefault(call, consulter(call, call.num("consulter_id", 0)), true);
            return null;
        });
        srv.on("user.php?deleteConsulter", false, call -> {
            JsonObject c = consulter(call, call.num("consulter_id", 0));
            JsonArray all = arr(call.user, "consulters");
            all.remove(c);
            if (i(c, "is_default") == 1 && all.size() > 0) {
                setDefault(call, all.get(0).getAsJsonObject(), true);
            }
            return null;
        });

        srv.on("user.php?getServicePriceForUser", false, call -> {
            double price = price(srv.requireDoctor(call.str("doctor_user_id")), call.num("service_type", 0));
            return obj("shop_price", price, "discount_price", discounted(srv, call.user, price),
                    "user_money", money(d(call.user, "user_money")));
        });
        srv.on("doctorconsult.php?createserviceorder", false, call -> createOrder(srv, call));
        srv.on("doctorconsult.php?buyservice", false, call -> {
            for (JsonObject goods : objs(arr(call.user, "goods_orders"))) {
                if (s(goods, "order_sn").equals(call.str("order_sn"))) {
                    return DoctorActions.payGoodsOrder(srv, call, goods);
                }
            }
            JsonObject order = order(srv, call);
            if (i(order, "order_status") != 0) {
                throw new Fail(2, "订单已取消或已完成，无法支付");
            }
            if (i(order, "pay_status") == 2) {
                throw new Fail(2, "订单已支付");
            }
            double amount = discounted(srv, call.user, d(order, "goods_price"));
            int payId = call.num("pay_id", 0);
            if (payId != 1) {
                return srv.paymentParams(payId, s(order, "order_sn"), amount, s(order, "doctor_name") + SERVICE_NAMES[serviceIndex(order)]);
            }
            double balance = d(call.user, "user_money");
            if (balance < amount) {
                throw new Fail(-100, "余额不足，请充值或选择其他支付方式");
            }
            call.user.addProperty("user_money", money(balance - amount));
            order.addProperty("pay_status", 2);
            // _paid keeps the discounted sum actually taken, so a later cancel refunds exactly
            // that. For example, a price of 100 at service_discount 80 charges money(80.0), and a
            // cancel refunds money(80.0).
            order.addProperty("_paid", amount);
            srv.notify(call.user, "订单支付成功", "您已用余额支付订单" + s(order, "order_sn") + "，金额" + amount + "元。");
            return obj("pay_id", 1, "status", 0);
        });
        srv.on("doctorconsult.php?getactiveserviceorder", false, call -> {
            int type = call.num("service_type", 0);
            String doctorId = s(srv.requireDoctor(call.str("doctor_user_id")), "user_id");
            JsonObject active = null;
            // The loop has no break, so with several open orders for this doctor and type, the one
            // stored last is returned.
            for (JsonObject o : orders(srv, call.user)) {
                if (s(o, "doctor_id").equals(doctorId)
                        && i(o, "service_type") == type && i(o, "order_status") <= 1 && i(o, "shipping_status") == 0) {
                    active = o;
                }
            }
            return active != null ? view(active) : obj("service_type", type, "order_sn", "");
        });
        srv.on("user.php?getServiceOrderList", false, call -> orderList(srv, call, false));
        srv.on("user.php?getFinishedServiceOrderList", false, call -> orderList(srv, call, true));
        srv.on("user.php?cancelServiceOrder", false, call -> {
            for (JsonObject goods : objs(arr(call.user, "goods_orders"))) {
                if (s(goods, "order_sn").equals(call.str("order_sn"))) {
                    cancelGoodsOrder(srv, call.user, goods);
                    return null;
                }
            }
            JsonObject order = order(srv, call);
            int status = i(order, "order_status");
            if (status == 2 || status == 4) {
                throw new Fail(2, "订单已取消");
            }
            if (status == 1 && i(order, "shipping_status") > 0) {
                throw new Fail(2, "订单已完成，无法取消");
            }
            String sn = s(order, "order_sn");
            if (i(order, "pay_status") == 2) {
                double paid = d(order, "_paid");
                call.user.addProperty("user_money", money(d(call.user, "user_money") + paid));
                order.addProperty("order_status", 4);
                srv.notify(call.user, "订单已退款", "订单" + sn + "已取消，" + paid + "元已退回您的余额。");
            } else {
                order.addProperty("order_status", 2);
                srv.notify(call.user, "订单已取消", "订单" + sn + "已取消。");
            }
            return null;
        });
        srv.on("user.php?addServiceOrderComment", false, call -> {
            JsonObject order = order(srv, call);
            String comment = call.str("comment").trim();
            if (comment.isEmpty()) {
                throw new Fail(2, "请输入评价内容");
            }
            // Only paid orders that are open or confirmed (status 0 or 1) can be rated, and each
            // only once.
            if (i(order, "pay_status") != 2 || i(order, "order_status") >= 2) {
                throw new Fail(2, "该订单暂不能评价");
            }
            if (order.get("has_comment").getAsBoolean()) {
                throw new Fail(2, "您已评价过该订单");
            }
            String alias = s(call.user, "alias");
            order.addProperty("has_comment", true);
            order.add("_comment", obj("order_sn", s(order, "order_sn"), "comment", comment, "time", now()));
            arr(srv.data, "comments").add(obj("doctor_user_id", s(order, "doctor_id"),
                    "name", (alias.isEmpty() ? "匿" : alias.substring(0, 1)) + "**",
                    "avatar", s(call.user, "avatar"), "content", comment, "time", now()));
            srv.notify(call.user, "评价成功", "感谢您对" + s(order, "doctor_name") + "医生的评价。");
            return null;
        });
        srv.on("user.php?getServiceOrderComment", false, call -> {
            JsonObject order = order(srv, call);
            if (!order.has("_comment")) {
                throw new Fail(2, "该订单尚未评价");
            }
            return order.getAsJsonObject("_comment").deepCopy();
        });
        srv.on("user.php?sendReminderForAppointmentService", false, call -> {
            JsonObject order = order(srv, call);
            // Types 0 and 1 never get reminders; only types 2 and up can, if paid and neither
            // cancelled nor refunded.
            if (i(order, "service_type") < 2 || i(order, "pay_status") != 2 || i(order, "order_status") >= 2) {
                throw new Fail(2, "该订单无需提醒");
            }
            order.addProperty("_arrived_time", now());
            tellDoctor(order, "患者" + patientName(order) + "已到达就诊地点，请及时接诊。");
            return null;
        });
        srv.on("user.php?sendCreateOrderNotify", false, call -> {
            JsonObject order = order(srv, call);
            tellDoctor(order, "患者" + patientName(order) + "购买了您的" + SERVICE_NAMES[serviceIndex(order)] + "服务，订单号"
                    + s(order, "order_sn") + "。");
            return null;
        });
        srv.on("user.php?imageUploader", false, call -> upload(srv, call));
    }

    private static JsonObject consulter(Call call, long id) {
        for (JsonObject c : objs(arr(call.user, "consulters"))) {
            if (c.get("consulter_id").getAsLong() == id) {
                return c;
            }
        }
        throw new Fail(2, "就诊人不存在");
    }

    private static void fillConsulter(Call call, JsonObject c) {
        for (String key : Arrays.asList("patient_name", "sex", "age", "telephone")) {
            if (call.has(key)) {
                c.add(key, call.body.get(key));
            }
        }
    }

    private static void setDefault(Call call, JsonObject consulter, boolean isDefault) {
        if (isDefault) {
            objs(arr(call.user, "consulters")).forEach(c -> c.addProperty("is_default", 0));
        }
        consulter.addProperty("is_default", isDefault ? 1 : 0);
    }

    private static double price(JsonObject doctor, int serviceType) {
        for (JsonObject service : objs(doctor.getAsJsonArray("services"))) {
            if (i(service, "service_type") == serviceType) {
                return d(service, "price");
            }
        }
        throw new Fail(2, "该医生暂未开通此项服务");
    }

    /** The price after the discount of the user's level. */
    private static double discounted(ReplacementServer srv, JsonObject user, double price) {
        // service_discount is a percentage: a price of 50 at a level discount of 90 gives money(50
        // * 90 / 100.0) = money(45.0).
        return money(price * i(srv.rank(i(user, "user_rank")), "service_discount") / 100.0);
    }

    private static int serviceIndex(JsonObject order) {
        return Math.max(0, Math.min(3, i(order, "service_type")));
    }

    private static List<JsonObject> orders(ReplacementServer srv, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : srv.serviceOrders) {
            if (s(o, "_user_id").equals(s(user, "user_id"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's service order named by order_sn. */
    private static JsonObject order(ReplacementServer srv, Call call) {
        for (JsonObject o : orders(srv, call.user)) {
            if (s(o, "order_sn").equals(call.str("order_sn"))) {
                return o;
            }
        }
        throw new Fail(2, "订单不存在");
    }

    private static JsonObject createOrder(ReplacementServer srv, Call call) {
        JsonObject doctor = srv.requireDoctor(call.str("doctor_user_id"));
        int type = call.num("service_type", 0);
        double price = price(doctor, type);
        // Type 0 reads requirement_for_msg, type 1 reads patient_info_for_phone, and every other
        // type reads requirement_for_appointment.
        JsonObject req = call.obj(type == 0 ? "requirement_for_msg" : type == 1 ? "patient_info_for_phone" : "requirement_for_appointment");
        if (req == null) {
            throw new Fail(2, type == 0 ? "请填写病情描述" : "请填写就诊信息");
        }
        // Without a consulter_id the lookup uses id 0, which fails unless some consulter has that
        // id.
        JsonObject patient = consulter(call, req.has("consulter_id") ? req.get("consulter_id").getAsLong() : 0);
        long recordId = srv.nextId();
        String sn = srv.newOrderSn();
        JsonObject order = obj("order_sn", sn, "order_status", 0, "pay_status", 0, "shipping_status", 0,
                "service_type", type, "add_time", now(), "has_comment", false, "doctor_id", s(doctor, "user_id"),
                "doctor_name", s(doctor, "alias"), "avatar", s(doctor, "avatar"), "hospital_name", s(doctor, "hospital_name"),
                "title_name", s(doctor, "title_name"), "goods_price", price, "_user_id", s(call.user, "user_id"),
                "_record_id", recordId);
        JsonObject reply = obj("order_sn", sn);
        if (type == 0) {
            JsonObject record = obj("ill_name", s(req, "ill_name"), "ill_detials", s(req, "ill_detials"),
                    "patient_name", s(patient, "patient_name"), "sex", i(patient, "sex"), "age", i(patient, "age"),
                    "symptom_image", new JsonArray());
            order.add("data_for_msg", obj("im_user_name", s(call.user, "im_user_name"), "im_doctor_name", s(doctor, "im_user_name"),
                    "symptom_record_id", recordId, "symptom_record_data", record, "user_avatar", s(call.user, "avatar")));
            reply.addProperty("symptom_record_id", recordId);
        } else {
            JsonObject info = copy(req, "consulter_id", "disease_name", "disease_description", "prefer_day", "prefer_time");
            info.add("patient_name", patient.get("patient_name"));
            info.addProperty("sex", i(patient, "sex"));
            info.addProperty("age", i(patient, "age"));
            info.addProperty("telephone", s(patient, "telephone"));
            info.addProperty("user_avatar", s(call.user, "avatar"));
            info.addProperty("confirmed_time", "");
            info.add("pictures", new JsonArray());
            if (type == 1) {
                order.add("data_for_phone", info);
                reply.addProperty("phone_record_id", recordId);
            } else {
                JsonObject clinic = DoctorActions.clinic(srv, s(doctor, "user_id"));
                info.addProperty("address_string", s(clinic, "address_string"));
                info.addProperty("address_type", i(clinic, "address_type"));
                order.add("data_for_appointment", info);
                reply.addProperty("appointment_record_id", recordId);
            }
        }
        srv.serviceOrders.add(order);
        srv.notify(call.user, "订单已提交", "您向" + s(doctor, "alias") + "医生提交的" + SERVICE_NAMES[serviceIndex(order)]
                + "订单" + sn + "已生成，请尽快支付。");
        return reply;
    }

    /**
     * The user's orders of one service type, newest first, filtered by the status lists; the
     * finished list holds done, cancelled and refunded orders only.
     */
    private static JsonObject orderList(ReplacementServer srv, Call call, boolean finished) {
        List<Integer> pay = call.ints("pay_status");
        List<Integer> state = call.ints("order_status");
        List<Integer> shipping = call.ints("shipping_status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders(srv, call.user)) {
            int status = i(o, "order_status");
            // An order counts as finished in three cases: confirmed and served (status 1 with
            // shipping 1 or 2), cancelled (status 2) or refunded (status 4).
            boolean done = status == 1 && i(o, "shipping_status") > 0 || status == 2 || status == 4;
            if (i(o, "service_type") == call.num("service_type", 0) && (!finished || done)
                    && matches(pay, i(o, "pay_status")) && matches(state, status) && matches(shipping, i(o, "shipping_status"))) {
                // Stored orders are in creation order, so putting each match at index 0 reverses
                // them.
                list.add(0, view(o));
            }
        }
        return page(call, "service_list", list, 10);
    }

    private static void cancelGoodsOrder(ReplacementServer srv, JsonObject user, JsonObject goods) {
        String sn = s(goods, "order_sn");
        if (i(goods, "order_status") == 2 || i(goods, "order_status") == 4) {
            throw new Fail(2, "订单已取消");
        }
        if (i(goods, "shipping_status") > 0) {
            throw new Fail(2, "订单已发货，无法取消");
        }
        if (i(goods, "pay_status") == 2) {
            user.addProperty("user_money", money(d(user, "user_money") + d(goods, "order_amount")));
            goods.addProperty("order_status", 4);
            srv.notify(user, "订单已退款", "订单" + sn + "已取消，" + d(goods, "order_amount") + "元已退回您的余额。");
        } else {
            goods.addProperty("order_status", 2);
            srv.notify(user, "订单已取消", "订单" + sn + "已取消。");
        }
    }

    private static String patientName(JsonObject order) {
        for (String key : Arrays.asList("data_for_phone", "data_for_appointment")) {
            if (order.has(key)) {
                return s(order.getAsJsonObject(key), "patient_name");
            }
        }
        return s(order.getAsJsonObject("data_for_msg").getAsJsonObject("symptom_record_data"), "patient_name");
    }

    /** Stands for the push message or SMS that the real server sends to the doctor. */
    private static void tellDoctor(JsonObject order, String text) {
        arr(order, "_doctor_messages").add(obj("time", now(), "text", text));
        System.out.println("[replacement server] to doctor " + s(order, "doctor_name") + ": " + text);
    }

    /**
     * Keeps the multipart part "file" as an image and links it: to the user as the avatar, or to
     * the consultation record named by the X-Forever-Green-Symptom/Phone/Appointment-Id header.
     */
    private static JsonObject upload(ReplacementServer srv, Call call) {
        byte[] image = filePart(call);
        String type = call.headers.getFirst("X-Forever-Green-Business-Type");
        JsonArray target = null;
        if (!"avatar".equals(type)) {
            String header = "msg_consult".equals(type) ? "Symptom" : "phone_consult".equals(type) ? "Phone"
                    : "appointment_consult".equals(type) ? "Appointment" : null;
            String recordId = header == null ? null : call.headers.getFirst("X-Forever-Green-" + header + "-Id");
            String key = "msg_consult".equals(type) ? "data_for_msg" : "phone_consult".equals(type) ? "data_for_phone" : "data_for_appointment";
            for (JsonObject o : orders(srv, call.user)) {
                // An unknown business type gives a null recordId, which no order matches, so the
                // call fails below.
                if (s(o, "_record_id").equals(recordId) && o.has(key)) {
                    JsonObject record = o.getAsJsonObject(key);
                    target = header.equals("Symptom") ? arr(record.getAsJsonObject("symptom_record_data"), "symptom_image") : arr(record, "pictures");
                }
            }
            if (target == null) {
                throw new Fail(2, "咨询记录不存在");
            }
        }
        String name = "upload_" + srv.nextId() + ".png";
        srv.images.put(name, image);
        String url = srv.baseUrl() + "images/" + name;
        if (target != null) {
            target.add(url);
        } else {
            call.user.addProperty("avatar", url);
        }
        return obj("url", url);
    }

    /** The bytes of the multipart part named "file". */
    private static byte[] filePart(Call call) {
        String type = call.headers.getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            byte[] boundary = ("--" + type.substring(at + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
            // ISO-8859-1 maps each byte to one char, so the indexes found in text are also byte
            // offsets into call.raw.
            String text = new String(call.raw, StandardCharsets.ISO_8859_1);
            String mark = new String(boundary, StandardCharsets.ISO_8859_1);
            for (int start = text.indexOf(mark); start >= 0; start = text.indexOf(mark, start + mark.length())) {
                int head = text.indexOf("\r\n\r\n", start);
                int end = text.indexOf("\r\n" + mark, start + mark.length());
                if (head > 0 && end > head && text.substring(start, head).contains("name=\"file\"")) {
                    // The part body starts after the blank line and ends before the CRLF that
                    // precedes the next boundary.
                    return Arrays.copyOfRange(call.raw, head + 4, end);
                }
            }
        }
        throw new Fail(2, "未收到图片");
    }
}
