/*
 * Builds a fresh map from the class_1091 key that class_773.method_3340 derives for each state to
 * that state, covering every state of every block in class_7923.field_41175.
 */
package dev.zenrivia.platform;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1091;
import net.minecraft.class_2680;
import net.minecraft.class_773;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class ModelStates {
    public static Map<class_1091, class_2680> all() {
        Map<class_1091, class_2680> states = new HashMap<>();
        // Each call walks the whole registry again, and a later state with an equal key would
        // replace the earlier entry.
        class_7923.field_41175.forEach(block -> block.method_9595().method_11662().forEach(state -> states.put(class_773.method_3340(state), state)));
        return states;
    }
}
