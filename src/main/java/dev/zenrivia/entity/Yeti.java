/*
 * A hostile mob whose behaviour is a phase state machine, with the phase code and a "running" flag
 * synced to clients. hear() and hurtServer() feed in a target position, an optional living entity
 * to chase and a time last heard. Each server AI step then advances the timed phases (wake,
 * emerge, roar, attack, burrow) or chases and attacks that target. Both sides restart the phase
 * clock when the synced phase changes, and BURIED turns off physics and gravity. Saving stores the
 * phase, the time spent in it and the silence so far, so timers resume where they stopped after
 * reload.
 */
package dev.zenrivia.entity;

import dev.zenrivia.gameplay.NovemberRules;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class Yeti extends Monster {
    /**
     * Codes stored in PHASE; readAdditionalSaveData treats any value outside 0..BURIED as invalid,
     * so BURIED must stay the highest code.
     */
    public static final int IDLE = 0;
    public static final int EMERGE = 1;
    public static final int ROAR = 2;
    public static final int ATTACK_RIGHT = 3;
    public static final int ATTACK_LEFT = 4;
    public static final int BURROW = 5;
    public static final int SLEEP = 6;
    public static final int LISTEN = 7;
    public static final int LIE_DOWN = 8;
    public static final int WAKE_UP = 9;
    public static final int BURIED = 10;

    private static final EntityDataAccessor<Integer> PHASE =
            SynchedEntityData.defineId(Yeti.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> RUNNING =
            SynchedEntityData.defineId(Yeti.class, EntityDataSerializers.BOOLEAN);

    /**
     * Tick stamps and counters measured against tickCount; retaliationUntil and attacker are only
     * set by hurtServer.
     */
    private int phaseStart, lastHeard, attackCooldown, retaliationUntil;
    private boolean attackLanded;
    private Vec3 soundPosition;
    private BlockPos home;
    private UUID attacker, soundPlayer;

    public boolean runningToSound() {
        return entityData.get(RUNNING);
    }

    public Yeti(EntityType<? extends Yeti> type, Level level) {
        super(type, level);
        // Caps turning at 12 degrees per step whatever maximum the caller passes in.
        moveControl = new MoveControl(this) {
            @Override
            protected float rotlerp(float current, float target, float max) {
                return super.rotlerp(current, target, 12.0F);
            }
        };
        xpReward = 25;
        setPersistenceRequired();
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 100.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.21D)
                .add(Attributes.STEP_HEIGHT, 1.0D)
                .add(Attributes.FOLLOW_RANGE, 40.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    @Override
    public boolean canFreeze() {
        return false;
    }

    /**
     * nextInt(100) gives 0..99, and 50 of those values are below 50, so the chance is 50 percent.
     */
    public static boolean rollBuriedSpawn(RandomSource random) {
        return random.nextInt(100) < 50;
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 1.0D) {
            @Override
            public boolean canUse() {
                // Wandering is allowed only while idle or listening and more than 100 ticks after
                // the last sound; it stops as soon as the running flag is set, leaving navigation
                // to the chase code.
                return (phase() == IDLE || phase() == LISTEN)
                        && tickCount - lastHeard > 100
                        && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return (phase() == IDLE || phase() == LISTEN) && !runningToSound()
                        && super.canContinueToUse();
            }
        });
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder data) {
        super.defineSynchedData(data);
        data.define(PHASE, IDLE);
        data.define(RUNNING, false);
    }

    public int phase() {
        return entityData.get(PHASE);
    }

    public int phaseAge() {
        // Clamped so a phaseStart later than tickCount yields 0 rather than a negative age.
        return Math.max(0, tickCount - phaseStart);
    }

    public void phase(int value) {
        // Setting the same phase again is a no-op, so the phase clock is not restarted by repeated
        // calls.
        if (phase() == value) {
            return;
        }
        entityData.set(PHASE, value);
        phaseStart = tickCount;
        // Each new phase clears attackLanded, which lets every new swing hit once.
        attackLanded = false;
        getNavigation().stop();
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Runs on both sides when PHASE changes, so clients restart their own phase clock and a
        // buried entity passes through blocks without falling or drifting.
        if (PHASE.equals(key)) {
            phaseStart = tickCount;
            noPhysics = phase() == BURIED;
            setNoGravity(noPhysics);

            if (noPhysics) {
                setDeltaMovement(Vec3.ZERO);
            }
        }
    }

    public void dormant(BlockPos home) {
        dormant(home, false);
    }

    public void dormant(BlockPos home, boolean buried) {
        this.home = home.immutable();
        // Marks the time heard as now, so the forget timeout counts from when it went dormant.
        lastHeard = tickCount;
        phase(buried ? BURIED : SLEEP);
    }

    public boolean startsBuried() {
        return phase() == BURIED;
    }

    public void hear(Vec3 sound, Entity source) {
        // Sounds are ignored on the client, from the entity itself, while burrowing, and from
        // creative or spectator players.
        if (!(level() instanceof ServerLevel) || source == this || phase() == BURROW) {
            return;
        }

        if (source instanceof Player p && (p.isSpectator() || p.isCreative())) {
            return;
        }

        // A living source becomes the chase target; a non-living sound more than 2 blocks (squared
        // distance 4) from the previous one drops that target, while a closer one keeps it.
        if (source instanceof LivingEntity) {
            soundPlayer = source.getUUID();
        } else if (soundPosition == null || soundPosition.distanceToSqr(sound) > 4.0) {
            soundPlayer = null;
        }

        soundPosition = sound;
        lastHeard = tickCount;

        // Dormant phases start their wake sequence, and a listening entity goes back to IDLE so it
        // follows the new sound.
        if (phase() == BURIED) {
            phase(EMERGE);
        } else if (phase() == SLEEP) {
            phase(WAKE_UP);
        } else if (phase() == LISTEN) {
            phase(IDLE);
        }
    }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        super.customServerAiStep(level);

        // Falls back to the current block when neither dormant() nor loading has set a home.
        if (home == null) {
            home = blockPosition();
        }

        if (attackCooldown > 0) {
            attackCooldown--;
        }

        int age = phaseAge();
        LivingEntity revenge = null;
        // Revenge lasts only while within the 400-tick window and while the attacker resolves to a
        // living entity in this level.
        if (attacker != null && tickCount < retaliationUntil && level.getEntity(attacker) instanceof LivingEntity living
                && living.isAlive()) {
            revenge = living;
        }

        // Refreshing the sound every tick keeps the chase pointed at the attacker and holds off
        // both the 100-tick expiry and the forget timeout.
        if (revenge != null) {
            soundPosition = revenge.position();
            soundPlayer = revenge.getUUID();
            lastHeard = tickCount;
        }

        // Computed before the phase branches so clients see it every tick: true when idle or
        // listening with a sound under 100 ticks old that is more than about 1.41 blocks away.
        entityData.set(RUNNING, (phase() == IDLE || phase() == LISTEN) && soundPosition != null
                && tickCount - lastHeard < 100 && soundPosition.distanceToSqr(position()) > 2.0);

        if (phase() == SLEEP || phase() == BURIED) {
            setDeltaMovement(0.0, 0.0, 0.0);
            return;
        }

        if (phase() == LIE_DOWN) {
            setDeltaMovement(0.0, 0.0, 0.0);
            // After 72 ticks it wakes again if a sound arrived within the last 100 ticks,
            // otherwise it sleeps.
            if (age >= 72) {
                phase(soundPosition != null && tickCount - lastHeard < 100 ? WAKE_UP : SLEEP);
            }
            return;
        }

        if (phase() == WAKE_UP) {
            setDeltaMovement(0.0, 0.0, 0.0);
            // Waking takes 60 ticks, then it roars and breaks ice around home.
            if (age >= 60) {
                phase(ROAR);
                playSound(SoundEvents.RAVAGER_ROAR, 2.0F, 0.7F);
                collapseIce(level);
            }
            return;
        }

        if (phase() == EMERGE) {
            // Ages 0, 8, ... 64 give nine snowflake bursts before emerging at 70.
            if (age % 8 == 0) {
                level.sendParticles(ParticleTypes.SNOWFLAKE, getX(), getY() + 0.3, getZ(), 15, 0.9, 0.3, 0.9, 0.04);
            }
            if (age >= 70) {
                phase(ROAR);
                playSound(SoundEvents.RAVAGER_ROAR, 2.0F, 0.7F);
                collapseIce(level);
            }
            return;
        }

        if (phase() == ROAR) {
            if (age >= 52) {
                phase(IDLE);
            }
            return;
        }

        if (phase() == BURROW) {
            if (age % 8 == 0) {
                level.sendParticles(ParticleTypes.SNOWFLAKE, getX(), getY() + 0.2, getZ(), 12, 0.9, 0.2, 0.9, 0.03);
            }
            if (age >= 70) {
                // Teleports to the centre of the home block and forgets its target before becoming
                // BURIED.
                setPos(home.getX() + 0.5, home.getY(), home.getZ() + 0.5);
                soundPosition = null;
                soundPlayer = null;
                phase(BURIED);
            }
            return;
        }

        if (phase() == ATTACK_RIGHT || phase() == ATTACK_LEFT) {
            // Damage can land only at ages 11 through 17; attackLanded takes the hurtServer
            // result, so a hit that deals no damage may retry inside that window.
            if (!attackLanded && age >= 11 && age <= 17) {
                LivingEntity player = soundPlayer != null && level.getEntity(soundPlayer) instanceof LivingEntity living
                        ? living : null;
                if (player != null && (!(player instanceof Player p)
                        || !p.isCreative() && !p.isSpectator())
                        && getBoundingBox().inflate(1.35, 0.75, 1.35).intersects(player.getBoundingBox())) {
                    getLookControl().setLookAt(player, 30.0F, 30.0F);
                    attackLanded = player.hurtServer(level, damageSources().mobAttack(this), 8.0F);
                }
            }

            // A swing lasts 24 ticks; with the 28-tick cooldown this leaves 4 idle ticks before
            // the next one.
            if (age >= 24) {
                phase(IDLE);
            }
            return;
        }

        // Reached only in IDLE or LISTEN, because every other phase returned above.
        if (tickCount - lastHeard >= NovemberRules.YETI_FORGET_TICKS) {
            phase(BURROW);
            return;
        }

        // A sound expires 100 ticks after it was heard, e.g. heard at tick 1000, cleared at tick
        // 1100.
        if (soundPosition != null && tickCount - lastHeard >= 100) {
            soundPosition = null;
        }

        if (soundPosition != null) {
            getLookControl().setLookAt(soundPosition.x, soundPosition.y + 1.0, soundPosition.z);

            if (soundPosition.distanceToSqr(position()) > 2.0) {
                // Uses the running flag set earlier in this tick to choose 1.5 speed instead of
                // 1.0.
                getNavigation().moveTo(soundPosition.x, soundPosition.y, soundPosition.z, runningToSound() ? 1.5D : 1.0D);
            } else {
                getNavigation().stop();
                if (phase() != LISTEN) {
                    phase(LISTEN);
                }
            }

            LivingEntity player = soundPlayer != null && level.getEntity(soundPlayer) instanceof LivingEntity living
                    ? living : null;
            if (player != null && (!(player instanceof Player p)
                    || !p.isCreative() && !p.isSpectator())) {
                // Starting a swing needs a fresh sound, overlap with a box inflated 1.2
                // horizontally (tighter than the 1.35 hit box) and no cooldown left.
                if (tickCount - lastHeard < 100 && getBoundingBox().inflate(1.2, 0.75, 1.2).intersects(player.getBoundingBox()) && attackCooldown == 0) {
                    phase(random.nextBoolean() ? ATTACK_RIGHT : ATTACK_LEFT);
                    attackCooldown = 28;
                }
            }
        } else if (phase() != IDLE) {
            phase(IDLE);
        }
    }

    private void collapseIce(ServerLevel level) {
        // Does nothing unless the mobGriefing game rule is on.
        if (!level.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return;
        }

        // Scans 33 x 11 x 33 = 11979 positions from 2 to 12 blocks above home; unloaded chunks are
        // skipped and ice is destroyed without drops.
        for (BlockPos p : BlockPos.betweenClosed(home.offset(-16, 2, -16), home.offset(16, 12, 16))) {
            if (level.hasChunkAt(p) && level.getBlockState(p).is(BlockTags.ICE)) {
                level.destroyBlock(p, false, this);
            }
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean result = super.hurtServer(level, source, amount);
        // Only damage that was applied and came from a living entity counts; it starts a 400-tick
        // revenge window and cancels burrowing.
        if (result && source.getEntity() instanceof LivingEntity living) {
            attacker = living.getUUID();
            retaliationUntil = tickCount + 400;
            if (phase() == BURROW) {
                phase(EMERGE);
            }
            hear(living.position(), living);
        }
        return result;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("yeti_phase", phase());
        out.putInt("yeti_phase_age", phaseAge());
        // Silence is capped at the forget timeout, which is enough to trigger burrowing again
        // after reload.
        out.putInt("yeti_silence", Math.min(NovemberRules.YETI_FORGET_TICKS, tickCount - lastHeard));
        out.putBoolean("yeti_buried", startsBuried());
        if (home != null) {
            out.putLong("yeti_home", home.asLong());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        super.readAdditionalSaveData(in);
        // Homes missing from the save fall back to the current block.
        home = BlockPos.of(in.getLongOr("yeti_home", blockPosition().asLong()));

        int saved = in.getIntOr("yeti_phase", SLEEP);
        boolean legacyBuried = in.getBooleanOr("yeti_buried", false);
        // Saves that mark a sleeping entity as buried load as BURIED; unknown codes load as
        // LISTEN.
        if (saved == SLEEP && legacyBuried) {
            saved = BURIED;
        }
        if (saved < 0 || saved > BURIED) {
            saved = LISTEN;
        }
        phase(saved);

        // Timed phases clamp the saved age to their length, e.g. an EMERGE saved at age 100
        // resumes at 70 and ends on the next AI step; other phases keep any non-negative age.
        int duration = switch (saved) {
            case EMERGE, BURROW -> 70;
            case WAKE_UP -> 60;
            case LIE_DOWN -> 72;
            default -> Integer.MAX_VALUE;
        };
        // Overwrites the phaseStart that phase(saved) set, so elapsed time carries over.
        phaseStart = tickCount - Math.max(0, Math.min(duration, in.getIntOr("yeti_phase_age", 0)));

        if (legacyBuried) {
            setInvisible(false);
        }
        // Restores lastHeard relative to the current tickCount so the saved silence is preserved.
        lastHeard = tickCount - in.getIntOr("yeti_silence", 0);
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.RAVAGER_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.RAVAGER_DEATH;
    }
}
