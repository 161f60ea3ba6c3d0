/*
 * Holds a storm's age and an ending scale clamped to 0..1, with the codec filling age 100 and
 * scale 1 for absent fields; tick returns a new copy one tick older and leaves the ending scale as
 * it is.
 */
package dev.zenrivia.calendar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Progress of a blizzard.
 *
 * @param age age of the storm since its birth, in ticks. Non-negative.
 */
public record BlizzardProgress(int age, float endingScale) {
    public static final BlizzardProgress LEGACY = new BlizzardProgress(100, 1.0F);
    public static final Codec<BlizzardProgress> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("age", 100).forGetter(BlizzardProgress::age),
            Codec.FLOAT.optionalFieldOf("ending_scale", 1.0F).forGetter(BlizzardProgress::endingScale)
    ).apply(instance, BlizzardProgress::new));

    public BlizzardProgress {
        age = Math.max(0, age);
        endingScale = Math.max(0.0F, Math.min(1.0F, endingScale));
    }

    public BlizzardProgress tick() {
        // Capping before adding keeps the age from overflowing, so at Integer.MAX_VALUE the result
        // stays Integer.MAX_VALUE.
        return new BlizzardProgress(Math.min(Integer.MAX_VALUE - 1, age) + 1, this.endingScale);
    }
}
