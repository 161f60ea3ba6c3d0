// Stand-in for Minecraft: net.minecraft.world.entity.EntityType, only the members this mod uses.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height, ridingOffset;
    private final int clientTrackingRange;
    private final boolean fireImmune;
    private final String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, float ridingOffset, int clientTrackingRange, boolean fireImmune, String descriptionId) {
        this.factory = factory; this.category = category; this.width = width; this.height = height; this.ridingOffset = ridingOffset;
        this.clientTrackingRange = clientTrackingRange; this.fireImmune = fireImmune; this.descriptionId = descriptionId;
    }

    /**
     * The spawn reason is ignored here, while the game's create returns null for entity types that
     * are not enabled by the level's feature flags.
     */
    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        if (entity == null) return null;
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0f, 0.0f);
        // This stub passes a null difficulty to finalizeSpawn, while the game passes the local
        // difficulty at the spawn position.
        if (entity instanceof Mob mob) mob.finalizeSpawn(level, null, reason, null);
        level.addFreshEntity(entity);
        return entity;
    }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getRidingOffset() { return ridingOffset; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public boolean fireImmune() { return fireImmune; }
    public String getDescriptionId() { return descriptionId; }
    public Component getDescription() { return Component.translatable(descriptionId); }
    @Override public String toString() { return descriptionId; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f, ridingOffset;
        private int clientTrackingRange = 5;
        private boolean fireImmune;
        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> ridingOffset(float offset) { this.ridingOffset = offset; return this; }
        public Builder<T> clientTrackingRange(int range) { this.clientTrackingRange = range; return this; }
        /**
         * updateInterval, eyeHeight, noSummon and noSave only return the builder in this stub,
         * while the game's builder records each setting on the built type.
         */
        public Builder<T> updateInterval(int interval) { return this; }
        public Builder<T> eyeHeight(float eyeHeight) { return this; }
        public Builder<T> fireImmune() { this.fireImmune = true; return this; }
        public Builder<T> noSummon() { return this; }
        public Builder<T> noSave() { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            String description = "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath().replace('/', '.');
            return new EntityType<>(factory, category, width, height, ridingOffset, clientTrackingRange, fireImmune, description);
        }
    }
}
