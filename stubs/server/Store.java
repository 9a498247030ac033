/* Stand-in for the app's backend: its in-memory database. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON objects and named single objects, seeded from the data files.
 * Collections and objects that were never seeded are created empty on first use.
 */
public final class Store {

    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, JsonObject> objects = new HashMap<>();
    private long sequence;

    /** The live collection of that name. */
    public synchronized List<JsonObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Appends to a collection, giving the object a new "id" string when it has none. */
    public synchronized JsonObject add(String name, JsonObject obj) {
        if (!obj.has("id") || obj.get("id").isJsonNull()) {
            obj.addProperty("id", nextId());
        }
        list(name).add(obj);
        return obj;
    }

    /** The object of that collection whose "id" (as a string) equals id, or null. */
    public synchronized JsonObject find(String name, String id) {
        for (JsonObject obj : list(name)) {
            if (id != null && obj.has("id") && id.equals(obj.get("id").getAsString())) {
                return obj;
            }
        }
        return null;
    }

    /** Removes and returns the object of that id, or null. */
    public synchronized JsonObject remove(String name, String id) {
        for (Iterator<JsonObject> it = list(name).iterator(); it.hasNext(); ) {
            JsonObject obj = it.next();
            if (id != null && obj.has("id") && id.equals(obj.get("id").getAsString())) {
                it.remove();
                return obj;
            }
        }
        return null;
    }

    /** The live single object of that name. */
    public synchronized JsonObject obj(String name) {
        return objects.computeIfAbsent(name, k -> new JsonObject());
    }

    /** A new unique id. */
    public synchronized String nextId() {
        return String.valueOf(++sequence);
    }

    synchronized void clear() {
        lists.clear();
        objects.clear();
        sequence = 100000;
    }

    /** Adds a data file: arrays become (or extend) collections, objects become single objects. */
    synchronized void load(JsonObject data) {
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    list(entry.getKey()).add(item.getAsJsonObject());
                }
            } else {
                objects.put(entry.getKey(), entry.getValue().getAsJsonObject());
            }
        }
    }
}
