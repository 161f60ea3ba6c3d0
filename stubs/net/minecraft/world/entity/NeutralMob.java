// Stand-in for Minecraft: net.minecraft.world.entity.NeutralMob, only the members this mod uses.
package net.minecraft.world.entity;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();
    void setRemainingPersistentAngerTime(int ticks);
    /**
     * This is fixed at 400 ticks, while Minecraft leaves the duration to each mob.
     */
    default void startPersistentAngerTimer() { setRemainingPersistentAngerTime(400); }
    default boolean isAngry() { return getRemainingPersistentAngerTime() > 0; }
    default void stopBeingAngry() {
        setRemainingPersistentAngerTime(0);
        if (this instanceof Mob mob) { mob.setLastHurtByMob(null); mob.setTarget(null); }
    }
}
