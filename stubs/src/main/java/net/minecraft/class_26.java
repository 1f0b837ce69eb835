// Stand-in for Minecraft's PersistentStateManager (world.PersistentStateManager): one state per id, read from and saved to <dir>/<id>.dat.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> field_134 = new LinkedHashMap<>();
    private final File field_17664;

    // Simplified: the real constructor also takes a DataFixer. A null directory keeps the states in memory only.
    public class_26(File directory) { field_17664 = directory; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> fromNbt, Supplier<T> supplier, String id) {
        return (T) field_134.computeIfAbsent(id, k -> {
            File file = new File(field_17664, id + ".dat");
            if (field_17664 == null || !file.isFile()) return supplier.get();
            try {
                return fromNbt.apply(class_2522.method_10718(Files.readString(file.toPath())).method_10562("data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void method_125() {
        if (field_17664 != null) field_134.forEach((id, state) -> state.method_17919(new File(field_17664, id + ".dat")));
    }
}
