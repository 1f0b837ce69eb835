// Stand-in for Minecraft's RenderLayer (client.render.RenderLayer): the entity-cutout layer for a texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
    public static class_1921 method_23576(class_2960 texture) {
        return new class_1921("entity_cutout", texture);
    }
}
