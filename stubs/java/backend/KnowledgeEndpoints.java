// Part of the backend stand-in (see Backend): the knowledge library's endpoints (banners, modules, grouped
// items, third-level tabs, item lists, posters) and the plan-book picker's (types, lists, seed ids).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class KnowledgeEndpoints {
    private KnowledgeEndpoints() {
    }

    static void register(Backend b) {
        b.on("preservation/oml/getHeadKnlgList", r -> Data.ok(b.table("knowledgeBanners")));
        b.on("preservation/oml/getModuleListNew", r -> Data.ok(b.table("knowledgeModules")));
        // the module's second-level classes, each with its first three items
        b.on("preservation/oml/getMIndexList", r -> {
            JsonArray groups = new JsonArray();
            for (JsonElement c : Data.match(b.table("knowledgeClasses"), "moduleId", r.param("moduleId"))) {
                JsonObject group = c.getAsJsonObject().deepCopy();
                JsonArray items = new JsonArray();
                for (JsonElement item : Data.page(classItems(b, group, ""), 1, 3)) {
                    JsonObject row = item.getAsJsonObject().deepCopy();
                    row.add("simpleDesc", row.get("desc"));
                    row.add("imgUrl", row.get("faceImgUrl"));
                    items.add(row);
                }
                group.add("mList", items);
                groups.add(group);
            }
            JsonObject info = new JsonObject();
            info.addProperty("url", Data.str(moduleOf(b, r.param("moduleId")), "url"));
            info.add("mInfo", groups);
            return Data.ok(info);
        });
        b.on("preservation/oml/getTrcByScId", r -> Data.ok(Data.match(b.table("knowledgeTabs"), "scId", r.param("scId"))));
        // one page of the items of a class (and tab, label, keyword); total is the number of pages
        Backend.Handler list = r -> {
            JsonObject query = new JsonObject();
            query.addProperty("moduleId", r.param("moduleId"));
            query.addProperty("scdClassId", r.param("scdClassId"));
            JsonArray found = Data.search(classItems(b, query, r.param("trdClassId")), r.param("keyWord"), "title", "desc");
            if (!r.param("labelId").isEmpty()) {
                found = Data.where(found, item -> item.get("labels").toString().contains("\"id\":\"" + r.param("labelId") + "\""));
            }
            int length = r.intParam("length", 10);
            JsonObject info = new JsonObject();
            info.addProperty("total", String.valueOf(Data.pages(found, length)));
            info.addProperty("url", Data.str(moduleOf(b, r.param("moduleId")), "url"));
            info.add("list", Data.page(found, r.intParam("page", 1), length));
            return Data.ok(info);
        };
        b.on("preservation/oml/getOMListNew", list);
        b.on("preservation/oml/getOMListYH", list);
        b.on("isales/poster/getFindPosterList", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("orgName", Data.str(b.first("user"), "orgDesc"));
            info.add("list", Data.match(b.table("posters"), "channel", r.param("channel")));
            return Data.ok(info);
        });

        // plan books, channel 4: hot types and the products of the channel (and of a type)
        b.on("isales/planbook/planbookType", r -> Data.ok(Data.match(b.table("hotProductTypes"), "channel", r.param("channel"))));
        b.on("isales/planbook/findProductList", r -> {
            JsonArray found = Data.match(Data.match(b.table("hotProducts"), "channel", r.param("channel")),
                    "prospectusType", r.param("prospectusType"));
            JsonObject info = new JsonObject();
            info.add("info", Data.page(found, r.intParam("currentPage", 1), 10));
            JsonObject reply = Data.ok(info);
            reply.addProperty("pageNums", String.valueOf(Data.pages(found, 10)));
            return reply;
        });
        // plan books, other channels: the plan-book server (no token), param is URL-safe Base64 of a JSON object
        // holding agentInfo (its first field is the channel), pageNum, pageSize and planbookType or title
        b.onOpen("pbserver/v2/queryType", r -> {
            String channel = planQuery(r).get("agentInfo").getAsString().split("_")[0];
            JsonObject data = new JsonObject();
            data.add("info", Data.match(b.table("planBookTypes"), "channel", channel));
            return planReply(data);
        });
        b.onOpen("pbserver/v2/list", r -> {
            JsonObject query = planQuery(r);
            String channel = query.get("agentInfo").getAsString().split("_")[0];
            JsonArray found = Data.match(Data.match(b.table("planBooks"), "channel", channel), "planbookType",
                    query.has("planbookType") ? query.get("planbookType").getAsString() : "");
            found = Data.search(found, query.has("title") ? query.get("title").getAsString() : "", "title");
            JsonObject data = new JsonObject();
            data.addProperty("size", found.size());
            data.add("info", Data.page(found, query.get("pageNum").getAsInt(), query.get("pageSize").getAsInt()));
            return planReply(data);
        });
        // the seed id of a plan book for a staff member: kept once made
        b.on("isales/sys/seedId", r -> {
            JsonArray seeds = Data.match(Data.match(b.table("planSeeds"), "staffNumber", r.param("staffNumber")),
                    "riskCode", r.param("riskCode"));
            JsonObject seed;
            if (seeds.size() > 0) {
                seed = seeds.get(0).getAsJsonObject();
            } else {
                seed = new JsonObject();
                seed.addProperty("staffNumber", r.param("staffNumber"));
                seed.addProperty("riskCode", r.param("riskCode"));
                seed.addProperty("seedId", "seed" + b.nextId());
                b.table("planSeeds").add(seed);
            }
            return Data.ok(seed);
        });
    }

    private static JsonObject moduleOf(Backend b, String moduleId) {
        JsonArray modules = Data.match(b.table("knowledgeModules"), "moduleId", moduleId);
        return modules.size() > 0 ? modules.get(0).getAsJsonObject() : new JsonObject();
    }

    /** The items of the query's module and second-level class, and of the third-level tab if given. */
    private static JsonArray classItems(Backend b, JsonObject query, String trdClassId) {
        JsonArray items = Data.match(b.table("knowledgeItems"), "moduleId", Data.str(query, "moduleId"));
        return Data.match(Data.match(items, "scdClassId", Data.str(query, "scdClassId")), "trdClassId", trdClassId);
    }

    private static JsonObject planQuery(Request r) {
        return new JsonParser().parse(new String(Base64.getUrlDecoder().decode(r.param("param")),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject planReply(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "成功");
        reply.add("data", data);
        return reply;
    }
}
