// Stand-in for Minecraft's EquipmentSlot (entity.EquipmentSlot).
package net.minecraft;

public enum class_1304 {
    field_6173("mainhand"), field_6171("offhand"), field_6166("feet"), field_6172("legs"), field_6174("chest"), field_6169("head");

    private final String field_6175;

    /**
     * Only the name is kept. Minecraft's slots also carry a hand or armor type and slot indices.
     */
    class_1304(String name) { field_6175 = name; }

    public String method_5923() { return field_6175; }
}
