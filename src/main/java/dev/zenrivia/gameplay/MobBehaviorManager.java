/*
 * Runs season-dependent behaviour for every loaded entity, driven by a SeasonSnapshot. Grizzly
 * bears build dens, walk back to them and hibernate there. Bees, insects, crows and stray cats
 * look for hives or cover, migratory birds despawn, and rabbits turn white in winter. All
 * per-entity state is kept in entity tags: hibernation, den ownership, den coordinates, the
 * provoking entity's UUID and a rabbit's original coat. tick does the per-tick work, while the
 * public provokeBear, wakeBear and ensureDenGoal change that state directly. The goals installed
 * by ensureDenGoal read the current season themselves through SeasonCalendar.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.DenTemplates;
import dev.zenrivia.mixin.MobAccessor;
import dev.zenrivia.mixin.RabbitAccessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MobBehaviorManager {
    public static final String HIBERNATING_TAG = "the_seasons_hibernating";
    public static final String DEN_TAG = "the_seasons_den_generated";
    /**
     * Set once upgradeDenEntrance has reshaped a bear's den entrance, so that reshaping runs at
     * most once per bear.
     */
    public static final String DEN_ENTRANCE_TAG = "the_seasons_den_entrance_v5";
    public static final String DEN_TEMPLATE_TAG = "the_seasons_den_world_4";
    public static final String AWAKE_TAG = "the_seasons_bear_awake";
    /**
     * Followed by the provoking entity's UUID string; provokeBear keeps at most one such tag per
     * bear.
     */
    private static final String ATTACKER_PREFIX = "the_seasons_bear_attacker_";
    /**
     * Followed by the den centre as x_y_z, which denPosition parses back into a BlockPos.
     */
    public static final String DEN_POSITION_PREFIX = "the_seasons_den_position_";
    /**
     * Followed by the rabbit's original Rabbit.Variant name, so the coat can be restored after
     * winter.
     */
    private static final String RABBIT_COAT_PREFIX = "the_seasons_rabbit_coat_";
    /**
     * Cached reflective handle; null when the lookup has not run yet or has failed.
     */
    private static Field alexsMobsForcedSitField;
    /**
     * Set before the lookup is tried, so a failed lookup is not repeated on every call.
     */
    private static boolean alexsMobsForcedSitFieldResolved;

    private MobBehaviorManager() {
    }

    /**
     * Undoes every seasonal change: calms provoked bears, wakes hibernating mobs and restores
     * white rabbits. tick uses it when seasonal mobs are switched off.
     */
    public static void clearSeasonalStates(ServerLevel level) {
        // Iterates a copied list, so entities changed or discarded during the loop do not alter
        // the sequence being walked; entities that are already removed are skipped.
        for (Entity entity : snapshotEntities(level)) {
            if (entity.isRemoved()) continue;
            if (entity instanceof Mob bear && bear.entityTags().contains(AWAKE_TAG)) {
                if (bear instanceof NeutralMob neutral) neutral.stopBeingAngry();
                bear.setTarget(null);
                bear.setLastHurtByMob(null);
                bear.removeTag(AWAKE_TAG);
            }
            wakeBear(entity);
            restoreRabbitCoat(entity);
        }
    }

    public static void tick(ServerLevel level, SeasonSnapshot snapshot) {
        // With no players online nothing runs at all, not even the cleanup for a disabled config.
        if (level.players().isEmpty()) return;
        if (!SeasonsConfig.INSTANCE.seasonalMobsEnabled) {
            clearSeasonalStates(level);
            return;
        }
        for (Entity entity : snapshotEntities(level)) {
            if (entity.isRemoved()) continue;
            // Runs before any seasonal branch so that every den-owning bear gets its entrance
            // reshaped, whatever the season.
            upgradeDenEntrance(level, entity);
            // A provoked bear keeps chasing a valid target within 48 blocks (2304 squared) and
            // skips all seasonal logic this tick. Once the target is gone, the bear is calmed and
            // then handled like any other bear.
            if (entity instanceof Mob bear && bear.entityTags().contains(AWAKE_TAG)) {
                LivingEntity target = awakeTarget(bear);
                if (target != null && target.isAlive() && target.distanceToSqr(bear) <= 48 * 48) {
                    bear.getNavigation().moveTo(target, 1.3D);
                    continue;
                }
                if (bear instanceof NeutralMob neutral) neutral.stopBeingAngry();
                bear.setTarget(null);
                bear.setLastHurtByMob(null);
                bear.removeTag(AWAKE_TAG);
            }
            updateRabbitCoat(entity, snapshot);
            // Winter work is done entirely by handleWinterEntity; none of the spring or autumn
            // checks below run in winter.
            if (snapshot.season() == Season.WINTER) {
                handleWinterEntity(level, entity, snapshot);
                continue;
            }

            // Outside winter a grizzly either sleeps or wakes by its schedule. After 40% of spring
            // it also forgets its den, so prepareBearDen builds a fresh one next autumn.
            if (SeasonalMobRules.isGrizzlyBear(entity.getType()) && entity instanceof Mob grizzly) {
                ensureDenGoal(grizzly);
                if (shouldHibernate(grizzly, snapshot)) {
                    hibernateBear(level, grizzly);
                } else {
                    wakeBear(grizzly);
                    if (snapshot.season() == Season.SPRING && snapshot.seasonProgress() > 0.4F) {
                        grizzly.removeTag(DEN_TAG);
                        String denTag = grizzly.entityTags().stream()
                            .filter(value -> value.startsWith(DEN_POSITION_PREFIX))
                            .findFirst().orElse(null);
                        if (denTag != null) grizzly.removeTag(denTag);
                    }
                }
            } else wakeBear(entity);

            // In early spring, bees go home whenever it rains, and otherwise with chance 1 -
            // progress/0.35. At progress 0.175 that chance is 50%, and it falls to 0 as progress
            // nears 0.35.
            if (snapshot.season() == Season.SPRING && snapshot.seasonProgress() < 0.35F && entity instanceof Bee bee &&
                (level.isRaining() || level.getRandom().nextFloat() > snapshot.seasonProgress() / 0.35F)) {
                moveBeeIntoHive(level, bee);
            }
            // Insects under open sky shelter with chance 1 - 2.5*progress: 75% at progress 0.1 and
            // 25% at 0.3, where the window ends.
            if (snapshot.season() == Season.SPRING && snapshot.seasonProgress() < 0.3F && entity instanceof Mob insect && SeasonalMobRules.isIntegratedInsect(entity.getType()) && level.canSeeSky(entity.blockPosition().above()) && level.getRandom().nextFloat() > snapshot.seasonProgress() * 2.5F) {
                seekShelter(level, insect);
            }
            // Called for every entity; prepareBearDen itself filters to grizzlies and adds its own
            // 12% roll.
            if (snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.72F) {
                prepareBearDen(level, entity, false);
            }
            // Foraging applies only to bears that have no den yet, with a 15% chance per tick.
            if (snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.35F && SeasonalMobRules.isGrizzlyBear(entity.getType()) && entity instanceof Mob foragingBear && !foragingBear.entityTags().contains(DEN_TAG) && level.getRandom().nextFloat() < 0.15F) {
                seekAutumnFood(level, foragingBear);
            }
            if (snapshot.season() == Season.AUTUMN && level.isRaining() && SeasonalMobRules.isCrow(entity.getType()) && entity instanceof Mob crow && level.canSeeSky(crow.blockPosition().above())) {
                seekShelter(level, crow);
            }
            // Hive entry is certain after 88% of autumn. From 30% onward it has chance
            // 0.2*progress, for example 10% at progress 0.5.
            if (snapshot.season() == Season.AUTUMN && entity instanceof Bee autumnBee && (snapshot.seasonProgress() > 0.88F || (snapshot.seasonProgress() > 0.30F && level.getRandom().nextFloat() < snapshot.seasonProgress() * 0.2F))) {
                moveBeeIntoHive(level, autumnBee);
            }
            // Chance 0.18*progress, for example 9% at progress 0.5.
            if (snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.45F && entity instanceof Mob autumnInsect && SeasonalMobRules.isIntegratedInsect(entity.getType()) && level.canSeeSky(entity.blockPosition().above()) && level.getRandom().nextFloat() < snapshot.seasonProgress() * 0.18F) {
                seekShelter(level, autumnInsect);
            }
            // Birds marked persistent are kept; all others of migratory types are removed outright
            // late in autumn.
            if (snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.88F && entity instanceof Mob bird && SeasonalMobRules.isMigratoryBird(entity.getType()) && !bird.isPersistenceRequired()) {
                bird.discard();
            }
        }
    }

    /**
     * Copies the level's entity iterable into a list and drops null entries.
     */
    private static List<Entity> snapshotEntities(ServerLevel level) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            if (entity != null) entities.add(entity);
        }
        return entities;
    }

    /**
     * Whitens a share of rabbits in winter and restores them in every other season.
     */
    private static void updateRabbitCoat(Entity entity, SeasonSnapshot snapshot) {
        if (!(entity instanceof Rabbit rabbit)) return;
        if (snapshot.season() != Season.WINTER) {
            restoreRabbitCoat(rabbit);
            return;
        }
        // Rabbits that are already white, or already carry a coat tag, are left alone. Their
        // original variant is therefore stored only once, and naturally white rabbits are never
        // "restored".
        if (rabbit.getVariant() == Rabbit.Variant.WHITE || rabbit.entityTags().stream().anyMatch(tag -> tag.startsWith(RABBIT_COAT_PREFIX))) return;
        // A deterministic per-rabbit share (82 in 100) turns white.
        if (Math.floorMod(rabbit.getUUID().hashCode(), 100) >= 82) return;
        // The tag is written before the variant is overwritten, so restoreRabbitCoat can parse the
        // original name with valueOf.
        rabbit.addTag(RABBIT_COAT_PREFIX + rabbit.getVariant().name());
        ((RabbitAccessor) rabbit).zenriVia$setVariant(Rabbit.Variant.WHITE);
    }

    /**
     * Restores the variant named by the first coat tag. An unparseable name leaves the coat as it
     * is, but the tag is still removed, so the same bad tag is not retried.
     */
    private static void restoreRabbitCoat(Entity entity) {
        if (!(entity instanceof Rabbit rabbit)) return;
        String tag = rabbit.entityTags().stream().filter(value -> value.startsWith(RABBIT_COAT_PREFIX)).findFirst().orElse(null);
        if (tag == null) return;
        try {
            ((RabbitAccessor) rabbit).zenriVia$setVariant(Rabbit.Variant.valueOf(tag.substring(RABBIT_COAT_PREFIX.length())));
        } catch (IllegalArgumentException ignored) {}
        rabbit.removeTag(tag);
    }

    /**
     * Checks run in order, and the first matching category returns, so an entity gets at most one
     * winter action.
     */
    private static void handleWinterEntity(ServerLevel level, Entity entity, SeasonSnapshot snapshot) {
        // Only grizzly bears keep the hibernating tag in winter.
        if (entity.entityTags().contains(HIBERNATING_TAG)
            && !SeasonalMobRules.isGrizzlyBear(entity.getType())) wakeBear(entity);
        if (entity instanceof Bee bee) {
            // Bees fall back to seeking cover only when no hive within reach could take them.
            if (!moveBeeIntoHive(level, bee)) seekShelter(level, bee);
            return;
        }
        // Only untamed cats under open sky are handled, with a 25% chance per tick; a cat that
        // matches returns even when the roll fails.
        if (entity instanceof Cat cat && !cat.isTame() && level.canSeeSky(cat.blockPosition().above())) {
            if (level.getRandom().nextFloat() < 0.25F) seekShelter(level, cat);
            return;
        }
        if (entity instanceof Mob insect && level.canSeeSky(entity.blockPosition().above()) && SeasonalMobRules.isIntegratedInsect(entity.getType())) {
            seekShelter(level, insect);
            return;
        }
        // Persistent birds are kept, and birds under cover are not removed.
        if (entity instanceof Mob bird && level.canSeeSky(entity.blockPosition().above()) && !bird.isPersistenceRequired() && SeasonalMobRules.isMigratoryBird(entity.getType())) {
            entity.discard();
            return;
        }
        if (SeasonalMobRules.isGrizzlyBear(entity.getType()) && entity instanceof Mob bear) {
            ensureDenGoal(bear);
            if (shouldHibernate(bear, snapshot)) hibernateBear(level, bear);
            else wakeBear(bear);
        }
    }

    /**
     * A bear that owns a den sleeps all winter and after 70% of autumn. In spring it sleeps until
     * progress drops below 0.3 times its own factor from the UUID hash. For example, hash mod 1000
     * = 500 gives 0.5, so it sleeps until spring progress 0.15. Bears without a den use the
     * calendar schedule below.
     */
    static boolean shouldHibernate(Mob bear, SeasonSnapshot snapshot) {
        if (bear.entityTags().contains(DEN_TAG)) {
            if (snapshot.season() == Season.WINTER) return true;
            if (snapshot.season() == Season.AUTUMN && snapshot.seasonProgress() > 0.7F) return true;
            if (snapshot.season() == Season.SPRING) {
                float individual = (Math.floorMod(bear.getUUID().hashCode(), 1000) / 1000F);
                return snapshot.seasonProgress() < individual * 0.3F;
            }
            return false;
        }
        return shouldHibernate(bear.getUUID(), snapshot);
    }

    /** Each bear gets its own entry and emergence dates derived from its UUID. */
    static boolean shouldHibernate(UUID uuid, SeasonSnapshot snapshot) {
        // Ranges from 0.000 to 0.999 and stays fixed for the bear's UUID.
        float individual = (Math.floorMod(uuid.hashCode(), 1000) / 1000F);
        // In December a bear with factor 0.5 goes to sleep after 0.2 + 0.3 = 50% of the month;
        // factor 0 sleeps from 20% and factor 0.999 from almost 80%.
        if (snapshot.month() == Month.DECEMBER) return snapshot.monthProgress() > 0.20F + individual * 0.60F;
        if (snapshot.month() == Month.JANUARY) return true;
        // February wake-up is staggered in the same way, for example at 0.2 + 0.375 = 57.5% of the
        // month for factor 0.5. Any month other than December, January or February that is not in
        // spring returns false.
        if (snapshot.month() == Month.FEBRUARY) return snapshot.monthProgress() < 0.20F + individual * 0.75F;
        return snapshot.season() == Season.SPRING && snapshot.seasonProgress() < individual * 0.30F;
    }

    /**
     * Puts a bear to sleep, in its den when dens are enabled and otherwise in place.
     */
    private static void hibernateBear(ServerLevel level, Mob bear) {
        // A bear that was hurt, or still remembers who hurt it, is woken instead of put to sleep.
        if (bear.getLastHurtByMob() != null || bear.hurtTime > 0) {
            wakeBear(bear);
            return;
        }
        if (SeasonsConfig.INSTANCE.bearDensEnabled) {
            BlockPos den = denPosition(bear);
            // The den is dropped when it is no longer covered or the bear is more than 64 blocks
            // (4096 squared) from it.
            if (den != null && (!isDenIntact(level, den) || bear.blockPosition().distSqr(den) > 64 * 64)) {
                bear.removeTag(DEN_TAG);
                String oldTag = bear.entityTags().stream().filter(value -> value.startsWith(DEN_POSITION_PREFIX)).findFirst().orElse(null);
                if (oldTag != null) bear.removeTag(oldTag);
                den = null;
            }
            // immediate=true skips the 12% roll. If no den can be built, the bear walks toward
            // cover and does not sleep this tick.
            if (den == null && !prepareBearDen(level, bear, true)) {
                seekShelter(level, bear);
                return;
            }
            // Read again because prepareBearDen may just have written a new position tag.
            den = denPosition(bear);
            if (den != null) {
                ensureDenGoal(bear);
                BlockPos bedPos = den.offset(0, 0, 1);
                // The bed is one block south (+z) of the den centre. A bear not yet inside is left
                // awake, so BearReturnToDenGoal can walk it in.
                if (isInsideDen(bear, den)) putBearToSleep(bear, bedPos);
                return;
            }
        }
        // Reached when dens are disabled or the den tag has no readable position. A bear with AI
        // already off is only given its pose back if it carries the hibernating tag; an untagged
        // one is left as it is.
        if (bear.isNoAi()) {
            if (bear.entityTags().contains(HIBERNATING_TAG)) {
                bear.setPose(Pose.SLEEPING);
            }
            return;
        }
        // Navigation and sit flags are cleared before the AI is frozen, and the tag lets wakeBear
        // find and undo this state later.
        bear.getNavigation().stop();
        if (bear instanceof TamableAnimal tamable) tamable.setOrderedToSit(false);
        setAlexsMobsForcedSit(bear, false);
        bear.setNoAi(true);
        bear.addTag(HIBERNATING_TAG);
        bear.setDeltaMovement(0, 0, 0);
        bear.setPose(Pose.SLEEPING);
    }

    private static boolean isInsideDen(Entity entity, BlockPos den) {
        return isAtDenBed(entity.getX(), entity.getY(), entity.getZ(), den);
    }

    /**
     * Tests an area around the bed: within 1.25 blocks of the den column's centre on x, from 0.5
     * before to 2.5 after den.z on z, and from 0.1 below to 1 above den.y. Example: den (10,64,20)
     * and bear at (11.2,64.0,21.5) give dx 0.7, dz 1.5, dy 0, which is inside.
     */
    static boolean isAtDenBed(double x, double y, double z, BlockPos den) {
        double dx = x - (den.getX() + 0.5D);
        double dz = z - den.getZ();
        double dy = y - den.getY();
        return Math.abs(dx) <= 1.25D && dz >= -0.5D && dz <= 2.5D && dy >= -0.1D && dy <= 1.0D;
    }

    /**
     * Centres the bear on the bed block and turns body and head to yaw 180 (negative z), the side
     * the approach point lies on. It then freezes it the same way hibernateBear does.
     */
    private static void putBearToSleep(Mob bear, BlockPos bedPos) {
        bear.setPose(Pose.SLEEPING);
        bear.teleportTo(bedPos.getX() + 0.5D, bedPos.getY(), bedPos.getZ() + 0.5D);
        bear.setYRot(180.0F);
        bear.setYHeadRot(180.0F);
        bear.setXRot(0.0F);
        bear.getNavigation().stop();
        if (bear instanceof TamableAnimal tamable) tamable.setOrderedToSit(false);
        setAlexsMobsForcedSit(bear, false);
        bear.setNoAi(true);
        bear.addTag(HIBERNATING_TAG);
        bear.setDeltaMovement(0, 0, 0);
    }

    /**
     * When SeasonalMobRules reports the optional mod loaded, writes a public boolean field on a
     * grizzly class found by reflection. Mobs that are not of that class are skipped, and any
     * lookup or write failure is ignored.
     */
    private static void setAlexsMobsForcedSit(Mob mob, boolean forced) {
        if (!SeasonalMobRules.isAlexLoaded()) return;
        if (!alexsMobsForcedSitFieldResolved) {
            alexsMobsForcedSitFieldResolved = true;
            try {
                Class<?> clazz = Class.forName("com.github.alexthe666.alexsmobs.entity.EntityGrizzlyBear");
                alexsMobsForcedSitField = clazz.getField("forcedSit");
            } catch (Throwable ignored) {}
        }
        if (alexsMobsForcedSitField == null || !alexsMobsForcedSitField.getDeclaringClass().isInstance(mob)) return;
        try { alexsMobsForcedSitField.setBoolean(mob, forced); } catch (Throwable ignored) {}
    }

    /**
     * A loaded den counts as intact only while it is still covered. The highest motion-blocking
     * level above the bed column must be more than two blocks above bed height, so a bed at y 60
     * needs a height of at least 63.
     */
    private static boolean isDenIntact(ServerLevel level, BlockPos den) {
        // Dens in unloaded chunks are treated as intact.
        if (!level.isLoaded(den)) return true;
        BlockPos bedPos = den.offset(0, 0, 1);
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING, bedPos.getX(), bedPos.getZ()) > bedPos.getY() + 2;
    }

    /**
     * Blocks that the ground scan in prepareBearDen treats as not being real ground.
     */
    private static boolean canDenReplace(BlockState state) {
        return state.isAir() || state.is(Blocks.SNOW) || state.is(Blocks.LEAF_LITTER) || state.canBeReplaced();
    }

    /**
     * Makes 12 random tries within 8 blocks horizontally and from 4 below to 2 above. The first
     * loaded spot that is roofed, has two air blocks and a sturdy floor becomes the navigation
     * target; if none is found, the mob is left as it is.
     */
    private static void seekShelter(ServerLevel level, Mob mob) {
        BlockPos origin = mob.blockPosition();
        for (int attempt = 0; attempt < 12; attempt++) {
            BlockPos candidate = origin.offset(level.getRandom().nextInt(17) - 8,
                level.getRandom().nextInt(7) - 4, level.getRandom().nextInt(17) - 8);
            if (!level.isLoaded(candidate) || level.canSeeSky(candidate.above())) continue;
            BlockPos floor = candidate.below();
            if (level.getBlockState(candidate).isAir() && level.getBlockState(candidate.above()).isAir()
                    && level.getBlockState(floor).isFaceSturdy(level, floor, Direction.UP)) {
                mob.getNavigation().moveTo(candidate.getX() + 0.5D, candidate.getY(), candidate.getZ() + 0.5D, 1.0D);
                return;
            }
        }
    }

    /**
     * Makes 16 random tries within 12 blocks horizontally and 2 vertically, and walks toward the
     * first sweet berry bush it finds. If no try hits a bush, nothing happens.
     */
    private static void seekAutumnFood(ServerLevel level, Mob bear) {
        BlockPos origin = bear.blockPosition();
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos candidate = origin.offset(level.getRandom().nextInt(25) - 12,
                level.getRandom().nextInt(5) - 2, level.getRandom().nextInt(25) - 12);
            if (!level.isLoaded(candidate) || !level.getBlockState(candidate).is(Blocks.SWEET_BERRY_BUSH)) continue;
            bear.getNavigation().moveTo(candidate.getX(), candidate.getY(), candidate.getZ(), 1.2D);
            return;
        }
    }

    /**
     * Tries the bee's own hive first, which must be loaded, within 8 blocks (64 squared) and not
     * full. Otherwise it scans a 13x7x13 box and uses the first non-full hive. Returns true only
     * when an occupant was added.
     */
    private static boolean moveBeeIntoHive(ServerLevel level, Bee bee) {
        if (bee.hasHive() && bee.getHivePos() != null && level.isLoaded(bee.getHivePos())
                && bee.blockPosition().distSqr(bee.getHivePos()) <= 64D
                && level.getBlockEntity(bee.getHivePos()) instanceof BeehiveBlockEntity home && !home.isFull()) {
            home.addOccupant(bee);
            return true;
        }
        BlockPos center = bee.blockPosition();
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-6, -3, -6), center.offset(6, 3, 6))) {
            if (level.isLoaded(pos) && level.getBlockEntity(pos) instanceof BeehiveBlockEntity hive && !hive.isFull()) {
                hive.addOccupant(bee);
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the bear as provoked. Old UUID tags are removed through a copy of the tag set, so only
     * the latest provoker is remembered.
     */
    public static void provokeBear(Mob bear, LivingEntity attacker) {
        wakeBear(bear);
        bear.addTag(AWAKE_TAG);
        for (String tag : List.copyOf(bear.entityTags())) {
            if (tag.startsWith(ATTACKER_PREFIX)) bear.removeTag(tag);
        }
        bear.addTag(ATTACKER_PREFIX + attacker.getUUID());
        bear.setLastHurtByMob(attacker);
        if (bear instanceof NeutralMob neutral) neutral.startPersistentAngerTimer();
        bear.setTarget(attacker);
    }

    /**
     * Uses the bear's current target, or else resolves the UUID stored in its tags; malformed
     * UUIDs are ignored. Dead targets, targets beyond 48 blocks and creative or spectator players
     * yield null, which makes tick calm the bear.
     */
    private static LivingEntity awakeTarget(Mob bear) {
        if (!bear.entityTags().contains(AWAKE_TAG)) return null;
        LivingEntity target = bear.getTarget();
        if (target == null && bear.level() instanceof ServerLevel level) {
            for (String tag : bear.entityTags()) {
                if (!tag.startsWith(ATTACKER_PREFIX)) continue;
                try { if (level.getEntity(UUID.fromString(tag.substring(ATTACKER_PREFIX.length()))) instanceof LivingEntity living) target = living; } catch (IllegalArgumentException ignored) {}
            }
        }
        if (target == null || !target.isAlive() || target.distanceToSqr(bear) > 48 * 48 || target instanceof Player player && (player.isCreative() || player.isSpectator())) return null;
        return target;
    }

    /**
     * Only mobs with the hibernating tag are changed, which is why callers can pass any entity.
     */
    public static void wakeBear(Entity entity) {
        if (entity instanceof Mob mob && mob.entityTags().contains(HIBERNATING_TAG)) {
            mob.setNoAi(false);
            mob.setPose(Pose.STANDING);
            mob.removeTag(HIBERNATING_TAG);
            if (mob instanceof TamableAnimal tamable) tamable.setOrderedToSit(false);
            setAlexsMobsForcedSit(mob, false);
            mob.setDeltaMovement(0, 0, 0);
            // Grizzly bears get their den goals back.
            if (SeasonalMobRules.isGrizzlyBear(mob.getType())) ensureDenGoal(mob);
        }
    }

    /**
     * Returns whether the entity owns a den afterwards. An intact existing den returns true at
     * once, and a broken one has its tags cleared before a new den is tried. When dens are
     * disabled or the entity is not a grizzly, it returns whether the den tag is already present.
     */
    private static boolean prepareBearDen(ServerLevel level, Entity entity, boolean immediate) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (config.bearDensEnabled && SeasonalMobRules.isGrizzlyBear(entity.getType())) {
            if (entity.entityTags().contains(DEN_TAG)) {
                BlockPos existingDen = denPosition(entity);
                if (existingDen != null && isDenIntact(level, existingDen)) return true;
                entity.removeTag(DEN_TAG);
                String oldTag = entity.entityTags().stream().filter(value -> value.startsWith(DEN_POSITION_PREFIX)).findFirst().orElse(null);
                if (oldTag != null) entity.removeTag(oldTag);
            }
            // Without immediate, each call has only a 12% chance of building.
            if (!immediate && level.getRandom().nextFloat() > 0.12F) return false;
            BlockPos start = entity.blockPosition().south(12);
            BlockPos ground = start;
            while (ground.getY() > level.getMinY() && canDenReplace(level.getBlockState(ground))) ground = ground.below();
            while (ground.getY() < level.getMaxY() && !canDenReplace(level.getBlockState(ground.above()))) ground = ground.above();
            // The floor is four blocks under the surface and the centre one above it. Surface y 70
            // gives floor y 66 and centre y 67.
            int floorY = ground.getY() - 4;
            BlockPos center = new BlockPos(ground.getX(), floorY + 1, ground.getZ());
            BlockState groundState = level.getBlockState(ground);
            // The surface must have a sturdy top or be dirt, and the den centre must be free of
            // fluid.
            if ((!groundState.isFaceSturdy(level, ground, Direction.UP) && !groundState.is(BlockTags.DIRT)) || !level.getFluidState(center).isEmpty()) return false;
            if (!DenTemplates.placeBear(level, center)) return false;
            // Entrance blocks are opened right after the template is placed, so the new den is
            // reachable at once.
            for (BlockPos gate : DenTemplates.bearEntranceBlocks(center)) level.setBlock(gate, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            entity.addTag(DEN_TEMPLATE_TAG);
            entity.addTag(DEN_TAG);
            entity.addTag(DEN_ENTRANCE_TAG);
            entity.addTag(DEN_POSITION_PREFIX + center.getX() + "_" + center.getY() + "_" + center.getZ());
            if (entity instanceof Mob bear) {
                ensureDenGoal(bear);
                setAlexsMobsForcedSit(bear, false);
                bear.setPose(Pose.STANDING);
            }
            return true;
        }
        return entity.entityTags().contains(DEN_TAG);
    }

    /**
     * Reshapes the entrance of a den whose bear lacks the entrance tag. Coarse dirt is removed at
     * fixed cells north of the centre, dirt is removed from the roof cells above it, and the
     * entrance is then prepared and opened. While the den's chunk is unloaded nothing happens, and
     * the check repeats on later ticks.
     */
    private static void upgradeDenEntrance(ServerLevel level, Entity bear) {
        if (!SeasonsConfig.INSTANCE.bearDensEnabled || !bear.entityTags().contains(DEN_TAG) || bear.entityTags().contains(DEN_ENTRANCE_TAG)) return;
        BlockPos center = denPosition(bear);
        if (center != null && level.isLoaded(center)) {
            List<BlockPos> previousWall = List.of(center.offset(0, 3, -2), center.offset(1, 3, -2), center.offset(0, 4, -2));
            List<BlockPos> previousPlugs = List.of(center.offset(-1, 1, -2), center.offset(-1, 1, -3), center.offset(-1, 1, -4));
            for (BlockPos p : previousPlugs) if (level.getBlockState(p).is(Blocks.COARSE_DIRT)) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            for (int x = 0; x <= 1; x++) for (int z : new int[]{0, -1}) {
                BlockPos roof = center.offset(x, 4, z); BlockState state = level.getBlockState(roof); if (state.is(Blocks.DIRT) || state.is(Blocks.COARSE_DIRT)) level.setBlock(roof, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            for (BlockPos p : List.of(center.offset(0, 3, -2), center.offset(1, 3, -2), center.offset(0, 4, -2), center.offset(0, 5, -2))) {
                if (level.getBlockState(p).is(Blocks.COARSE_DIRT)) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            DenTemplates.prepareBearEntrance(level, center);
            for (BlockPos p : DenTemplates.bearEntranceBlocks(center)) level.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            bear.addTag(DEN_ENTRANCE_TAG);
        }
    }

    /**
     * Installs a melee goal (priority 0) and BearReturnToDenGoal (priority 1) once; the return
     * goal's presence marks both as installed. The cast requires the mob to be a PathfinderMob.
     */
    public static void ensureDenGoal(Mob bear) {
        // No den goals are added while the bear is provoked.
        if (bear.entityTags().contains(AWAKE_TAG)) return;
        GoalSelector goalSelector = ((MobAccessor) bear).zenriVia$getGoalSelector();
        boolean hasGoal = goalSelector.getAvailableGoals().stream().anyMatch(goal -> goal.getGoal() instanceof BearReturnToDenGoal);
        if (!hasGoal) {
            // This melee goal runs only while awakeTarget finds a valid target. It copies that
            // target onto the bear before the standard melee logic acts.
            goalSelector.addGoal(0, new MeleeAttackGoal((PathfinderMob) bear, 1.15D, true) {
                @Override public boolean canUse() {
                    LivingEntity target = awakeTarget(bear);
                    if (target == null) return false;
                    bear.setTarget(target);
                    return super.canUse();
                }
                @Override public boolean canContinueToUse() { return awakeTarget(bear) != null; }
                @Override public void tick() { LivingEntity target = awakeTarget(bear); if (target != null) { bear.setTarget(target); super.tick(); } }
            });
            goalSelector.addGoal(1, new BearReturnToDenGoal(bear));
        }
    }

    /**
     * Walks a bear that should hibernate back to its den in two stages. It first heads for a point
     * 10 blocks north of and 4 above the den centre, then for the bed.
     */
    public static class BearReturnToDenGoal extends Goal {
        private final Mob bear;
        /**
         * Ticks left before the path is recomputed.
         */
        private int recalculateCooldown;
        /**
         * Becomes true once the bear has reached the approach point or dropped to den level, and
         * then stays true until start resets it.
         */
        private boolean approachedEntrance;

        public BearReturnToDenGoal(Mob bear) { this.bear = bear; setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }

        @Override public boolean canUse() {
            if (!SeasonsConfig.INSTANCE.seasonalMobsEnabled || !SeasonsConfig.INSTANCE.bearDensEnabled) return false;
            if (bear.entityTags().contains(AWAKE_TAG) || !(bear.level() instanceof ServerLevel level) || !shouldHibernate(bear, SeasonCalendar.current(level))) return false;
            // Already hibernating or AI-frozen bears are excluded, so the goal ends once
            // putBearToSleep runs.
            if (!bear.isAlive() || bear.isNoAi() || bear.entityTags().contains(HIBERNATING_TAG)) return false;
            if (bear.getTarget() != null) return false;
            if (bear.getLastHurtByMob() != null && bear.hurtTime > 0) return false;
            BlockPos den = denPosition(bear);
            if (den == null) return false;
            if (bear.level() instanceof ServerLevel sl && !isDenIntact(sl, den)) return false;
            return !isInsideDen(bear, den);
        }

        /**
         * Every condition is re-checked each tick, so the walk stops as soon as the bear is hurt,
         * targets something or is inside the den.
         */
        @Override public boolean canContinueToUse() { return canUse(); }

        @Override public void start() {
            recalculateCooldown = 0;
            approachedEntrance = false;
            setAlexsMobsForcedSit(bear, false);
        }

        @Override public void tick() {
            BlockPos den = denPosition(bear);
            if (den == null) return;
            BlockPos bedPos = den.offset(0, 0, 1);
            if (isInsideDen(bear, den)) { putBearToSleep(bear, bedPos); return; }
            // Head for the point in front of the entrance until the bear has reached it or is already down at den level.
            if (bear.getY() <= den.getY() + 1
                    || Math.abs(bear.getX() - (den.getX() + 0.5D)) < 2.0D && bear.getZ() <= den.getZ() - 7) {
                approachedEntrance = true;
            }
            // The approach point lies 10 blocks north of and 4 blocks above the den centre.
            BlockPos destination = approachedEntrance ? bedPos : den.offset(0, 4, -10);
            bear.getLookControl().setLookAt(destination.getX() + 0.5D, destination.getY() + 1.0D, destination.getZ() + 0.5D);
            // Repaths every 15 ticks, or sooner when the current path has finished.
            if (--recalculateCooldown <= 0 || bear.getNavigation().isDone()) {
                recalculateCooldown = 15;
                bear.getNavigation().moveTo(destination.getX() + 0.5D, destination.getY(), destination.getZ() + 0.5D, 0.85D);
            }
        }
    }

    /**
     * Parses the first den position tag. Splitting into at most three parts keeps signs intact, so
     * "..._-120_45_300" gives (-120, 45, 300); a missing or malformed tag gives null.
     */
    private static BlockPos denPosition(Entity entity) {
        String tag = entity.entityTags().stream().filter(value -> value.startsWith(DEN_POSITION_PREFIX)).findFirst().orElse(null);
        if (tag == null) return null;
        String[] coordinates = tag.substring(DEN_POSITION_PREFIX.length()).split("_", 3);
        if (coordinates.length != 3) return null;
        try {
            return new BlockPos(Integer.parseInt(coordinates[0]), Integer.parseInt(coordinates[1]), Integer.parseInt(coordinates[2]));
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
