package replacement.server;

import com.google.gson.JsonObject;

import java.util.List;

/** Test access to the replacement server's state: a user, the stored feedback, what a doctor was told. */
public final class ServerState {
    private ServerState() {
    }

    public static JsonObject user(ReplacementServer server, String phone) {
        synchronized (server) {
            return server.userByPhone(phone).deepCopy();
        }
    }

    public static List<JsonObject> feedback(ReplacementServer server) {
        synchronized (server) {
            return new java.util.ArrayList<>(server.feedback);
        }
    }

    /** The messages the server sent the doctor about a service order (it stands for a push or an SMS). */
    public static List<JsonObject> doctorMessages(ReplacementServer server, String orderSn) {
        synchronized (server) {
            List<JsonObject> messages = new java.util.ArrayList<>();
            for (JsonObject order : server.serviceOrders) {
                if (orderSn.equals(order.get("order_sn").getAsString()) && order.has("_doctor_messages")) {
                    order.getAsJsonArray("_doctor_messages").forEach(m -> messages.add(m.getAsJsonObject().deepCopy()));
                }
            }
            return messages;
        }
    }

    /** Changes a doctor's picture, as the doctor does on the server's side; "" removes it. */
    public static String setDoctorAvatar(ReplacementServer server, String userId, String avatar) {
        synchronized (server) {
            String old = server.doctor(userId).get("avatar").getAsString();
            server.doctor(userId).addProperty("avatar", avatar);
            return old;
        }
    }

    public static void setAppVersion(ReplacementServer server, int code, String name) {
        synchronized (server) {
            server.data.getAsJsonObject("app_version").addProperty("version_code", code);
            server.data.getAsJsonObject("app_version").addProperty("version_name", name);
        }
    }
}
