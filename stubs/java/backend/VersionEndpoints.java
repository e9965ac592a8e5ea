// Part of the backend stand-in (see Backend): the version check of the update.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VersionEndpoints {
    private VersionEndpoints() {
    }

    static void register(Backend b) {
        // the newest package of the app key, with the URL its file is served from
        b.on("isales/androidHotUpdate/apkUpdate", r -> {
            JsonObject newest = null;
            for (JsonElement e : Data.match(b.table("apkVersion"), "appKey", r.param("appKey"))) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Data.fail("1", "没有该应用的版本");
            }
            JsonObject info = newest.deepCopy();
            info.addProperty("downloadUrl", b.baseUrl() + "files/" + Data.str(newest, "file"));
            return Data.ok(info);
        });
    }
}
