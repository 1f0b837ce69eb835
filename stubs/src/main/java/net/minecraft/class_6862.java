// Stand-in for Minecraft's TagKey (registry.tag.TagKey), with the tag loading: members read from data/<ns>/tags/<dir>/<path>.json on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    private static final Map<class_6862<?>, Set<class_2960>> LOADED = new HashMap<>(), BOUND = new HashMap<>();

    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(registry, id); }

    // Host-only: whether the tag lists the id (directly or through #tag references).
    public static boolean contains(class_6862<?> tag, class_2960 id) { return id != null && members(tag).contains(id); }

    // Host-only: adds members to a tag, as a datapack would.
    public static synchronized void bind(class_6862<?> tag, class_2960... ids) {
        Collections.addAll(BOUND.computeIfAbsent(tag, t -> new HashSet<>()), ids);
        LOADED.clear();
    }

    private static synchronized Set<class_2960> members(class_6862<?> tag) {
        Set<class_2960> set = LOADED.get(tag);
        if (set != null) return set;
        LOADED.put(tag, set = new HashSet<>());
        String dir = tag.comp_326.method_29177().method_12832();
        if (dir.matches("block|item|entity_type|fluid|game_event")) dir += "s";
        String path = "data/" + tag.comp_327.method_12836() + "/tags/" + dir + "/" + tag.comp_327.method_12832() + ".json";
        try {
            for (URL url : Collections.list(class_6862.class.getClassLoader().getResources(path))) {
                try (Reader r = new InputStreamReader(url.openStream())) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) set.clear();
                    for (JsonElement v : json.getAsJsonArray("values")) {
                        // An object entry's required flag is ignored and no id is checked against
                        // any registry, so unknown ids still become members; Minecraft's tag
                        // loader skips optional entries that are missing and fails a tag whose
                        // required entry is missing.
                        String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                        if (s.startsWith("#")) set.addAll(members(new class_6862<>(tag.comp_326, new class_2960(s.substring(1)))));
                        else set.add(new class_2960(s));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load tag " + tag.comp_327 + " from " + path, e);
        }
        set.addAll(BOUND.getOrDefault(tag, Set.of()));
        return set;
    }
}
