// Stand-in for Minecraft's FlyGoal (entity.ai.goal.FlyGoal): aimless flying, never starts here.
package net.minecraft;

public class class_1395 extends class_1394 {
    public class_1395(class_1314 mob, double speed) {
        super(mob, speed);
    }
}
