// Part of the backend stand-in (see Backend): renewal notices (message type 3 and their filter), and the
// complaint and service orders behind them with their state: notify, receipt, review, records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

final class RenewalEndpoints {
    private static final String[] TIMES = {"一周以内", "三个月以内", "六个月以内", "一年以内", "一年以上"};
    private static final Period[] PERIODS = {Period.ofWeeks(1), Period.ofMonths(3), Period.ofMonths(6), Period.ofYears(1)};

    private RenewalEndpoints() {
    }

    static void register(Backend b) {
        b.on("isales/msg/filter", r -> notices(Data.where(Data.match(mine(b, r.param("msgType")), "type", r.param("type")),
                n -> within(Data.str(n, "createDate"), r.param("time"))), r.intParam("pageNum", 1), r.intParam("pageSize", 10)));
        b.on("renewal/order/receipt/list", r -> Data.ok(Data.match(b.table("receiptForms"), "orderType", r.param("orderType"))));
        b.on("renewal/order/result/list", r -> Data.ok(Data.match(b.table("examineResults"), "orderType", r.param("orderType"))));
        b.on("renewal/order/complaint/makeupRecords", r -> paged(Data.match(b.table("makeupRecords"), "orderId", r.param("orderId")), r, "tatal"));
        b.on("renewal/order/complaint/notify", r -> {
            JsonObject order = order(b, "complaintOrders", r);
            if (order == null || !"director".equals(role(b, order)) || !"0".equals(Data.str(order, "stateCode"))) {
                return Data.fail("1", "该工单当前不能通知服务人员");
            }
            order.addProperty("stateCode", "1".equals(r.param("needNotify")) ? "1" : "-2");
            order.addProperty("hasNotified", r.param("needNotify"));
            return done();
        });
        // states: ready for a receipt, receipt filled (under review), sent back to contact again
        register(b, "complaint", "1", "2", "3");
        register(b, "service", "0", "1", "2");
    }

