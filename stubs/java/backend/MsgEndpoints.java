// Part of the backend stand-in (see Backend): the message centre. Message kinds with the unread count
// of each and in all, the messages of a kind (read when fetched) paged and searched, deleted on request, and the
// supplement request of a preservation reminder. A delete answers with the ids it removed and the pages left.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class MsgEndpoints {
    static final int PAGE_SIZE = 10;

    private MsgEndpoints() {
    }

    static void register(Backend b) {
        b.on("isales/msg/msgTypeList", r -> {
            JsonObject info = new JsonObject();
            info.add("list", b.table("msgTypes"));
            return Data.ok(info);
        });
        b.on("isales/msg/unReadMsgCount", r -> {
            JsonObject info = new JsonObject();
            for (JsonElement type : b.table("msgTypes")) {
                info.addProperty(Data.str(type.getAsJsonObject(), "unReadKey"), unread(b, r.param("staffNumber"), type).size());
            }
            return Data.ok(info);
        });
        // the badge: the signed-in user's unread messages of all kinds
        b.on("isales/msg/allUnreadMsgsNums", r -> {
            int count = 0;
            for (JsonElement type : b.table("msgTypes")) {
                count += unread(b, Data.str(b.first("user"), "staffNumber"), type).size();
            }
            JsonObject info = new JsonObject();
            info.addProperty("allUnreadMsgsNums", count);
            return Data.ok(info);
        });
        b.on("isales/msg/childMsg", r -> {
            JsonArray found = Data.search(mine(b, r.param("staffNumber"), r.param("msgType")), r.param("keyword"), "title", "content");
            JsonArray page = Data.page(found, r.intParam("currentPage", 1), PAGE_SIZE);
            for (JsonElement message : page) {
                message.getAsJsonObject().addProperty("read", "true");
            }
            JsonObject reply = Data.ok(page);
            reply.addProperty("pageNums", String.valueOf(Data.pages(found, PAGE_SIZE)));
            return reply;
        });
        b.on("isales/msg/deleteMsg", r -> {
            List<String> asked = Arrays.asList(r.param("msgIds").split(","));
            List<String> ids = new ArrayList<>();
            for (JsonElement message : mine(b, r.param("staffNumber"), r.param("msgType"))) {
                String id = Data.str(message.getAsJsonObject(), "id");
                if (asked.contains(id)) {
                    ids.add(id);
                }
            }
            if (ids.isEmpty()) {
                return Data.fail("1", "消息不存在或已删除");
            }
            Data.remove(b.table("messages"), "id", ids);
            JsonObject reply = Data.ok(new Gson().toJsonTree(ids));
            reply.addProperty("pageNums", String.valueOf(Data.pages(mine(b, r.param("staffNumber"), r.param("msgType")), PAGE_SIZE)));
            return reply;
        });
        b.on("preservation/getInfoByApplyID", r -> {
            JsonArray found = Data.match(Data.match(b.table("applies"), "applyID", r.param("applyID")),
                    "staffNumber", r.param("staffNumber"));
            return r.param("applyID").isEmpty() || found.size() == 0
                    ? Data.fail("1", "未查询到该申请，无需补充资料") : Data.ok(found.get(0));
        });
    }

    /** The staff member's unread messages of the kind that the message type names. */
    private static JsonArray unread(Backend b, String staffNumber, JsonElement type) {
        return Data.where(mine(b, staffNumber, Data.str(type.getAsJsonObject(), "msgType")), m -> !"true".equals(Data.str(m, "read")));
    }

    /** The messages of the staff member and of the given kind. */
    private static JsonArray mine(Backend b, String staffNumber, String msgType) {
        return Data.match(Data.match(b.table("messages"), "staffNumber", staffNumber), "msgType", msgType);
    }
}
