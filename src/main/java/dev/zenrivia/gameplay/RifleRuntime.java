/*
 * Runs the server side of the rifles. The action method receives client action codes, checks the
 * held rifle, and then either edits its parts and magazine at once or queues a timed Action for
 * that player. Each server tick, tick applies the aim slowdown, resolves due actions (butt strike,
 * shot, magazine fill), plays delayed echoes and moves every bullet. All state is static: weak
 * per-player maps plus shared bullet and echo lists. reset clears everything, and forget drops one
 * player's entries. A bullet moves one segment per tick, striking the nearest living entity or a
 * block, and shatters glass and ice on the way.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.CreeperStunEffect;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.entity.NovemberSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class RifleRuntime {
    /**
     * Only codes 0 to 4 pass the range check in action. AIM and LOWER are handled before that
     * check, code 8 cancels, and BUTT is only ever queued internally. Install and remove
     * animations use 10 plus the part flag.
     */
    public static final int FIRE = 0, RELOAD = 1, INSPECT = 2, INSTALL = 3, REMOVE = 4, AIM = 5, LOWER = 6, BUTT = 7;
    public static final float BUTT_ANIMATION_SPEED = 2.0F;
    public static final int BUTT_ANIMATION_TICKS = 16;
    /**
     * The butt strike resolves 9 ticks after it starts, while its animation still has 7 of its 16
     * ticks to run.
     */
    private static final int BUTT_HIT_TICKS = 9;
    public static final int FIRE_HIT_TICKS = 10;
    public static final int RELOAD_TICKS = 48;
    /**
     * A reload fills the magazine 28 ticks after it is requested.
     */
    public static final int RELOAD_COMMIT_TICKS = 28;
    /**
     * Weak keys mean an entry disappears once its player object is garbage collected.
     */
    private static final Map<ServerPlayer, Action> ACTIONS = new WeakHashMap<>();
    /**
     * Holds the game time of the last AIM request; aiming stays active for 40 ticks after it.
     */
    private static final Map<ServerPlayer, Long> AIMING = new WeakHashMap<>();
    /**
     * Holds the game time of the last fire or butt attempt, which enforces a 40-tick cooldown
     * between attempts.
     */
    private static final Map<ServerPlayer, Long> SHOTS = new WeakHashMap<>();
    private static final List<Bullet> BULLETS = new ArrayList<>();
    private static final List<Echo> ECHOES = new ArrayList<>();
    /**
     * Starting bullet speed in blocks per tick, before ballistics adjust it.
     */
    private static final double BULLET_SPEED = 24.0;

    /**
     * stack is compared by identity to detect a swapped hand item, finish is the game time at
     * which the action resolves, and strikeTarget is set only for BUTT.
     */
    private record Action(ItemStack stack, long finish, LivingEntity strikeTarget, int type) {}
    private record Echo(ServerLevel level, Vec3 pos, long at, float volume) {}
    /**
     * distance is the path length travelled so far and feeds the ballistics; ticks caps the
     * bullet's lifetime.
     */
    private static final class Bullet {
        final ServerPlayer owner; final ServerLevel level;
        Vec3 pos; Vec3 velocity; double distance; int ticks;
        Bullet(ServerPlayer owner) { this.owner = owner; this.level = owner.level(); this.pos = owner.getEyePosition(); this.velocity = owner.getViewVector(1.0F).normalize().scale(BULLET_SPEED); }
    }

    private RifleRuntime() {}
    public static void reset() {
        ACTIONS.clear(); AIMING.clear(); SHOTS.clear(); BULLETS.clear(); ECHOES.clear();
    }
    public static void forget(ServerPlayer player) { ACTIONS.remove(player); SHOTS.remove(player); lower(player); }
    /**
     * Reads the overworld clock, so times stored in different dimensions compare on one timeline.
     */
    private static long now(ServerPlayer player) { return player.level().getServer().overworld().getGameTime(); }
    private static void give(ServerPlayer player, ItemStack stack) {
        // When the inventory cannot take the stack, it drops at the player's position instead.
        if (!player.getInventory().add(stack)) player.level().addFreshEntity(new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack));
    }
    private static void sound(ServerPlayer player, Supplier<SoundEvent> event) {
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), event.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public static void action(ServerPlayer player, int action, int slot) {
        // Every action is ignored while rifles are disabled or the player is dead, spectating or
        // creeper-stunned.
        if (!SeasonsConfig.INSTANCE.riflesEnabled || !player.isAlive() || player.isSpectator() || CreeperStunEffect.active(player)) return;
        ItemStack stack = player.getMainHandItem(); if (!RifleItems.rifle(stack)) { lower(player); return; }
        // AIM is recorded only for a ready rifle, so an incomplete one never slows its holder.
        long now = now(player); var state = RifleItems.state(stack); if (action == AIM) { if (state.ready()) AIMING.put(player, now); return; }
        if (action == LOWER) { lower(player); return; }
        // Code 8 cancels the pending action
        if (action == 8) { ACTIONS.remove(player); return; }
        if (action < 0 || action > REMOVE) return;
        // While a FIRE or BUTT is pending on this same stack, every later request except cancel is
        // ignored.
        Action active = ACTIONS.get(player); if (active != null && active.stack == stack && (active.type == FIRE || active.type == BUTT)) return;
        // With no stored shot, the default of now minus 40 gives a difference of exactly 40, which
        // passes. A shot at tick 100 blocks fire requests until tick 140. Any accepted request
        // then replaces the pending action.
        if (action == FIRE && (!state.ready() || now - SHOTS.getOrDefault(player, now - 40L) < 40L)) return; ACTIONS.remove(player);
        if (action == RELOAD) {
            // A reload needs a ready rifle, a magazine that is not full, and at least one
            // cartridge in the main inventory.
            if (state.ready() && state.rounds() < state.capacity() && ammo(player) != 0) {
                ACTIONS.put(player, new Action(stack, now + RELOAD_COMMIT_TICKS, null, RELOAD)); RifleItems.animation(stack, RELOAD, now); sound(player, NovemberSounds.RIFLE_RELOAD);
            }
            return;
        }
        if (action == INSPECT) { RifleItems.animation(stack, INSPECT, now); return; }
        if (action == INSTALL) {
            // Slots 0 to 35 cover the hotbar and main inventory only.
            if (slot < 0 || slot >= 36) return;
            ItemStack part = player.getInventory().getItem(slot); if (part == stack) return;
            int flag = RifleItems.part(part);
            // Magazine swap: it needs a frame. The old magazine is handed back as an item with its
            // current capacity and rounds. The new magazine's rounds are then topped up from
            // carried cartridges straight away.
            if (RifleItems.magazine(part) && state.has(RifleState.FRAME)) {
                var old = RifleItems.magazine(state.capacity(), state.rounds());
                RifleItems.state(stack, fillMagazine(player, new RifleState(state.parts(), RifleItems.capacity(part), RifleItems.rounds(part))));
                part.shrink(1); give(player, old); sound(player, NovemberSounds.RIFLE_RELOAD);
            } else if ((flag == 0) || state.has(flag) || !state.canInstall(flag)) return;
            else { state = state.install(flag); RifleItems.state(stack, state); part.shrink(1); sound(player, NovemberSounds.RIFLE_INSTALL); }
            // A completed frame becomes a full rifle, keeping its components
            if (state.ready() && stack.is(RifleItems.FRAME.get())) {
                // The new rifle item copies the frame's component patch, so parts and rounds
                // survive the swap, and later steps use it.
                ItemStack rifle = new ItemStack(RifleItems.RIFLE.get()); rifle.applyComponents(stack.getComponentsPatch()); player.setItemInHand(InteractionHand.MAIN_HAND, rifle); stack = rifle;
            }
            RifleItems.animation(stack, 10 + flag, now); player.getInventory().setChanged(); return;
        }
        if (action == REMOVE) {
            // Here slot carries a part flag, and only the stock, barrel and scope may be removed.
            if ((slot != RifleState.STOCK && slot != RifleState.BARREL && slot != RifleState.SCOPE) || !state.has(slot)) return;
            // If remove returns an equal state, nothing came off, so no item is given back.
            var changed = state.remove(slot); if (changed.equals(state)) return;
            RifleItems.state(stack, changed); give(player, new ItemStack(RifleItems.part(slot))); RifleItems.animation(stack, 10 + slot, now); return;
        }
        // The cooldown is stamped before choosing between butt and fire, so an empty click also
        // uses it up.
        SHOTS.put(player, now);
        // With a stock fitted and a living entity within reach, the butt strike wins over firing.
        Contact close = buttTarget(player, player.level()); if (close != null && state.has(RifleState.STOCK)) {
            ACTIONS.put(player, new Action(stack, now + BUTT_HIT_TICKS, close.entity, BUTT)); RifleItems.animation(stack, BUTT, now); return;
        }
        if (state.rounds() == 0) { sound(player, NovemberSounds.RIFLE_EMPTY); return; }
        // The round is not spent here; it is spent when the FIRE action resolves 10 ticks later.
        RifleItems.animation(stack, FIRE, now); ACTIONS.put(player, new Action(stack, now + FIRE_HIT_TICKS, null, FIRE));
    }

    /**
     * Takes cartridges slot by slot in inventory order until the magazine is full. With capacity
     * 10, 3 rounds, and stacks of 4 then 5, it takes 4 and then 3, leaving 2 in the second stack.
     */
    private static RifleState fillMagazine(ServerPlayer player, RifleState state) {
        int rounds = state.rounds(), needed = state.capacity() - rounds;
        for (int i = 0; i < 36 && needed > 0; i++) {
            ItemStack cartridges = player.getInventory().getItem(i);
            if (!cartridges.is(RifleItems.CARTRIDGE.get())) continue;
            int take = Math.min(needed, cartridges.getCount()); cartridges.shrink(take); rounds += take; needed -= take;
        }
        player.getInventory().setChanged();
        return new RifleState(state.parts(), state.capacity(), rounds);
    }

    private static int ammo(ServerPlayer player) {
        int total = 0;
        for (int i = 0; i < 36; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(RifleItems.CARTRIDGE.get())) total += stack.getCount();
        }
        return total;
    }

    /**
     * Clears the aim time and removes the speed modifier, which ends the slowdown at once.
     */
    private static void lower(ServerPlayer player) { AIMING.remove(player); AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED); if (attribute != null) attribute.removeModifier(ZenriVia.id("rifle_aim")); }

    public static void tick(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // A missing aim entry defaults to now minus 100, so it never counts as aiming. An aim
            // request at tick 200 keeps the player aiming through tick 239.
            boolean aiming = SeasonsConfig.INSTANCE.riflesEnabled && player.isAlive() && RifleItems.rifle(player.getMainHandItem()) && !CreeperStunEffect.active(player) && RifleItems.state(player.getMainHandItem()).ready() && now - AIMING.getOrDefault(player, now - 100L) < 40L;
            AttributeInstance attribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
            // A value of -0.15 with ADD_MULTIPLIED_TOTAL cuts movement speed by 15%, and the check
            // keeps it from being added twice.
            if (aiming && attribute != null && !attribute.hasModifier(ZenriVia.id("rifle_aim"))) attribute.addTransientModifier(new AttributeModifier(ZenriVia.id("rifle_aim"), -0.15, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            else if (!aiming) lower(player);
            var action = ACTIONS.get(player); if (action == null) continue;
            // The pending action is dropped if the hand item is no longer the same stack object,
            // or the player can no longer act.
            if (!SeasonsConfig.INSTANCE.riflesEnabled || !player.isAlive() || player.isSpectator() || CreeperStunEffect.active(player) || player.getMainHandItem() != action.stack) { ACTIONS.remove(player); continue; }
            // The action is removed before it resolves, so each one takes effect once.
            if (now < action.finish) continue; ACTIONS.remove(player);
            if (action.type == BUTT) {
                ServerLevel level = player.level(); Contact hit = buttTarget(player, level);
                // The reach check runs again, and damage lands only if the same entity is still
                // the one in reach.
                if (hit != null && hit.entity == action.strikeTarget) { float damage = RifleState.buttDamage(player.getRandom().nextFloat()); hit.entity.hurtServer(level, level.damageSources().playerAttack(player), damage); sound(player, NovemberSounds.RIFLE_BUTT); }
            } else if (action.type == FIRE) {
                var state = RifleItems.state(action.stack);
                // Rounds are checked again because the magazine may have changed while the action
                // was pending. Outdoor echoes follow 6 and 12 ticks later at lower volume.
                if (state.rounds() > 0) { RifleItems.shot(action.stack, state, now); BULLETS.add(new Bullet(player)); sound(player, NovemberSounds.RIFLE_SHOT); if (WeatherAcoustics.echo(player.level(), player.getEyePosition())) { ECHOES.add(new Echo(player.level(), player.getEyePosition(), now + 6, 0.45F)); ECHOES.add(new Echo(player.level(), player.getEyePosition(), now + 12, 0.2F)); } }
                else sound(player, NovemberSounds.RIFLE_EMPTY);
            } else RifleItems.state(action.stack, fillMagazine(player, RifleItems.state(action.stack)));
        }
        // Each due echo plays once at pitch 0.85 and is removed; the rest wait.
        ECHOES.removeIf(echo -> { if (now < echo.at) return false; echo.level.playSound(null, echo.pos.x, echo.pos.y, echo.pos.z, NovemberSounds.RIFLE_SHOT.get(), SoundSource.PLAYERS, echo.volume, 0.85F); return true; });
        // Turning rifles off drops every bullet in flight; advance returns true once a bullet is
        // finished.
        BULLETS.removeIf(bullet -> !SeasonsConfig.INSTANCE.riflesEnabled || advance(bullet));
    }

    /**
     * Sets the first integer property named power to 15 and schedules a target-block tick 20 ticks
     * later. A block without that property is left unchanged.
     */
    private static void activateTarget(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        for (Property<?> property : state.getProperties()) {
            if (property.getName().equals("power") && property instanceof IntegerProperty power) {
                level.setBlock(pos, state.setValue(power, 15), Block.UPDATE_ALL);
                level.scheduleTick(pos, Blocks.TARGET, 20);
                return;
            }
        }
    }

    /**
     * Matches by registry path: glass, any path ending in _glass, glass panes and their variants,
     * plus the listed ice blocks.
     */
    public static boolean breakable(BlockState state) {
        String path = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();
        return path.equals("glass") || path.endsWith("_glass") || path.equals("glass_pane") || path.endsWith("_glass_pane")
                || state.is(Blocks.ICE) || state.is(Blocks.PACKED_ICE) || state.is(Blocks.BLUE_ICE) || state.is(Blocks.FROSTED_ICE) || state.is(NovemberContent.THIN_ICE.get());
    }

    /**
     * Casts 1.5 blocks along the view and stops at the first collider. The entity found must then
     * have its box within 1 block of the player's feet position.
     */
    private static Contact buttTarget(ServerPlayer player, ServerLevel level) {
        Vec3 eyes = player.getEyePosition(); Vec3 end = eyes.add(player.getViewVector(1.0F).scale(1.5));
        BlockHitResult wall = level.clip(new ClipContext(eyes, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Contact target = nearest(level, eyes, wall.getLocation(), player); return target != null && target.entity.getBoundingBox().distanceToSqr(player.position()) <= 1.0 ? target : null;
    }

    private record Contact(LivingEntity entity, Vec3 pos) {}
    /**
     * best starts at the full segment's squared length, so only entities whose slightly inflated
     * box the segment crosses count, and the closest crossing wins. The search box is padded by 1
     * to catch entities at its edges.
     */
    private static Contact nearest(ServerLevel level, Vec3 start, Vec3 end, ServerPlayer owner) {
        Contact result = null; double best = start.distanceToSqr(end);
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, new AABB(start, end).inflate(1.0), e -> e != owner && e.isAlive() && !e.isSpectator())) {
            Optional<Vec3> hit = entity.getBoundingBox().inflate(0.025).clip(start, end); if (hit.isPresent() && start.distanceToSqr(hit.get()) < best) { best = start.distanceToSqr(hit.get()); result = new Contact(entity, hit.get()); }
        }
        return result;
    }

    /**
     * Returns true when the bullet should be removed, false when it keeps flying.
     */
    private static boolean advance(Bullet bullet) {
        ServerLevel level = bullet.level; Vec3 start = bullet.pos; bullet.ticks++;
        // A bullet ends after 400 ticks, below the world's minimum Y, or in an unloaded chunk.
        if (bullet.ticks > 400 || start.y < level.getMinY() || !level.hasChunkAt(BlockPos.containing(start))) return true;
        bullet.velocity = RifleBallistics.velocity(bullet.velocity, bullet.distance);
        Vec3 end = start.add(bullet.velocity);
        // At most 8 blocks can be shattered in one tick.
        for (int pass = 0; pass < 8; pass++) {
            BlockHitResult block = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, bullet.owner));
            // Entities are searched only up to the block hit, so a wall shields what stands behind
            // it.
            Vec3 stop = block.getType() == HitResult.Type.BLOCK ? block.getLocation() : end;
            Contact entity = nearest(level, start, stop, bullet.owner);
            if (entity != null) {
                // height runs from 0 at the feet to 1 at the top; a hit 1.5 up a 1.8-tall box
                // gives about 0.83. side runs from -1 to 1 across half the width, measured along
                // the horizontal right of travel. The 0.01 floors avoid division by zero.
                AABB box = entity.entity.getBoundingBox(); double height = (entity.pos.y - box.minY) / Math.max(0.01, box.getYsize());
                Vec3 right = bullet.velocity.cross(new Vec3(0, 1, 0)).normalize();
                double side = entity.pos.subtract(box.getCenter()).dot(right) / Math.max(0.01, entity.entity.getBbWidth() / 2.0F);
                ResourceKey<DamageType> damage = ResourceKey.create(Registries.DAMAGE_TYPE, ZenriVia.id("rifle"));
                entity.entity.hurtServer(level, new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(damage), bullet.owner), RifleState.bulletDamage(height, side));
                return true;
            }
            // No block in the way means the whole segment is clear.
            if (block.getType() != HitResult.Type.BLOCK) break;
            BlockPos pos = block.getBlockPos();
            if (level.getBlockState(pos).is(Blocks.TARGET)) { activateTarget(level, pos); return true; }
            // The bullet stops at the block when its owner may not build here, or the block is not
            // breakable.
            if (!bullet.owner.getAbilities().mayBuild || !level.mayInteract(bullet.owner, pos) || !breakable(level.getBlockState(pos))) return true;
            // The bullet shatters the block and continues just past the impact point
            level.destroyBlock(pos, false, bullet.owner);
            start = block.getLocation().add(bullet.velocity.normalize().scale(0.01));
            // After the eighth break the rest of the segment is left for the next tick.
            if (pass == 7) end = start;
        }
        // The distance added is the straight line from the tick's start to the final end, even if
        // blocks broke in between.
        bullet.distance += bullet.pos.distanceTo(end); bullet.pos = end;
        // Snow strength at the new position bends the velocity for the next tick.
        bullet.velocity = RifleBallistics.storm(bullet.velocity, SnowWeather.strength(level, BlockPos.containing(end)));
        level.sendParticles(ParticleTypes.CRIT, end.x, end.y, end.z, 1, 0, 0, 0, 0);
        return false;
    }
}
