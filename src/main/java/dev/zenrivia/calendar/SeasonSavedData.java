/*
 * Holds the world's calendar offsets and the state of four timed weather events: blizzard, severe
 * storm, wind and snowfall. One instance lives in the overworld's data storage and is saved
 * through the codec. get fetches or creates it and picks the initial offset on first use. Callers
 * begin events with the start methods and advance them with the tick methods, which count
 * remaining ticks down to zero. Setters and start methods always mark the data dirty, but tick
 * methods do so only when the count reaches a multiple of 200. Blizzards, severe storms and wind
 * all write the single shared wind angle.
 */
package dev.zenrivia.calendar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.BlizzardRules;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Persistent data for the seasonal calendar and the weather events.
 */
public final class SeasonSavedData extends SavedData {
    /**
     * Every field is optional with a default, so data saved without some fields still loads. A
     * missing initial offset decodes as Long.MIN_VALUE, which get treats as unset, and a missing
     * blizzard progress decodes as LEGACY.
     */
    private static final Codec<SeasonSavedData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG.optionalFieldOf("calendar_offset_days", 0L).forGetter(o -> o.calendarOffsetDays),
            Codec.LONG.optionalFieldOf("last_announced_day", Long.MIN_VALUE).forGetter(o -> o.lastAnnouncedDay),
            Codec.INT.optionalFieldOf("blizzard_ticks", 0).forGetter(o -> o.blizzardTicks),
            Codec.FLOAT.optionalFieldOf("wind_angle", 0.0F).forGetter(o -> o.windAngle),
            Codec.INT.optionalFieldOf("severe_storm_ticks", 0).forGetter(o -> o.severeStormTicks),
            Codec.LONG.optionalFieldOf("initial_calendar_offset_days", Long.MIN_VALUE)
                    .forGetter(o -> o.initialCalendarOffsetDays),
            Codec.INT.optionalFieldOf("wind_ticks", 0).forGetter(o -> o.windTicks),
            Codec.INT.optionalFieldOf("wind_intensity", 0).forGetter(o -> o.windIntensity),
            Codec.INT.optionalFieldOf("snowfall_mode", 0).forGetter(o -> o.snowfallMode),
            Codec.INT.optionalFieldOf("snowfall_ticks", 0).forGetter(o -> o.snowfallTicks),
            BlizzardProgress.CODEC.optionalFieldOf("blizzard_progress", BlizzardProgress.LEGACY)
                    .forGetter(o -> o.blizzardProgress)
    ).apply(instance, SeasonSavedData::new));
    /**
     * Stores this data under the mod's calendar id; the no-argument constructor creates fresh data
     * when nothing is stored yet.
     */
    private static final SavedDataType<SeasonSavedData> TYPE =
            new SavedDataType<>(ZenriVia.id("calendar"), SeasonSavedData::new, CODEC, null);
    private long calendarOffsetDays;
    /**
     * Long.MIN_VALUE is the default both here and in the codec when the field is absent.
     */
    private long lastAnnouncedDay = Long.MIN_VALUE;
    private int blizzardTicks;
    private BlizzardProgress blizzardProgress = BlizzardProgress.LEGACY;
    private float windAngle;
    private int severeStormTicks;
    private int windTicks;
    private int windIntensity;
    private int snowfallMode;
    private int snowfallTicks;
    /**
     * Long.MIN_VALUE marks the offset as not yet chosen; get replaces it once and marks the data
     * dirty so the choice is saved.
     */
    private long initialCalendarOffsetDays = Long.MIN_VALUE;

    public SeasonSavedData() {
    }

    private SeasonSavedData(long calendarOffsetDays, long lastAnnouncedDay, int blizzardTicks, float windAngle,
                            int severeStormTicks, long initialCalendarOffsetDays, int windTicks, int windIntensity, int snowfallMode,
                            int snowfallTicks, BlizzardProgress blizzardProgress) {
        this.blizzardProgress = blizzardProgress;
        // Decoded values are clamped to the same ranges the start methods enforce, so saved data
        // cannot bring back a negative count, an intensity outside 0..2 or a mode outside 0..2.
        this.snowfallMode = Math.clamp(snowfallMode, 0, 2);
        this.snowfallTicks = Math.max(0, snowfallTicks);
        this.calendarOffsetDays = calendarOffsetDays;
        this.lastAnnouncedDay = lastAnnouncedDay;
        this.blizzardTicks = Math.max(0, blizzardTicks);
        this.windAngle = windAngle;
        this.severeStormTicks = Math.max(0, severeStormTicks);
        this.windTicks = Math.max(0, windTicks);
        this.windIntensity = Math.max(0, Math.min(2, windIntensity));
        this.initialCalendarOffsetDays = initialCalendarOffsetDays;
    }

    public static SeasonSavedData get(MinecraftServer server) {
        var data = server.overworld().getDataStorage().computeIfAbsent(TYPE);
        // Runs only when the loaded or new data has no initial offset; after the dirty flag saves
        // it, later calls skip this branch.
        if (data.initialCalendarOffsetDays == Long.MIN_VALUE) {
            data.initialCalendarOffsetDays = initialOffsetDays(SeasonsConfig.INSTANCE);
            ZenriVia.LOGGER.info("Initial calendar offset for this world: {} days", data.initialCalendarOffsetDays);
            data.setDirty();
        }
        return data;
    }

    static long initialOffsetDays(SeasonsConfig config) {
        // A month from WorldStartSelection overrides the configured initial month, and the
        // configured month is used when it returns null.
        Month selected = WorldStartSelection.consume();
        return config.daysBeforeMonth(selected == null ? config.initialMonth() : selected);
    }

    /**
     * Reference point from which worlds start inside the selected or configured month.
     */
    public long initialCalendarOffsetDays() {
        return this.initialCalendarOffsetDays;
    }

    /**
     * Initial offset plus the adjustable calendar offset.
     */
    public long totalCalendarOffsetDays() {
        // Sums the offset chosen once at world start and the adjustable offset; for example, 59
        // and 3 give 62.
        return this.initialCalendarOffsetDays + this.calendarOffsetDays;
    }

    public long calendarOffsetDays() {
        return this.calendarOffsetDays;
    }

    public void setCalendarOffsetDays(long calendarOffsetDays) {
        this.calendarOffsetDays = calendarOffsetDays;
        this.setDirty();
    }

    /**
     * Last day that was announced.
     */
    public long lastAnnouncedDay() {
        return this.lastAnnouncedDay;
    }

    public void setLastAnnouncedDay(long lastAnnouncedDay) {
        this.lastAnnouncedDay = lastAnnouncedDay;
        this.setDirty();
    }

    /**
     * Number of remaining ticks for the current blizzard. 0 if there is no blizzard in progress.
     */
    public int blizzardTicks() {
        return this.blizzardTicks;
    }

    /**
     * Starts a blizzard that lasts {@code ticks} ticks, with the wind in the direction {@code windAngle}.
     */
    public void startBlizzard(int ticks, float windAngle) {
        this.blizzardTicks = Math.max(0, ticks);
        // A new blizzard restarts age at zero with full ending scale, replacing any progress left
        // from an earlier storm.
        this.blizzardProgress = new BlizzardProgress(0, 1.0F);
        this.windAngle = windAngle;
        this.setDirty();
    }

    /**
     * Age of the storm since its birth, in ticks. Not negative.
     */
    public int blizzardAge() {
        return this.blizzardProgress.age();
    }

    public float blizzardEndingScale() {
        return this.blizzardProgress.endingScale();
    }

    public float blizzardStrength() {
        return BlizzardRules.strength(this.blizzardAge(), this.blizzardTicks, this.blizzardEndingScale());
    }

    public void fadeBlizzard() {
        if (this.blizzardTicks <= 0) {
            return;
        }
        // Strength must be read before the remaining ticks and age change, because it is computed
        // from them. The storm then has 100 ticks left, its age is raised to at least 100, and its
        // current strength becomes the ending scale. Does nothing when no blizzard is running.
        float current = this.blizzardStrength();
        this.blizzardTicks = 100;
        this.blizzardProgress = new BlizzardProgress(Math.max(100, this.blizzardAge()), current);
        this.setDirty();
    }

    /**
     * Decrements the remaining blizzard duration (if there is one in progress).
     */
    public void tickBlizzard() {
        if (this.blizzardTicks > 0) {
            this.blizzardTicks--;
            this.blizzardProgress = this.blizzardProgress.tick();
            // Marks dirty only at multiples of 200, including when the count reaches zero, so a
            // reload can lose up to 199 ticks of countdown and age.
            if (this.blizzardTicks % 200 == 0) {
                this.setDirty();
            }
        }
    }

    /**
     * Direction of the wind, in radians.
     */
    public float windAngle() {
        return this.windAngle;
    }

    public int severeStormTicks() {
        return this.severeStormTicks;
    }

    public void startSevereStorm(int ticks, float windAngle) {
        this.severeStormTicks = Math.max(0, ticks);
        this.windAngle = windAngle;
        this.setDirty();
    }

    public void tickSevereStorm() {
        // The pre-decrement means the check sees the new count; for example, 201 becomes 200 and
        // marks the data dirty.
        if (this.severeStormTicks > 0 && --this.severeStormTicks % 200 == 0) {
            this.setDirty();
        }
    }

    public int windIntensity() {
        // The stored intensity is kept after the wind runs out, so this reads 0 once windTicks
        // reaches 0.
        return this.windTicks > 0 ? this.windIntensity : 0;
    }

    public void startWind(int intensity, int ticks, float angle) {
        this.windIntensity = Math.max(0, Math.min(2, intensity));
        this.windTicks = Math.max(0, ticks);
        // Snaps the angle to the nearest multiple of π/4, one of eight directions. For example,
        // 1.0 rad / 0.785 ≈ 1.27 rounds to 1, giving about 0.785 rad.
        this.windAngle = Math.round(angle / (Math.PI / 4)) * (float) (Math.PI / 4);
        this.setDirty();
    }

    public void tickWind() {
        if (this.windTicks <= 0) {
            return;
        }
        // The pre-decrement means dirty is marked when the new count is a multiple of 200,
        // including 0.
        if (--this.windTicks % 200 == 0) {
            this.setDirty();
        }
    }

    public int snowfallMode() {
        return this.snowfallMode;
    }

    public int snowfallTicks() {
        return this.snowfallTicks;
    }

    public void startSnowfall(int mode, int ticks) {
        this.snowfallMode = Math.clamp(mode, 0, 2);
        this.snowfallTicks = Math.max(0, ticks);
        this.setDirty();
    }

    public void tickSnowfall() {
        if (this.snowfallTicks <= 0) {
            return;
        }
        if (--this.snowfallTicks % 200 == 0) {
            this.setDirty();
        }
    }
}
