// Stand-in for Minecraft's WanderAroundGoal (entity.ai.goal.WanderAroundGoal): idle wandering, never starts here.
package net.minecraft;

public class class_1379 extends class_1352 {

    public class_1379(class_1314 mob, double speed) {
    }

    public boolean method_6264() {
        return false;
    }

    /**
     * The chance is ignored here; Minecraft stores it.
     */
    public void method_6303(int chance) {
    }
}
