// Stand-in for Minecraft's PersistentState (world.PersistentState): world data saved as {data:{...}} when dirty.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public abstract class class_18 {
    private boolean field_72;

    public abstract class_2487 method_75(class_2487 nbt);

    public void method_80() { method_78(true); }
    public void method_78(boolean dirty) { field_72 = dirty; }

    // Writes SNBT text where the real game writes gzipped binary NBT.
    public void method_17919(File file) {
        if (!field_72) return;
        class_2487 root = new class_2487();
        root.method_10566("data", method_75(new class_2487()));
        try {
            Files.createDirectories(file.toPath().getParent());
            Files.writeString(file.toPath(), root.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        field_72 = false;
    }
}
