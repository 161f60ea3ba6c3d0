/*
 * Parses animation JSON into per-bone keyframe tracks stored by clip name, and samples a clip at a
 * given time to build a Pose of bone transforms. The static blend and add methods combine poses by
 * linear interpolation and by summing. Controller is an inner class, so it reads this instance's
 * clips. Each tick it picks a clip from a phase code and a smoothed movement amount, mixes idle
 * with walk or run, cross-fades when the clip changes and layers a hurt overlay on top. Its fade
 * and smoothing state assumes update is called once per frame for a single entity, with age never
 * decreasing.
 */
package dev.zenrivia.gameplay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Loads the Yeti's Bedrock-format animation clips and samples, blends and
 * layers their bone poses.
 */
public final class YetiAnimations {
    /**
     * Holds three rotation components and three position components, taken from a bone's rotation
     * and position channels.
     */
    public record Transform(float rx, float ry, float rz, float x, float y, float z) {
        static final Transform ZERO = new Transform(0, 0, 0, 0, 0, 0);

        /**
         * Interpolates each component on its own: w 0 gives this, w 1 gives b, and rx 10 toward 30
         * at w 0.25 gives 15.
         */
        Transform mix(Transform b, float w) {
            return new Transform(
                    lerp(rx, b.rx, w), lerp(ry, b.ry, w), lerp(rz, b.rz, w),
                    lerp(x, b.x, w), lerp(y, b.y, w), lerp(z, b.z, w));
        }

        /**
         * Component-wise sum, used by add to layer an overlay on top of a base pose.
         */
        Transform plus(Transform b) {
            return new Transform(rx + b.rx, ry + b.ry, rz + b.rz, x + b.x, y + b.y, z + b.z);
        }
    }

    /**
     * A bone absent from the map reads as ZERO, so blend and add treat it as no rotation and no
     * offset.
     */
    public record Pose(Map<String, Transform> bones) {
        public Transform bone(String name) {
            return bones.getOrDefault(name, Transform.ZERO);
        }
    }

    public record Frame(String animation, float seconds, Pose pose) {}

    /**
     * times are ascending because compile sorts them, and values[i] holds the three components
     * keyed at times[i].
     */
    private record Track(float[] times, float[][] values) {
        float[] sample(float time) {
            // binarySearch gives the index of an exact match, or minus the insertion point minus
            // one; for times [0, 0.5, 1] at 0.75 it returns -3, so next is 2 and the weight is
            // (0.75-0.5)/(1-0.5) = 0.5. Times before the first key or after the last key hold that
            // end key's value.
            int index = Arrays.binarySearch(times, time);
            if (index >= 0) return values[index];
            int next = -index - 1;
            if (next == 0) return values[0];
            if (next >= times.length) return values[times.length - 1];
            float weight = (time - times[next - 1]) / (times[next] - times[next - 1]);
            float[] a = values[next - 1], b = values[next];
            return new float[] {
                    lerp(a[0], b[0], weight), lerp(a[1], b[1], weight), lerp(a[2], b[2], weight)};
        }
    }

    private record Channels(Track rotation, Track position) {}
    private record Clip(float length, boolean loop, Map<String, Channels> bones) {}

    /**
     * Keyed by clip name without its prefix, for example walk or death.
     */
    private final Map<String, Clip> clips = new HashMap<>();

    /**
     * Expects an animations object whose entries each contain bones, animation_length and loop; a
     * missing field makes the Gson calls throw.
     */
    public YetiAnimations(JsonObject resource) {
        for (var entry : resource.getAsJsonObject("animations").entrySet()) {
            JsonObject json = entry.getValue().getAsJsonObject();
            // The linked map keeps bones in JSON order, so every pose lists its bones in the same
            // order.
            Map<String, Channels> bones = new LinkedHashMap<>();
            for (var bone : json.getAsJsonObject("bones").entrySet()) {
                JsonObject channels = bone.getValue().getAsJsonObject();
                bones.put(bone.getKey(), new Channels(
                        compile(channels, "rotation"), compile(channels, "position")));
            }
            // Drops as many leading characters as the prefix has without checking that they match,
            // so animation.yeti.roar is stored as roar.
            clips.put(entry.getKey().substring("animation.yeti.".length()), new Clip(
                    json.get("animation_length").getAsFloat(),
                    json.get("loop").getAsBoolean(), bones));
        }
    }

