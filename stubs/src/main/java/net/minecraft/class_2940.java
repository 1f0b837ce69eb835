// Stand-in for Minecraft's TrackedData (entity.data.TrackedData): a DataTracker key (id + handler).
package net.minecraft;

public class class_2940<T> {
    private final int field_13306;

    /**
     * The data type is dropped here; Minecraft keeps it.
     */
    public class_2940(int id, class_2941<T> dataType) { field_13306 = id; }

    public int method_12713() { return field_13306; }

    @Override
    public boolean equals(Object o) { return o instanceof class_2940<?> d && d.field_13306 == field_13306; }

    @Override
    public int hashCode() { return field_13306; }
}
