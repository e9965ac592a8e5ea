// Part of the backend stand-in (see Backend): guest acquisition (agent licence, home strip, guest centre,
// smart-interview QR code), data in stubs/backend/guest.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.TreeMap;

final class GuestEndpoints {
    private GuestEndpoints() {
    }

    static void register(Backend b) {
        // the agent's licence; its tips are left out once the agent asked not to be reminded
        b.on("prd/ProductCenter/queryAgentBusinessNo", r -> {
            JsonArray found = Data.where(b.table("agentBusiness"), a -> r.param("agentNo").equals(Data.str(a, "agentNo"))
                    && r.param("agentCompany").equals(Data.str(a, "agentCompany")));
            JsonObject info = new JsonObject();
            info.addProperty("businessNo", found.size() == 0 ? "NO" : Data.str(found.get(0).getAsJsonObject(), "businessNo"));
            if (found.size() > 0 && !"NO".equals(Data.str(found.get(0).getAsJsonObject(), "noticeOrNot"))) {
                info.addProperty("tips", Data.str(found.get(0).getAsJsonObject(), "tips"));
            }
            return Data.ok(info);
        });
        b.on("prd/ProductCenter/noticeOrNot", r -> {
            for (JsonElement a : Data.match(b.table("agentBusiness"), "agentNo", staff(b))) {
                a.getAsJsonObject().addProperty("noticeOrNot", r.param("noticeOrNot"));
            }
            return Data.ok(null);
        });
        b.on("prd/ProductCenter/getHkListC", r -> Data.ok(Data.match(b.table("guestProducts"), "home", "true")));
        b.onOpen("prd/ProductCenter/queryHkCenterMenu", r -> Data.ok(b.table("guestTabs")));
        // classify "0" is all
        b.on("prd/ProductCenter/getHkListD", r -> Data.ok(Data.match(b.table("guestProducts"), "classify",
                "0".equals(r.param("classify")) ? "" : r.param("classify"))));
        b.on("prd/ProductCenter/isableHkQuery", r -> Data.ok(new JsonPrimitive(String.valueOf(Data.where(b.table("guestQueryStaff"),
                s -> Data.str(s, "staffNumber").equals(r.param("staffNumber"))).size() > 0))));
        // the smart-interview QR code: txxSign is the sorted parameters with the token, URL-safe Base64
        b.on("customer/qrCode/getQRCode", r -> {
            if (!signed(r)) {
                return Data.fail("2", "签名错误");
            }
            JsonArray found = Data.match(b.table("qrCodes"), "agntNum", r.param("agntNum"));
            return Data.ok(found.size() == 0 ? new JsonObject() : found.get(0));
        });
        b.on("customer/qrCode/saveQRCode", r -> {
            if (!signed(r)) {
                return Data.fail("2", "签名错误");
            }
            if (!r.parts.containsKey("file")) {
                return Data.fail("1", "请上传二维码");
            }
            JsonArray found = Data.match(b.table("qrCodes"), "agntNum", staff(b));
            JsonObject record = found.size() == 0 ? new JsonObject() : found.get(0).getAsJsonObject();
            if (found.size() == 0) {
                record.addProperty("agntNum", staff(b));
                b.table("qrCodes").add(record);
            }
            record.addProperty("qrCode", b.store(r.fileNames.get("file"), r.parts.get("file")));
            return Data.ok(null);
        });
        b.on("customer/qrCode/currentTime", r -> {
            if (!signed(r)) {
                return Data.fail("2", "签名错误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("currentTime", String.valueOf(System.currentTimeMillis()));
            return Data.ok(info);
        });
    }

    private static String staff(Backend b) {
        return Data.str(b.first("user"), "staffNumber");
    }

    private static boolean signed(Request r) {
        Map<String, String> fields = new TreeMap<>(r.params);
        fields.put("token", r.header("token"));
        return r.txxSigned(fields);
    }
}