    /**
     * Returns null when the bone has no such channel, and pose treats that as all zeros. Keys are
     * time strings, sorted by their numeric value so that binarySearch works, and only the first
     * three entries of each value array are read.
     */
    private static Track compile(JsonObject channels, String channel) {
        if (!channels.has(channel)) return null;
        var keys = new ArrayList<>(channels.getAsJsonObject(channel).entrySet());
        keys.sort(Comparator.comparingDouble(e -> Float.parseFloat(e.getKey())));
        float[] times = new float[keys.size()];
        float[][] values = new float[keys.size()][3];
        for (int i = 0; i < keys.size(); i++) {
            times[i] = Float.parseFloat(keys.get(i).getKey());
            JsonArray v = keys.get(i).getValue().getAsJsonArray();
            for (int axis = 0; axis < 3; axis++) values[i][axis] = v.get(axis).getAsFloat();
        }
        return new Track(times, values);
    }

    /**
     * Unlike pose, an unknown name fails here with a NullPointerException, because clips.get
     * returns null.
     */
    public float length(String animation) {
        return clips.get(animation).length;
    }

    public Pose pose(String animation, float seconds) {
        Clip clip = clips.get(animation);
        if (clip == null) throw new IllegalArgumentException("Unknown Yeti animation " + animation);
        // A looping clip wraps with a double modulo so that negative times also land in range: for
        // length 2, -0.5 % 2 is -0.5, plus 2 gives 1.5, and 1.5 % 2 is 1.5. A non-looping clip
        // clamps to between 0 and its length.
        float time = clip.loop ? ((seconds % clip.length) + clip.length) % clip.length
                : clamp(seconds, 0, clip.length);
        Map<String, Transform> bones = new LinkedHashMap<>();
        for (var entry : clip.bones.entrySet()) {
            Channels channels = entry.getValue();
            float[] r = channels.rotation == null ? new float[3] : channels.rotation.sample(time);
            float[] p = channels.position == null ? new float[3] : channels.position.sample(time);
            bones.put(entry.getKey(), new Transform(r[0], r[1], r[2], p[0], p[1], p[2]));
        }
        return new Pose(Collections.unmodifiableMap(bones));
    }

    /**
     * A weight of 0 or less returns a itself, and 1 or more returns b itself. Otherwise every bone
     * in either pose is mixed, and a bone missing on one side counts as ZERO.
     */
    public static Pose blend(Pose a, Pose b, float weight) {
        if (weight <= 0) return a;
        if (weight >= 1) return b;
        float w = clamp(weight, 0, 1);
        Map<String, Transform> result = new LinkedHashMap<>();
        var names = new LinkedHashSet<>(a.bones.keySet());
        names.addAll(b.bones.keySet());
        for (String name : names) result.put(name, a.bone(name).mix(b.bone(name), w));
        return new Pose(Collections.unmodifiableMap(result));
    }

    /**
     * Bones found only in base are kept unchanged, and each overlay bone is added onto the base
     * value for that bone.
     */
    public static Pose add(Pose base, Pose overlay) {
        Map<String, Transform> result = new LinkedHashMap<>(base.bones);
        overlay.bones.forEach((name, v) -> result.put(name, base.bone(name).plus(v)));
        return new Pose(Collections.unmodifiableMap(result));
    }

    /** Per-entity animation state machine. */
    public final class Controller {
        /**
         * Name of the clip chosen on the last update; null means update has not run yet.
         */
        private String previous;
        /**
         * Final pose from the last update, hurt overlay included; the death fade starts from it.
         */
        private Pose displayed;
        /**
         * Pose from the last update before the hurt overlay, so other transitions do not freeze a
         * hurt flinch into their start pose.
         */
        private Pose displayedBase;
        private Pose transitionFrom;
        private float lastAge;
        private float transitionAge;
        private float transitionLength;
        private float movement;

