/*
 * Poses a grizzly bear's model as sleeping by reflection: bones are looked up as public fields
 * named body, head, and left and right arm and leg, and their float fields are written by name.
 * MODIFIED weakly remembers which models were last put to sleep. When the bear wakes, this lets
 * the body's scaleY go back to 1. An entry vanishes once its model is no longer referenced
 * elsewhere.
 */
package dev.zenrivia.client;

import dev.zenrivia.gameplay.SeasonalMobRules;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public final class GrizzlySleepPose {
    private static final Map<Object, Boolean> MODIFIED = new WeakHashMap<>();

    private GrizzlySleepPose() {}

    /**
     * Any entity that is not a grizzly bear leaves the model untouched.
     */
    public static void apply(Object model, LivingEntity bear, float ageInTicks) {
        if (!SeasonalMobRules.isGrizzlyBear(bear.getType())) return;
        try {
            if (bear.getPose() != Pose.SLEEPING) {
                // remove returns null for models never put to sleep, so only those previously
                // changed get their scale restored.
                if (MODIFIED.remove(model) != null) set(model, "body", "scaleY", 1);
                return;
            }
            MODIFIED.put(model, true);
            // Resetting first makes each frame start from the default pose, so angles do not stack
            // on the previous frame's values.
            model.getClass().getMethod("resetToDefaultPose").invoke(model);
            // breath swings between -1 and 1 about every 140 ticks; at its peak the body pivot is
            // -8.42 and its scale 1.012.
            float breath = (float) Math.sin(ageInTicks * 0.045f);

            set(model, "body", "rotationPointY", -8.5f + breath * 0.08f);
            set(model, "body", "rotateAngleX", 0.025f);
            set(model, "body", "scaleY", 1 + breath * 0.012f);

            set(model, "head", "rotateAngleX", 0.18f + breath * 0.008f);
            set(model, "head", "rotateAngleY", -0.12f);
            set(model, "head", "rotateAngleZ", 0.12f);

            for (String side : new String[] {"left", "right"}) {
                set(model, side + "_arm", "rotateAngleX", -1.20f);
                set(model, side + "_leg", "rotateAngleX", -0.95f);
            }
        } catch (ReflectiveOperationException e) {
            // A missing bone, field or method becomes an unchecked failure during rendering.
            throw new IllegalStateException("Cannot apply grizzly sleeping bones", e);
        }
    }

    /**
     * getField finds public fields only, including inherited ones.
     */
    private static void set(Object model, String bone, String field, float value) throws ReflectiveOperationException {
        Object part = model.getClass().getField(bone).get(model);
        part.getClass().getField(field).setFloat(part, value);
    }
}
