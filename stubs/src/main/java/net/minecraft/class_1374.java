// Stand-in for Minecraft's EscapeDangerGoal (entity.ai.goal.EscapeDangerGoal), never starts here.
package net.minecraft;

public class class_1374 extends class_1352 {
    public class_1374(class_1314 mob, double speed) {
    }

    public boolean method_6264() {
        return false;
    }
}
