// Part of the backend stand-in (see Backend): the iSales OAuth requests (data in stubs/backend/permission.json)
// and the user's own order of the home modules.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class PermissionEndpoints {
    private PermissionEndpoints() {
    }

    static void register(Backend b) {
        // what the client asks; a request already answered is spent
        b.on("isales/oauth/infoList", r -> {
            JsonObject request = request(b, r.param("id"));
            if (request == null) {
                return Data.fail("1", "授权请求不存在");
            }
            return request.has("result") ? Data.fail("-100", "授权请求已失效") : Data.ok(request);
        });
        // the user's answer, kept once; the reply sends the user back to the client with it
        b.on("isales/oauth/confirm", r -> {
            JsonObject request = request(b, r.param("id"));
            if (request == null) {
                return Data.fail("1", "授权请求不存在");
            }
            boolean spent = request.has("result");
            if (!spent) {
                String result = "true".equals(r.param("result")) ? "true" : "false";
                request.addProperty("result", result);
                request.addProperty("targetUrl", Data.str(request, "redirectUrl") + "?result=" + result
                        + ("true".equals(result) ? "&code=" + b.nextId() : ""));
            }
            JsonObject info = new JsonObject();
            info.addProperty("targetUrl", Data.str(request, "targetUrl"));
            JsonObject reply = spent ? Data.fail("-100", "授权请求已失效") : Data.ok(null);
            reply.add("info", info);
            return reply;
        });
        // the home modules in the order given ("4,2,9,"): what the next sign-in hands over
        b.on("isales/customFunctionOrder", r -> {
            JsonArray modules = new JsonArray();
            for (String id : r.param("functionIds").split(",")) {
                JsonArray found = Data.match(b.table("functions"), "id", id);
                if (!id.isEmpty() && found.size() == 0) {
                    return Data.fail("1", "无此功能：" + id);
                }
                modules.addAll(id.isEmpty() ? new JsonArray() : found);
            }
            JsonArray home = b.table("mainModules");
            while (home.size() > 0) {
                home.remove(0);
            }
            home.addAll(modules);
            return Data.ok(null);
        });
    }

    private static JsonObject request(Backend b, String id) {
        JsonArray found = Data.match(b.table("oauthRequests"), "id", id);
        return id.isEmpty() || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
