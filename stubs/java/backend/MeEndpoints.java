// Part of the backend stand-in (see Backend): the me tab — the profile, the business card and the AC red dot.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(Backend b) {
        // the signed-in user's record with the profile kept for the staff number
        b.on("isales/sys/myInfo", r -> {
            JsonObject user = b.first("user").deepCopy();
            JsonArray profile = Data.match(b.table("profiles"), "staffNumber", Data.str(user, "staffNumber"));
            if (profile.size() == 0) {
                return Data.fail("1", "未查到个人信息");
            }
            for (Map.Entry<String, JsonElement> field : profile.get(0).getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
            JsonObject info = new JsonObject();
            info.add("user", user);
            return Data.ok(info);
        });
        // the card service takes no token
        b.onOpen("agentcenter/card/ifHasCard", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("flag", card(b, r.param("staffNumber")) == null ? "N" : "Y");
            return Data.ok(info);
        });
        b.onOpen("agentcenter/card/getAgentInfo", r -> Data.ok(card(b, r.param("staffNumber"))));
        // the AC service answers {code}: 0 while the agent has an unread reservation
        b.onOpen("operation/reservation/findRedByAgent", r -> {
            JsonArray unread = Data.where(b.table("acReservations"), a -> Data.str(a, "managerNo").equals(r.param("no"))
                    && Data.str(a, "managerCompany").equals(r.param("comp")) && !a.get("read").getAsBoolean());
            JsonObject reply = new JsonObject();
            reply.addProperty("code", unread.size() > 0 ? 0 : 1);
            return reply;
        });
    }

    private static JsonObject card(Backend b, String staffNumber) {
        JsonArray cards = Data.match(b.table("cards"), "agntnum", staffNumber);
        return staffNumber.isEmpty() || cards.size() == 0 ? null : cards.get(0).getAsJsonObject();
    }
}
