package replacement.server;

import com.google.gson.JsonObject;

import java.util.List;

/** Test access to the replacement server's state for the "me" jobs: a user and the stored feedback. */
public final class MeServerState {
    private MeServerState() {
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

    public static void setAppVersion(ReplacementServer server, int code, String name) {
        synchronized (server) {
            server.data.getAsJsonObject("app_version").addProperty("version_code", code);
            server.data.getAsJsonObject("app_version").addProperty("version_name", name);
        }
    }
}
