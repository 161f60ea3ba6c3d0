// Stand-in for Minecraft: net.minecraft.world.entity.decoration.ArmorStand, only the members this mod uses.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean noBasePlate, showArms, small;
    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) { super(type, level); }
    public ArmorStand(Level level, double x, double y, double z) { this(EntityTypes.ARMOR_STAND, level); setPos(x, y, z); }
    public boolean showBasePlate() { return !noBasePlate; }
    public void setNoBasePlate(boolean noBasePlate) { this.noBasePlate = noBasePlate; }
    public boolean showArms() { return showArms; }
    public void setShowArms(boolean showArms) { this.showArms = showArms; }
    public boolean isSmall() { return small; }
    /**
     * Only stores the flag; in Minecraft a small stand also gets a smaller hitbox.
     */
    public void setSmall(boolean small) { this.small = small; }
}
