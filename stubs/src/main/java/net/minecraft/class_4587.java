// Stand-in for Minecraft's MatrixStack (client.util.math.MatrixStack): a stack of position matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    /**
     * Holds only position matrices, while each of the game's entries also carries a normal matrix.
     */
    private final Deque<Matrix4f> field_20898 = new ArrayDeque<>();

    public class_4587() {
        field_20898.add(new Matrix4f());
    }

    public void method_22903() {
        field_20898.addLast(new Matrix4f(field_20898.getLast()));
    }

    public void method_22909() {
        field_20898.removeLast();
    }

    public void method_22904(double x, double y, double z) {
        field_20898.getLast().translate((float) x, (float) y, (float) z);
    }

    public void method_22907(Quaternionf rotation) {
        field_20898.getLast().rotate(rotation);
    }

    public boolean method_22911() {
        return field_20898.size() == 1;
    }
}
