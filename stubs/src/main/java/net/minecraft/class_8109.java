// Stand-in for Minecraft's DamageSources (entity.damage.DamageSources): builds the vanilla damage sources (no-arg ctor; vanilla takes the registry manager).
package net.minecraft;

public class class_8109 {
    private static final class_8110 GENERIC = new class_8110("generic", 0.0F);
    /**
     * Only these two types carry a tag, set here; Minecraft reads damage type tags from data-pack
     * tag files, where onFire and fall have tags too.
     */
    private static final class_8110 GENERIC_KILL = new class_8110("genericKill", 0.0F, class_8103.field_42242);
    private static final class_8110 MOB = new class_8110("mob", 0.1F);
    private static final class_8110 PLAYER = new class_8110("player", 0.1F);
    private static final class_8110 THROWN = new class_8110("thrown", 0.1F, class_8103.field_42247);
    private static final class_8110 ON_FIRE = new class_8110("onFire", 0.0F);
    private static final class_8110 FALL = new class_8110("fall", 0.0F);

    private final class_1282 field_42310 = new class_1282(GENERIC, null, null);
    private final class_1282 field_44867 = new class_1282(GENERIC_KILL, null, null);
    private final class_1282 field_42299 = new class_1282(ON_FIRE, null, null);
    private final class_1282 field_42307 = new class_1282(FALL, null, null);

    public class_1282 method_48830() { return field_42310; }

    public class_1282 method_51847() { return field_44867; }

    public class_1282 method_48813() { return field_42299; }

    public class_1282 method_48827() { return field_42307; }

    public class_1282 method_48812(class_1309 attacker) { return new class_1282(MOB, attacker, attacker); }

    public class_1282 method_48802(class_1657 attacker) { return new class_1282(PLAYER, attacker, attacker); }

    public class_1282 method_48811(class_1297 source, class_1297 attacker) { return new class_1282(THROWN, source, attacker); }
}
