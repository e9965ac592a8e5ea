// Part of the backend stand-in (see Backend): the settings area — sign-out, login method, WeChat unbind,
// signed-in devices with their SMS check, and feedback with photos uploaded through COS.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class SettingEndpoints {
    private SettingEndpoints() {
    }

    static void register(Backend b) {
        b.on("isales/sys/logOut", r -> {
            b.first("user").addProperty("token", "");
            return Data.ok(null);
        });
        b.on("isales/sys/changeLoginMethod", r -> {
            b.first("user").addProperty("loginMethod", r.param("method"));
            return Data.ok(null);
        });
        b.on("isales/sys/cancleWxBind", r -> {
            JsonObject user = b.first("user");
            if (!r.param("staffNumber").equals(Data.str(user, "staffNumber"))) {
                return Data.fail("1", "工号不匹配");
            }
            user.addProperty("isBind", "0");
            user.addProperty("nickName", "");
            user.addProperty("headUrl", "");
            return Data.ok(null);
        });
        // the SMS "sent" to the user's phone is kept in smsCodes; the reply carries only its MD5
        b.on("isales/sys/deviceManagerSendMsg", r -> {
            String code = String.format("%06d", new Random().nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", Data.str(b.first("user"), "mobile"));
            sms.addProperty("code", code);
            b.table("smsCodes").add(sms);
            JsonObject info = new JsonObject();
            info.addProperty("compent", md5(code));
            return Data.ok(info);
        });
        b.on("isales/sys/currentOnlineDevice", r -> list(b.table("devices")));
        b.on("isales/sys/deleteOnlineDevice", r -> {
            List<String> seqNos = new ArrayList<>();
            r.json.getAsJsonArray("seqNoList").forEach(e -> seqNos.add(e.getAsString()));
            return Data.remove(b.table("devices"), "seqNo", seqNos) > 0 ? Data.ok(null) : Data.fail("1", "设备不存在");
        });
        b.on("isales/helpCenter/problemType", r -> list(b.table("problemTypes")));
        b.on("cos/getSignParams", r -> sign(b, r));
        b.on("isales/helpCenter/feedback", r -> {
            JsonObject feedback = r.json.deepCopy();
            String id = b.nextId();
            feedback.addProperty("id", id);
            feedback.addProperty("staffNumber", Data.str(b.first("user"), "staffNumber"));
            feedback.add("photos", new JsonArray());
            b.table("feedback").add(feedback);
            JsonObject info = new JsonObject();
            info.addProperty("taskFrom", "isales");
            info.addProperty("type", "feedback");
            info.addProperty("targetAddr", "isales/helpCenter/feedback");
            JsonObject params = new JsonObject();
            params.addProperty("id", id);
            info.add("params", params);
            return Data.ok(info);
        });
        // the uploaded photos' paths are joined to the feedback the task names
        b.on("cos/uploadFiles", r -> {
            String id = Data.str(new JsonParser().parse(r.param("params")).getAsJsonObject(), "id");
            JsonArray found = Data.match(b.table("feedback"), "id", id);
            if (id.isEmpty() || found.size() == 0) {
                return Data.fail("1", "任务不存在");
            }
            JsonArray photos = found.get(0).getAsJsonObject().getAsJsonArray("photos");
            for (String path : r.param("cosPathList").split(",")) {
                JsonArray object = Data.match(b.table("cosObjects"), "cosPath", path);
                if (!path.isEmpty() && object.size() > 0) {
                    photos.add(Data.str(object.get(0).getAsJsonObject(), "url"));
                }
            }
            return Data.ok(null);
        });
    }

    private static JsonObject list(JsonArray records) {
        JsonObject info = new JsonObject();
        info.add("list", records);
        return Data.ok(info);
    }

    /** Signs signNum new object paths and opens an upload route for each (the COS stand-in posts there). */
    private static JsonObject sign(Backend b, Request r) {
        JsonObject cos = b.first("cosConfig");
        String appid = Data.str(cos, "appid");
        String bucket = Data.str(cos, "bucket");
        JsonArray list = new JsonArray();
        for (int i = 0; i < r.intParam("signNum", 1); i++) {
            String cosPath = r.param("cosStr") + "/" + b.nextId() + "." + r.param("type");
            String sign = md5(cosPath + b.nextId());
            JsonObject entry = new JsonObject();
            entry.addProperty("cosPath", cosPath);
            entry.addProperty("sign", sign);
            list.add(entry);
            b.onOpen("cos-upload/" + appid + "/" + bucket + "/" + cosPath, upload -> {
                if (!sign.equals(upload.header("Authorization")) || !upload.parts.containsKey("filecontent")) {
                    JsonObject denied = new JsonObject();
                    denied.addProperty("code", -97);
                    denied.addProperty("message", "签名或文件无效");
                    return denied;
                }
                JsonObject object = new JsonObject();
                object.addProperty("cosPath", cosPath);
                object.addProperty("url", b.store(upload.fileNames.get("filecontent"), upload.parts.get("filecontent")));
                b.table("cosObjects").add(object);
                JsonObject data = new JsonObject();
                data.addProperty("access_url", Data.str(object, "url"));
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("message", "SUCCESS");
                reply.add("data", data);
                return reply;
            });
        }
        JsonObject info = new JsonObject();
        info.addProperty("appid", appid);
        info.addProperty("bucket", bucket);
        info.addProperty("region", b.baseUrl() + "cos-upload");
        info.add("list", list);
        return Data.ok(info);
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
