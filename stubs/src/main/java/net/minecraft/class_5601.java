// Stand-in for Minecraft's EntityModelLayer (client.render.entity.model.EntityModelLayer): an id and a layer name.
package net.minecraft;

public record class_5601(class_2960 field_27546, String field_27547) {
    @Override
    public String toString() {
        return field_27546 + "#" + field_27547;
    }
}