    private static void register(Backend b, String kind, String ready, String filled, String back) {
        String table = kind + "Orders";
        b.on("renewal/order/" + kind + "/info", r -> {
            JsonObject order = order(b, table, r);
            if (order == null) {
                return Data.fail("1", "工单不存在");
            }
            JsonObject info = order.deepCopy();
            info.remove("records");
            info.addProperty("role", role(b, order));
            info.add("lastestRecord", latest(order.getAsJsonArray("records")));
            return Data.ok(info);
        });
        b.on("renewal/order/" + kind + "/fill", r -> {
            JsonObject order = order(b, table, r);
            if (order == null || !"agent".equals(role(b, order)) || !Arrays.asList(ready, back).contains(Data.str(order, "stateCode"))) {
                return Data.fail("1", "该工单当前不能录入回执");
            }
            JsonObject agent = new JsonObject();
            agent.addProperty("role", "服务人员");
            agent.addProperty("date", now());
            agent.addProperty("receiptFormDesc", desc(b.table("receiptForms"), order, r.param("receiptForm"), "receiptFormDesc"));
            agent.addProperty("receiptContent", r.param("content"));
            JsonObject record = new JsonObject();
            record.add("agent", agent);
            record.add("director", new JsonObject());
            order.getAsJsonArray("records").add(record);
            order.addProperty("stateCode", filled);
            return done();
        });
        b.on("renewal/order/" + kind + "/examine", r -> {
            JsonObject order = order(b, table, r);
            if (order == null || !"director".equals(role(b, order)) || !filled.equals(Data.str(order, "stateCode"))) {
                return Data.fail("1", "该工单当前不能审核");
            }
            JsonArray records = order.getAsJsonArray("records");
            JsonObject director = records.get(records.size() - 1).getAsJsonObject().getAsJsonObject("director");
            director.addProperty("role", "主管");
            director.addProperty("date", now());
            director.addProperty("examineResult", desc(b.table("examineResults"), order, r.param("examineResult"), "examineResultDesc"));
            director.addProperty("examineContent", r.param("examineContent"));
            director.addProperty("directorName", Data.str(b.first("user"), "name"));
            director.addProperty("directorStaffNumber", Data.str(b.first("user"), "staffNumber"));
            order.addProperty("stateCode", "1".equals(r.param("examineResult")) ? back : "-1");
            return done();
        });
        b.on("renewal/order/" + kind + "/receiptRecord", r -> {
            JsonObject order = order(b, table, r);
            JsonArray records = order == null ? new JsonArray() : order.getAsJsonArray("records");
            JsonArray newestFirst = new JsonArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                newestFirst.add(records.get(i));
            }
            return paged(newestFirst, r, "total");
        });
    }

    /** A page of notices: {rspCode, rspDesc, pageNums, info: [...]}. */
    private static JsonObject notices(JsonArray list, int page, int size) {
        JsonObject reply = Data.ok(Data.page(list, page, size));
        reply.addProperty("pageNums", String.valueOf(Data.pages(list, size)));
        return reply;
    }

    /** A page of records as {info: {<countField>: pages, list: [...]}}. */
    private static JsonObject paged(JsonArray list, Request r, String countField) {
        int size = r.intParam("pageSize", 10);
        JsonObject info = new JsonObject();
        info.addProperty(countField, String.valueOf(Math.max(1, Data.pages(list, size))));
        info.add("list", Data.page(list, r.intParam("pageNum", 1), size));
        return Data.ok(info);
    }

    /** The signed-in user's messages of a kind. */
    private static JsonArray mine(Backend b, String msgType) {
        return Data.match(Data.match(b.table("messages"), "staffNumber", Data.str(b.first("user"), "staffNumber")), "msgType", msgType);
    }

    private static boolean within(String date, String time) {
        int index = Arrays.asList(TIMES).indexOf(time);
        if (index < 0) {
            return true;
        }
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        return index < PERIODS.length ? !day.isBefore(LocalDate.now().minus(PERIODS[index]))
                : day.isBefore(LocalDate.now().minusYears(1));
    }

    private static JsonObject order(Backend b, String table, Request r) {
        JsonArray found = Data.match(b.table(table), "id", r.param("orderId"));
        return r.param("orderId").isEmpty() || found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The signed-in user's part in the order: its director, its serving agent, or none. */
    private static String role(Backend b, JsonObject order) {
        String staff = Data.str(b.first("user"), "staffNumber");
        return staff.equals(Data.str(order, "directorStaffNumber")) ? "director" : staff.equals(Data.str(order, "staffNumber")) ? "agent" : "";
    }

    /** The label of a receipt form or review result code for the order's type. */
    private static String desc(JsonArray options, JsonObject order, String code, String field) {
        JsonArray found = Data.match(Data.match(options, "orderType", Data.str(order, "orderType")), "code", code);
        return found.size() == 0 ? code : Data.str(found.get(0).getAsJsonObject(), field);
    }

    /** The order's last record as the detail screens show it: the review if done, else the receipt. */
    private static JsonObject latest(JsonArray records) {
        JsonObject out = new JsonObject();
        if (records.size() > 0) {
            JsonObject last = records.get(records.size() - 1).getAsJsonObject();
            boolean reviewed = last.getAsJsonObject("director").has("role");
            JsonObject part = last.getAsJsonObject(reviewed ? "director" : "agent");
            String[] f = reviewed ? new String[]{"审核结果", "examineResult", "审核意见", "examineContent", "审核时间"}
                    : new String[]{"回执形式", "receiptFormDesc", "回执内容", "receiptContent", "回执时间"};
            out.addProperty("resultTitle", f[0]);
            out.addProperty("result", Data.str(part, f[1]));
            out.addProperty("contentTitle", f[2]);
            out.addProperty("content", Data.str(part, f[3]));
            out.addProperty("dateTitle", f[4]);
            out.addProperty("date", Data.str(part, "date"));
        }
        return out;
    }

    private static JsonObject done() {
        JsonObject info = new JsonObject();
        info.addProperty("desc", "成功");
        return Data.ok(info);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
