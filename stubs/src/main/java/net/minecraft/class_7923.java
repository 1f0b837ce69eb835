// Stand-in for Minecraft's Registries (registry.Registries): the static registries, filled by the vanilla content classes.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air");
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air");
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig");
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_7924.field_41208);
    public static final class_2378<class_1320> field_41190 = new class_2378<>(class_7924.field_41251);

    static {
        for (String c : new String[] {"class_2246", "class_1802", "class_5134", "class_1294", "class_1299"}) {
            try {
                // Initialising each listed class runs its static initialiser while this class is
                // being initialised. A missing class throws IllegalStateException, which surfaces
                // as an ExceptionInInitializerError.
                Class.forName("net.minecraft." + c, true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
