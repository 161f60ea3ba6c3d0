/*
 * Each tick reads the season snapshot for the client level, caches it for snapshot(Level), and
 * reduces it to a coarse signature. A change in signature starts a refresh centred on the camera's
 * section. The refresh then marks one square ring of section columns dirty per tick, out to the
 * effective render distance. invalidate starts the same refresh at once.
 */
package dev.zenrivia.client;

import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.Level;

/**
 * Caches the current season snapshot on the client and re-renders nearby sections ring by ring when the visuals change.
 */
public final class ClientSeasonState {
    private static final int RINGS_PER_TICK = 1;
    /**
     * snapshot(Level) copies this into a local once, so its null check and its return use the same
     * value.
     */
    private static volatile SeasonSnapshot snapshot;
    /**
     * reset and invalidate set this back to Long.MIN_VALUE, which the next tick's signature is
     * compared against.
     */
    private static long visualSignature = Long.MIN_VALUE;
    /**
     * -1 means no refresh is running; otherwise it is the next ring index to mark.
     */
    private static int pendingRing = -1;
    private static int pendingRadius;
    private static int originX;
    private static int originY;
    private static int originZ;

    private ClientSeasonState() {
    }

    public static void reset() {
        snapshot = null;
        visualSignature = Long.MIN_VALUE;
        pendingRing = -1;
    }

    public static void tick(Minecraft client) {
        if (client.level == null) {
            reset();
            return;
        }

        SeasonSnapshot current = SeasonCalendar.current(client.level);
        snapshot = current;

        long signature = signature(current);
        if (signature != visualSignature) {
            visualSignature = signature;
            beginRefresh(client);
        }
        advanceRefresh(client);
    }

    public static SeasonSnapshot snapshot(Level level) {
        // Null outside the overworld or when seasons are disabled; with no cached value the
        // snapshot is computed on demand.
        if (level == null || !level.dimension().equals(Level.OVERWORLD) || !SeasonsConfig.INSTANCE.seasonsEnabled)
            return null;
        SeasonSnapshot cached = snapshot;
        return cached != null ? cached : SeasonCalendar.current(level);
    }

    public static void invalidate(Minecraft client) {
        visualSignature = Long.MIN_VALUE;
        // Because the signature is also cleared, the next tick sees a change and restarts the
        // refresh from ring 0.
        if (client.level != null) beginRefresh(client);
    }

    private static void beginRefresh(Minecraft client) {
        if (client.level == null) return;
        SectionPos camera = SectionPos.of(client.gameRenderer.mainCamera().position());
        originX = camera.x();
        originY = camera.y();
        originZ = camera.z();
        // At least one ring beyond the centre, even with a render distance of zero.
        pendingRadius = Math.max(1, client.options.getEffectiveRenderDistance());
        pendingRing = 0;
    }

    private static void advanceRefresh(Minecraft client) {
        if (pendingRing < 0 || client.level == null) return;
        int minSection = client.level.getMinSectionY();
        int maxSection = client.level.getMaxSectionY();
        // With RINGS_PER_TICK of 1 and a radius of 12, rings 0 to 12 take 13 ticks.
        for (int step = 0; step < RINGS_PER_TICK && pendingRing <= pendingRadius; step++, pendingRing++) {
            int ring = pendingRing;
            // Ring 0 is only the centre column; continue still advances pendingRing through the
            // loop update.
            if (ring == 0) {
                client.level.setSectionRangeDirty(originX, minSection, originZ, originX, maxSection, originZ);
                continue;
            }
            // The two edges along X span 2r+1 columns each and the two along Z skip the corners,
            // so ring r marks 8r columns: ring 2 gives 5+5+3+3 = 16.
            for (int offset = -ring; offset <= ring; offset++) {
                markColumn(client, originX + offset, originZ - ring, minSection, maxSection);
                markColumn(client, originX + offset, originZ + ring, minSection, maxSection);
            }
            for (int offset = -ring + 1; offset <= ring - 1; offset++) {
                markColumn(client, originX - ring, originZ + offset, minSection, maxSection);
                markColumn(client, originX + ring, originZ + offset, minSection, maxSection);
            }
        }
        // After the last ring the refresh goes idle.
        if (pendingRing > pendingRadius) pendingRing = -1;
    }

    private static void markColumn(Minecraft client, int sectionX, int sectionZ, int minSection, int maxSection) {
        client.level.setSectionRangeDirty(sectionX, minSection, sectionZ, sectionX, maxSection, sectionZ);
    }

    /** Packs the values that alter block visuals into coarse steps. */
    private static long signature(SeasonSnapshot value) {
        // Each fraction is scaled by 8 and truncated, so seasonProgress 0.30 and 0.37 both give
        // step 2 and cause no refresh, while 0.38 gives 3. Each field has its own bit range:
        // season from bit 32, month from 24, coverage from 16, month step from 8, season step from
        // 0.
        long coverage = (long) (SeasonalLeafModels.textureCoverage(value) * 8F);
        long monthStep = (long) (value.monthProgress() * 8F);
        long seasonStep = (long) (value.seasonProgress() * 8F);
        return ((long) value.season().ordinal() << 32)
                | ((long) value.month().ordinal() << 24)
                | (coverage << 16)
                | (monthStep << 8)
                | seasonStep;
    }
}
