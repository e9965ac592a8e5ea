// Part of the backend stand-in (see Backend): the agent's to-dos. Work sheets and their feedback,
// confirmation letters, preservation to-dos, team and customer birthdays with the visit reports,
// approval / circulation messages (types 14 and 15 of the messages collection, answered on
// isales/msg/childMsg; other types go on to the handler registered before) and their target page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TodoEndpoints {
    private static final int MSG_PAGE_SIZE = 10;

    private TodoEndpoints() {
    }

    static void register(Backend b) {
        b.on("attendance/process/businessList", r -> {
            JsonArray open = sorted(Data.where(b.table("workSheets"),
                    s -> Data.str(s, "agntNum").equals(r.param("agntNum")) && !"1".equals(Data.str(s, "status"))),
                    "createTime", true);
            JsonObject info = new JsonObject();
            info.addProperty("totalAmount", String.valueOf(open.size()));
            info.add("array", Data.page(open, r.intParam("pageNo", 1), r.intParam("size", 10)));
            return Data.ok(info);
        });
        b.on("attendance/process/businessInfo", r -> {
            JsonObject sheet = sheet(b, r);
            return sheet == null ? Data.fail("1", "工单不存在") : Data.ok(sheet);
        });
        b.on("attendance/process/feedBack", r -> {
            JsonObject sheet = sheet(b, r);
            if (sheet == null) {
                return Data.fail("1", "工单不存在");
            }
            if ("1".equals(Data.str(sheet, "status"))) {
                return Data.fail("2", "该工单已反馈");
            }
            if (r.param("contactDate").isEmpty() || r.param("seeType").isEmpty() || r.param("iswilling").isEmpty()) {
                return Data.fail("3", "反馈信息不完整");
            }
            if ("1".equals(r.param("isSuccess")) && r.param("policyID").isEmpty()) {
                return Data.fail("3", "成交须填写保单号");
            }
            JsonObject feedBack = new JsonObject();
            for (String key : new String[]{"contactDate", "seeType", "iswilling", "isSuccess", "policyID", "resultComment"}) {
                feedBack.addProperty(key, r.param(key));
            }
            sheet.add("feedBack", feedBack);
            sheet.addProperty("status", "1");
            return Data.ok(null);
        });

        b.on("preservation/rt/queryAgentVisitSize", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("total", Data.where(b.table("confirmLetters"),
                    l -> Data.str(l, "staffNumber").equals(staff(b)) && "0".equals(Data.str(l, "status"))).size());
            return Data.ok(info);
        });
        b.on("preservation/getLaterHandleNum", r -> {
            // one row per kind of to-do, with how many of that kind wait
            Map<String, JsonObject> kinds = new LinkedHashMap<>();
            for (JsonElement e : Data.match(b.table("preservationTodos"), "staffNumber", r.param("staffNumber"))) {
                JsonObject todo = e.getAsJsonObject();
                JsonObject kind = kinds.computeIfAbsent(Data.str(todo, "type") + "/" + Data.str(todo, "processCode"), k -> {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"type", "processCode", "title"}) {
                        row.addProperty(key, Data.str(todo, key));
                    }
                    row.addProperty("num", "0");
                    return row;
                });
                kind.addProperty("num", String.valueOf(Integer.parseInt(Data.str(kind, "num")) + 1));
            }
            JsonArray info = new JsonArray();
            kinds.values().forEach(info::add);
            return Data.ok(info);
        });

        b.on("attendance/notify/teamBirthNotifyGroupList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("teamGroups")) {
                JsonObject group = e.getAsJsonObject().deepCopy();
                group.addProperty("groupTotal", String.valueOf(members(b, Data.str(group, "groupType")).size()));
                list.add(group);
            }
            return Data.ok(listInfo(list));
        });
        b.on("attendance/notify/teamBirthNotifyDetail", r -> {
            String groupType = Data.str(new JsonParser().parse(r.param("param")).getAsJsonObject(), "groupType");
            JsonArray list = new JsonArray();
            for (JsonElement e : members(b, groupType)) {
                JsonObject member = e.getAsJsonObject().deepCopy();
                member.addProperty("countDay", String.valueOf(daysToBirthday(Data.str(member, "birtyDay"))));
                list.add(member);
            }
            return Data.ok(listInfo(list));
        });

        b.on("customer/customerBirth/queryCustomerBirth", r -> {
            JsonArray customers = new JsonArray();
            for (JsonElement e : Data.match(b.table("customerBirthdays"), "staffNumber", staff(b))) {
                JsonObject customer = e.getAsJsonObject().deepCopy();
                customer.addProperty("days", String.valueOf(daysToBirthday(Data.str(customer, "birthday"))));
                customers.add(customer);
            }
            customers = sorted(customers, "days", false);
            int size = r.intParam("pageSize", 50);
            JsonObject info = new JsonObject();
            info.addProperty("maxPageNum", Data.pages(customers, size));
            info.add("DATA", Data.page(customers, r.intParam("pageNum", 1), size));
            return Data.ok(info);
        });
        b.on("attendance/task/finishTask", r -> {
            if (r.param("type").isEmpty() || r.param("clntNum").isEmpty()) {
                return Data.fail("1", "参数错误");
            }
            JsonObject done = r.json.deepCopy();
            done.addProperty("staffNumber", staff(b));
            b.table("taskDone").add(done);
            return Data.ok(null);
        });

        Backend.Handler otherMessages = b.route("isales/msg/childMsg");
        b.on("isales/msg/childMsg", r -> {
            if (!"14".equals(r.param("msgType")) && !"15".equals(r.param("msgType"))) {
                return otherMessages != null ? otherMessages.handle(r) : Data.fail("1", "不支持的消息类型");
            }
            JsonArray messages = Data.match(Data.match(b.table("messages"), "staffNumber", r.param("staffNumber")),
                    "msgType", r.param("msgType"));
            JsonObject reply = Data.ok(Data.page(messages, r.intParam("currentPage", 1), MSG_PAGE_SIZE));
            reply.addProperty("pageNums", String.valueOf(Data.pages(messages, MSG_PAGE_SIZE)));
            return reply;
        });
        b.on("attendance/message/messageToPage", r -> {
            JsonArray found = Data.match(Data.match(b.table("approvals"), "id", r.param("id")), "kind", r.param("type"));
            if (found.size() == 0) {
                return Data.fail("1", "该申请不存在");
            }
            JsonObject approval = found.get(0).getAsJsonObject();
            JsonObject info = new JsonObject();
            // the approver's page while it waits for this user's decision, the applicant's otherwise
            info.addProperty("toApprovePage", Data.str(approval, "approver").equals(staff(b))
                    && "0".equals(Data.str(approval, "status")));
            return Data.ok(info);
        });
    }

    private static String staff(Backend b) {
        return Data.str(b.first("user"), "staffNumber");
    }

    private static JsonObject sheet(Backend b, Request r) {
        JsonArray found = Data.match(Data.match(b.table("workSheets"), "businessId", r.param("businessId")),
                "businessType", r.param("businessType"));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The signed-in leader's team members of a group. */
    private static JsonArray members(Backend b, String groupType) {
        return Data.match(Data.match(b.table("teamMembers"), "leader", staff(b)), "groupType", groupType);
    }

    private static JsonObject listInfo(JsonArray list) {
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }

    /** Days from today to the next birthday; the date is "MM-dd" or ends in it ("yyyy-MM-dd"). */
    static long daysToBirthday(String date) {
        LocalDate today = LocalDate.now();
        MonthDay day = MonthDay.parse("--" + date.substring(date.length() - 5));
        LocalDate next = day.atYear(today.getYear());
        if (next.isBefore(today)) {
            next = day.atYear(today.getYear() + 1);
        }
        return ChronoUnit.DAYS.between(today, next);
    }

    /** The records ordered by a field, numerically when it is a number. */
    private static JsonArray sorted(JsonArray records, String field, boolean descending) {
        List<JsonObject> list = new ArrayList<>();
        records.forEach(e -> list.add(e.getAsJsonObject()));
        Comparator<JsonObject> order = Comparator.comparing(o -> Data.str(o, field),
                (x, y) -> x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y));
        list.sort(descending ? order.reversed() : order);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
