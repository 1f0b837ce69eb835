// Stand-in for Minecraft's DamageTypeTags (registry.tag.DamageTypeTags): the damage type tags the mod tests.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42242 = method_48762("bypasses_invulnerability");
    class_6862<class_8110> field_42247 = method_48762("is_projectile");

    private static class_6862<class_8110> method_48762(String id) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_43902("minecraft", id));
    }
}
