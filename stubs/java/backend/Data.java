// Part of the backend stand-in (see Backend): building replies and filtering, searching and paging records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

public final class Data {
    private Data() {
    }

    /** A success reply: {rspCode "0", rspDesc, info}. */
    public static JsonObject ok(JsonElement info) {
        JsonObject reply = fail("0", "成功");
        if (info != null) {
            reply.add("info", info);
        }
        return reply;
    }

    public static JsonObject fail(String code, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rspCode", code);
        reply.addProperty("rspDesc", desc);
        return reply;
    }

    public static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The records that pass the test (copies are not made: changes reach the table). */
    public static JsonArray where(JsonArray records, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement element : records) {
            if (test.test(element.getAsJsonObject())) {
                out.add(element);
            }
        }
        return out;
    }

    /** Records whose field equals the value; an empty value matches all. */
    public static JsonArray match(JsonArray records, String field, String value) {
        return value == null || value.isEmpty() ? records : where(records, r -> value.equals(str(r, field)));
    }

    /** Records one of whose fields contains the keyword; an empty keyword matches all. */
    public static JsonArray search(JsonArray records, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return records;
        }
        return where(records, r -> {
            for (String field : fields) {
                if (str(r, field).contains(keyword)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Page number pageNum (from 1) of size pageSize. */
    public static JsonArray page(JsonArray records, int pageNum, int pageSize) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < records.size() && i < from + pageSize; i++) {
            out.add(records.get(i));
        }
        return out;
    }

    /** Number of pages of the given size. */
    public static int pages(JsonArray records, int pageSize) {
        return (records.size() + pageSize - 1) / pageSize;
    }

    /** Removes the records whose field is one of the values; returns how many went. */
    public static int remove(JsonArray records, String field, java.util.Collection<String> values) {
        int removed = 0;
        for (int i = records.size() - 1; i >= 0; i--) {
            if (values.contains(str(records.get(i).getAsJsonObject(), field))) {
                records.remove(i);
                removed++;
            }
        }
        return removed;
    }
}
