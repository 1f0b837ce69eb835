// Stand-in for Fabric Loader's Knot: the system class loader that weaves the build's own classes with Mixin.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Defines classes from the class path's directories itself (through Mixin); jars and platform classes go to the parent. */
public final class KnotClassLoader extends ClassLoader {
    static KnotClassLoader instance;
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.fabricmc.loader.impl.launch.knot."};
    private final List<Path> folders = new ArrayList<>();
    private final List<ProtectionDomain> domains = new ArrayList<>();
    private IMixinTransformer transformer;
    private boolean starting;

    public KnotClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            File file = new File(entry);
            if (entry.isEmpty() || !file.isDirectory()) continue;
            try {
                folders.add(file.toPath());
                domains.add(new ProtectionDomain(new CodeSource(file.toURI().toURL(), (Certificate[]) null), null, this, null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = defineOwn(name);
            if (c == null) return super.loadClass(name, resolve);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private Class<?> defineOwn(String name) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return null;
        String file = name.replace('.', '/') + ".class";
        for (int i = 0; i < folders.size(); i++) {
            Path path = folders.get(i).resolve(file);
            if (!Files.isRegularFile(path)) continue;
            try {
                byte[] bytes = Files.readAllBytes(path);
                if (transformer == null && !starting) startMixin();
                if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                return defineClass(name, bytes, 0, bytes.length, domains.get(i));
            } catch (java.io.IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        return null;
    }

    /** Starts Mixin on the first class this loader defines (it cannot start during VM start-up). */
    private void startMixin() {
        starting = true;
        try {
            MixinBootstrap.init();
            for (JsonObject mod : modJsons(this)) {
                if (!mod.has("mixins")) continue;
                for (JsonElement cfg : mod.getAsJsonArray("mixins")) {
                    // A config given as an object has only its config name read and its
                    // environment ignored, so every config is added, where Fabric Loader adds only
                    // those for the running side.
                    Mixins.addConfiguration(cfg.isJsonObject() ? cfg.getAsJsonObject().get("config").getAsString() : cfg.getAsString());
                }
            }
            // The side is always CLIENT here, where Fabric Loader sets it from the environment it
            // launches, client or server.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = MixinServiceKnot.factory.createTransformer();
        } catch (Exception e) {
            throw new IllegalStateException("Mixin failed to start", e);
        } finally {
            starting = false;
        }
    }

    /** Every fabric.mod.json that the loader sees on the class path. */
    public static List<JsonObject> modJsons(ClassLoader loader) throws IOException {
        // Not part of Fabric Loader, which finds mods through its own discovery; this sees only
        // top-level fabric.mod.json resources, so mods nested inside jars are missed.
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        return mods;
    }
}
