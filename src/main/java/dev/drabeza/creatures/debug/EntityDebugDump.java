/*
 * Builds a JSON snapshot of one entity for DevBridge's debug_entity and list_entities replies, and
 * is called from handlers that DevBridge runs on the server thread. Any entity gets its type id,
 * uuid, position, rotation, velocity, riders and their status effects, controlling passenger, and
 * vehicle. Health, non-empty equipment slots and a fixed attribute list are added only for
 * class_1309 instances. ViserionEntity and DirewolfEntity get extra mod-specific fields at the
 * end.
 */
package dev.drabeza.creatures.debug;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dev.drabeza.creatures.entity.DirewolfEntity;
import dev.drabeza.creatures.entity.ViserionEntity;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

/**
 * Serializes a live entity's state (position, passengers, rider effects, equipment, attributes) to a
 * {@link JsonObject} for {@link DevBridge}.
 */
public final class EntityDebugDump {
    private EntityDebugDump() {}

    /**
     * Fixed attribute list; each one is looked up on the entity and skipped when absent, and this
     * order sets the key order in the output object.
     */
    private static final class_1320[] COMMON_ATTRIBUTES = {
        class_5134.field_23716,
        class_5134.field_23719,
        class_5134.field_23720,
        class_5134.field_23721,
        class_5134.field_23724,
        class_5134.field_23725,
        class_5134.field_23717,
    };

    public static JsonObject dump(class_1297 entity) {
        JsonObject out = new JsonObject();

        // The type is reported as its registry id, looked up in class_7923.field_41177 by the
        // entity's method_5864 value.
        class_2960 typeId = class_7923.field_41177.method_10221(entity.method_5864());
        out.addProperty("entity_type", typeId.toString());
        out.addProperty("uuid", entity.method_5845());

        JsonObject pos = new JsonObject();
        pos.addProperty("x", entity.method_23317());
        pos.addProperty("y", entity.method_23318());
        pos.addProperty("z", entity.method_23321());
        out.add("position", pos);

        out.addProperty("yaw", entity.method_36454());
        out.addProperty("pitch", entity.method_36455());

        JsonObject vel = new JsonObject();
        // field_1352, field_1351 and field_1350 of the method_18798 vector are written as x, y and
        // z.
        vel.addProperty("x", entity.method_18798().field_1352);
        vel.addProperty("y", entity.method_18798().field_1351);
        vel.addProperty("z", entity.method_18798().field_1350);
        out.add("velocity", vel);

        JsonArray passengers = new JsonArray();
        // Passengers are listed by type id and uuid only, not dumped recursively, so the output
        // stays one level deep.
        for (class_1297 p : entity.method_5685()) {
            JsonObject pj = new JsonObject();
            pj.addProperty("entity_type", class_7923.field_41177.method_10221(p.method_5864()).toString());
            pj.addProperty("uuid", p.method_5845());
            passengers.add(pj);
        }
        out.add("passengers", passengers);

        class_1309 controlling = entity.method_5642();
        // Passing a null String to addProperty stores a JSON null, so this key is always present,
        // unlike vehicle below.
        out.addProperty("controlling_passenger", controlling == null ? null : controlling.method_5845());

        JsonArray passengerEffects = new JsonArray();
        // A second pass over the same passengers; only class_1309 passengers contribute, one
        // object per effect tagged with the passenger's uuid, so a rider with two effects yields
        // two entries.
        for (class_1297 p : entity.method_5685()) {
            if (p instanceof class_1309 livingPassenger) {
                for (class_1293 effect : livingPassenger.method_6026()) {
                    JsonObject ej = new JsonObject();
                    ej.addProperty("passenger", p.method_5845());
                    ej.addProperty("effect", class_7923.field_41174.method_10221(effect.method_5579()).toString());
                    ej.addProperty("duration", effect.method_5584());
                    ej.addProperty("amplifier", effect.method_5578());
                    passengerEffects.add(ej);
                }
            }
        }
        out.add("passenger_effects", passengerEffects);

        class_1297 vehicle = entity.method_5854();
        // The vehicle key is omitted entirely when method_5854 returns null.
        if (vehicle != null) {
            JsonObject vj = new JsonObject();
            vj.addProperty("entity_type", class_7923.field_41177.method_10221(vehicle.method_5864()).toString());
            vj.addProperty("uuid", vehicle.method_5845());
            out.add("vehicle", vj);
        }

        if (entity instanceof class_1309 living) {
            out.addProperty("health", living.method_6032());
            out.addProperty("max_health", living.method_6063());

            JsonObject equipment = new JsonObject();
            // Every slot value is visited, but stacks for which method_7960 is true are skipped,
            // so a bare entity gets an empty equipment object keyed by method_5923 names.
            for (class_1304 slot : class_1304.values()) {
                class_1799 stack = living.method_6118(slot);
                if (!stack.method_7960()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("item", class_7923.field_41178.method_10221(stack.method_7909()).toString());
                    item.addProperty("count", stack.method_7947());
                    equipment.add(slot.method_5923(), item);
                }
            }
            out.add("equipment", equipment);

            JsonObject attributes = new JsonObject();
            for (class_1320 attr : COMMON_ATTRIBUTES) {
                class_1324 instance = living.method_5996(attr);
                if (instance != null) {
                    class_2960 attrId = class_7923.field_41190.method_10221(attr);
                    // Keys use the path part of the registry id, falling back to attr.toString()
                    // when no id comes back; the value is the instance's method_6194 result.
                    attributes.addProperty(attrId != null ? attrId.method_12832() : attr.toString(), instance.method_6194());
                }
            }
            out.add("attributes", attributes);
        }

        // These checks are independent, so an entity that matches neither class gets no extra
        // fields.
        if (entity instanceof ViserionEntity viserion) {
            out.addProperty("is_flying", viserion.isFlying());
        }
        if (entity instanceof DirewolfEntity direwolf) {
            out.addProperty("mode", direwolf.getMode());
            out.addProperty("coat", direwolf.getCoat());
            out.addProperty("is_sleeping", direwolf.method_6113());
        }

        return out;
    }
}
