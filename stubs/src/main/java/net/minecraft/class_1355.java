// Stand-in for Minecraft's GoalSelector (entity.ai.goal.GoalSelector): runs goals by priority and controls.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Prioritized> field_6461 = new ArrayList<>();
    private final Map<class_1352.class_4134, Prioritized> field_18411 = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        this.field_6461.add(new Prioritized(priority, goal));
    }

    /**
     * Disabled controls are not modelled, so no goal is stopped or kept from starting because of
     * them as in the game.
     */
    public void method_6275() {
        for (Prioritized p : this.field_6461) {
            if (p.running && !p.goal.method_6266()) {
                p.stop();
            }
        }
        this.field_18411.values().removeIf(p -> !p.running);
        for (Prioritized p : this.field_6461) {
            if (p.running || !this.canReplaceAll(p) || !p.goal.method_6264()) {
                continue;
            }
            for (class_1352.class_4134 control : p.goal.method_6271()) {
                Prioritized old = this.field_18411.put(control, p);
                if (old != null) {
                    old.stop();
                }
            }
            p.running = true;
            p.goal.method_6269();
        }
        for (Prioritized p : this.field_6461) {
            if (p.running) {
                p.goal.method_6268();
            }
        }
    }

    /**
     * The held goal's canStop is not consulted as in the game, so any goal with a lower priority
     * number takes over its controls.
     */
    private boolean canReplaceAll(Prioritized goal) {
        for (class_1352.class_4134 control : goal.goal.method_6271()) {
            Prioritized held = this.field_18411.get(control);
            if (held != null && held.running && held.priority <= goal.priority) {
                return false;
            }
        }
        return true;
    }

    private static final class Prioritized {
        final int priority;
        final class_1352 goal;
        boolean running;

        Prioritized(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void stop() {
            if (this.running) {
                this.running = false;
                this.goal.method_6270();
            }
        }
    }
}
