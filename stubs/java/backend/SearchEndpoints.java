// Part of the backend stand-in (see Backend): the search screens' endpoints (hot words, knowledge labels,
// reminder search; the plan-book search is served with the plan books in KnowledgeEndpoints).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(Backend b) {
        // hot words of the plan-book search: info is the list
        b.on("isales/hotKeyword/list", r -> Data.ok(hotWords(b, "businessHotWords", r)));
        // hot words of the product documents: info.list
        b.on("prd/product/prodRepository/hotword", r -> {
            JsonObject info = new JsonObject();
            info.add("list", hotWords(b, "productHotWords", r));
            return Data.ok(info);
        });
        // labels of the knowledge search
        b.on("preservation/oml/getLabelList", r -> Data.ok(b.table("knowledgeLabels")));
        // the signed-in user's reminders of one type whose title or content holds the keyword
        b.on("isales/msg/searchMsg", r -> {
            JsonArray mine = Data.match(Data.match(b.table("messages"), "msgType", r.param("msgType")),
                    "staffNumber", r.param("staffNumber"));
            JsonObject reply = Data.ok(Data.search(mine, r.param("keyword"), "title", "content"));
            reply.addProperty("pageNums", "1");
            return reply;
        });
    }

    private static JsonArray hotWords(Backend b, String table, Request r) {
        return Data.page(Data.match(b.table(table), "channel", r.param("channel")),
                r.intParam("currentPage", 1), r.intParam("pageSize", 6));
    }
}
