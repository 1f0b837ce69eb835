// Stand-in for Minecraft's DamageSource (entity.damage.DamageSource): damage type with tags, direct source and attacker (ctor takes the type itself).
package net.minecraft;

public class class_1282 {
    private final class_8110 field_42291;
    private final class_1297 field_42293;
    private final class_1297 field_42292;

    public class_1282(class_8110 type, class_1297 source, class_1297 attacker) {
        field_42291 = type;
        field_42293 = source;
        field_42292 = attacker;
    }

    public boolean method_48789(class_6862<class_8110> tag) { return field_42291.tags.contains(tag); }

    public class_1297 method_5529() { return field_42292; }

    public class_1297 method_5526() { return field_42293; }

    public String method_5525() { return field_42291.msgId; }

    @Override
    public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
