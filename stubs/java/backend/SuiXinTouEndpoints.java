// Part of the backend stand-in (see Backend): the 易投 product search.
package backend;

import com.google.gson.JsonObject;

final class SuiXinTouEndpoints {
    private SuiXinTouEndpoints() {
    }

    static void register(Backend b) {
        // the products whose name holds riskName, with a new session for the insure page
        b.on("isales/sxt/getRiskCodeByName", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("sessionId", "sxt" + b.nextId());
            info.add("opMajorRisks", Data.search(b.table("sxtProducts"), r.param("riskName"), "riskName"));
            return Data.ok(info);
        });
    }
}
