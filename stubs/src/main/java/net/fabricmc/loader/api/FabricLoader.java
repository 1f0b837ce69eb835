// Stand-in for Fabric Loader's FabricLoader: dev-environment flag and entrypoints read from every fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.impl.launch.knot.KnotClassLoader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isDevelopmentEnvironment() {
        return Boolean.getBoolean("fabric.development");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            for (JsonObject mod : KnotClassLoader.modJsons(loader)) {
                JsonObject all = mod.getAsJsonObject("entrypoints");
                if (all == null || !all.has(key)) continue;
                for (JsonElement e : all.getAsJsonArray(key)) {
                    // Only plain class names with a no-argument constructor work here; Fabric
                    // Loader also accepts Class::member values and custom language adapters.
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    entrypoints.add(type.cast(Class.forName(name, true, loader).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not load entrypoints '" + key + "'", e);
        }
        return entrypoints;
    }
}
