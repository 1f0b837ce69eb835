// Stand-in for Minecraft's BirdNavigation (entity.ai.pathing.BirdNavigation): straight-line moves in 3D.
package net.minecraft;

public class class_1407 extends class_1408 {
    public class_1407(class_1308 mob, class_1937 world) {
        super(mob, world);
    }

    protected boolean flies() {
        return true;
    }
}