        /**
         * age and phaseTicks are in ticks and are divided by 20 to give seconds. Phase codes 1 to
         * 10 name fixed clips, and any other phase picks locomotion from movement.
         */
        public Frame update(int phase, float phaseTicks, float age, float walkPosition,
                float speed, float hurtTicks, float deathTicks) {
            // The first call uses dt 0, and a gap larger than 4 ticks is treated as 4.
            float dt = previous == null ? 0 : clamp(age - lastAge, 0, 4);
            lastAge = age;
            // Maps speed linearly so that 0.015 or less gives 0 and 0.125 or more gives 1; a speed
            // of 0.07 gives 0.5.
            float target = clamp((speed - 0.015F) / 0.11F, 0, 1);
            // Exponential smoothing with a time constant of 2 ticks: when dt is 2, movement covers
            // 1 - e^-1, about 63%, of the gap to target. The first call jumps straight to target.
            movement = previous == null ? target : lerp(movement, target, 1 - (float) Math.exp(-dt / 2));
            boolean moving = movement > 0.01F;
            String animation = switch (phase) {
                case 1 -> "emerge";
                case 2 -> "roar";
                case 3 -> "attack_right";
                case 4 -> "attack_left";
                case 5, 10 -> "burrow";
                case 6 -> "sleep";
                case 7 -> "listen";
                case 8 -> "sleep_enter";
                case 9 -> "sleep_exit";
                default -> moving ? (speed > 0.58F ? "run" : "walk") : "idle";
            };
            // Phase 10 holds burrow at its full length. The default phase plays on age and the
            // named phases play on phaseTicks.
            float seconds = phase == 10 ? length("burrow")
                    : phase == 0 ? age / 20 : phaseTicks / 20;
            if (phase == 0 && moving) {
                // The walk or run cycle follows walkPosition instead of time, with 24 units per
                // cycle, so a walkPosition of 12 lands halfway through the clip.
                seconds = walkPosition / 24 * length(animation);
            }
            // Death overrides every phase and the walk timing.
            if (deathTicks > 0) {
                animation = "death";
                seconds = deathTicks / 20;
            }
            Pose pose = pose(animation, seconds);
            // Fades from idle toward walk or run by the smoothed movement, which softens starting
            // and stopping.
            if (phase == 0 && moving && deathTicks <= 0) {
                pose = blend(pose(
                        "idle", age / 20), pose, movement);
            }

            // A clip change starts a new fade. Death fades from the final displayed pose, and
            // other clips fade from the pose before the hurt overlay. Lengths are in ticks: death
            // takes 4, emerge, sleep and burrow take 0 and cut at once, and every other clip takes
            // 3.
            if (!animation.equals(previous)) {
                transitionFrom = animation.equals("death") ? displayed : displayedBase;
                transitionAge = age;
                transitionLength = animation.equals("death") ? 4
                        : animation.equals("emerge") || animation.equals("sleep") || animation.equals("burrow") ? 0 : 3;
                previous = animation;
            }
            float w = transitionLength == 0 ? 1 : clamp((age - transitionAge) / transitionLength, 0, 1);
            // Smoothstep easing: a linear 0.25 becomes 0.15625, 0.5 stays 0.5, and the ends stay
            // fixed.
            w = w * w * (3 - 2 * w);
            // transitionFrom is null only when no earlier pose exists, and then there is nothing
            // to fade from.
            if (transitionFrom != null && w < 1) pose = blend(transitionFrom, pose, w);
            displayedBase = pose;
            if (hurtTicks > 0 && deathTicks <= 0) {
                // Plays hurt forward as hurtTicks counts down from 10: a hurtTicks of 4 samples
                // the clip at 0.3 s. The overlay is skipped while the entity is dying.
                pose = add(pose, pose("hurt", (10 - hurtTicks) / 20));
            }
            displayed = pose;
            return new Frame(animation, seconds, pose);
        }
    }

    private static float lerp(float a, float b, float w) {
        return a + (b - a) * w;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
