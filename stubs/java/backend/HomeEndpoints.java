// Part of the backend stand-in (see Backend): the home tab's endpoints (modules, banners, express news,
// sign-in, branch office, robot and voice broadcast, help link), data in stubs/backend/home.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(Backend b) {
        // the user's home modules, in their "home" order: what the host's sign-in hands the plug-in
        JsonArray home = b.table("mainModules");
        for (int i = 1; i <= b.table("functions").size(); i++) {
            home.addAll(Data.match(b.table("functions"), "home", String.valueOf(i)));
        }
        // all modules, in groups
        b.on("isales/moreFunctions", r -> {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement module : b.table("functions")) {
                groups.computeIfAbsent(Data.str(module.getAsJsonObject(), "group"), k -> new JsonArray()).add(module);
            }
            JsonArray moduleList = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("resourceName", group.getKey());
                item.add("functionList", group.getValue());
                moduleList.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("moduleList", moduleList);
            return Data.ok(info);
        });
        b.on("isales/functionImageList", r -> {
            JsonArray urls = new JsonArray();
            for (JsonElement image : b.table("functionImages")) {
                urls.add(Data.str(image.getAsJsonObject(), "url"));
            }
            JsonObject info = new JsonObject();
            info.add("functionImageList", urls);
            return Data.ok(info);
        });
        b.on("isales/carouselfigure/list", r ->
                Data.ok(Data.match(Data.match(b.table("banners"), "func", "top"), "channel", r.param("channel"))));
        b.on("isales/carouselfigure/common/banner/list", r ->
                Data.ok(Data.match(Data.match(b.table("banners"), "func", r.param("func")), "channel", r.param("channel"))));
        // express news: the unread ones; a receipt leaves the list once marked read
        b.on("isales/expressNews/list", r -> {
            JsonObject info = new JsonObject();
            info.add("list", Data.where(b.table("expressNews"), n -> !"true".equals(Data.str(n, "read"))));
            return Data.ok(info);
        });
        b.on("isales/msg/markReceiptReaded", r -> {
            JsonArray marked = Data.where(b.table("expressNews"),
                    n -> n.has("identification") && r.param("id").equals(Data.str(n.getAsJsonObject("identification"), "id")));
            if (marked.size() == 0) {
                return Data.fail("1", "消息不存在");
            }
            for (JsonElement news : marked) {
                news.getAsJsonObject().addProperty("read", "true");
            }
            return Data.ok(null);
        });
        // sign-in: the settings of the signed-in user, and one sign-in a day
        b.on("attendance/signIn/popOrNot", r -> {
            JsonArray settings = Data.match(b.table("signSettings"), "staffNumber", r.param("userId"));
            return settings.size() == 0 ? Data.fail("1", "无签到配置") : Data.ok(settings.get(0));
        });
        b.on("attendance/signIn/signInOrNot", r -> {
            JsonObject reply = Data.ok(null);
            reply.addProperty("info", signedToday(b) ? "YES" : "NO");
            return reply;
        });
        b.on("attendance/signIn/signIn", r -> {
            if (signedToday(b)) {
                return Data.fail("1", "今日已签过到");
            }
            JsonObject record = new JsonObject();
            record.addProperty("staffNumber", staff(b));
            record.addProperty("date", today());
            b.table("signIns").add(record);
            int times = Data.where(Data.match(b.table("signIns"), "staffNumber", staff(b)),
                    s -> Data.str(s, "date").startsWith(today().substring(0, 7))).size();
            JsonArray settings = Data.match(b.table("signSettings"), "staffNumber", staff(b));
            JsonObject info = new JsonObject();
            info.addProperty("bounds", "本月第" + times + "次签到，积分+" + (settings.size() == 0 ? "0" : Data.str(settings.get(0).getAsJsonObject(), "points")));
            return Data.ok(info);
        });
        // the branch offices of the user's organisation
        b.on("prd/ProductCenter/branch/getBranchUrlByBranchOfficeV2", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            info.add("branchInfoList", Data.match(b.table("branchOffices"), "branchOffice",
                    Data.str(b.first("user"), "orgCode")));
            return Data.ok(info);
        });
        b.on("isales/queryRobot", r -> {
            JsonArray robot = Data.match(b.table("robots"), "channel", Data.str(b.first("user"), "channel"));
            return robot.size() == 0 ? Data.fail("1", "无机器人配置") : Data.ok(robot.get(0));
        });
        // broadcasts for the agent's rank; txxSign must be the sorted body parameters, URL-safe Base64
        b.on("customer/voice/broadcast", r -> {
            Map<String, String> fields = new TreeMap<>();
            for (Map.Entry<String, JsonElement> field : r.json.entrySet()) {
                fields.put(field.getKey(), field.getValue().getAsString());
            }
            if (!r.txxSigned(fields)) {
                return Data.fail("2", "签名错误");
            }
            JsonObject info = new JsonObject();
            info.add("list", Data.match(b.table("broadcasts"), "rank", r.param("rank")));
            return Data.ok(info);
        });
        b.on("isales/information/url", r -> Data.ok(b.first("informationUrls")));
    }

    private static String staff(Backend b) {
        return Data.str(b.first("user"), "staffNumber");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static boolean signedToday(Backend b) {
        return Data.match(Data.match(b.table("signIns"), "staffNumber", staff(b)), "date", today()).size() > 0;
    }
}
