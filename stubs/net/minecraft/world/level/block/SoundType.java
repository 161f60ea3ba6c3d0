// Stand-in for Minecraft: net.minecraft.world.level.block.SoundType, only the members this mod uses.
package net.minecraft.world.level.block;

/**
 * Carries only a name, volume and pitch; Minecraft's SoundType also holds the break, step, place,
 * hit and fall sound events.
 */
public record SoundType(String name, float volume, float pitch) {
    public static final SoundType EMPTY = new SoundType("empty", 1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType GRAVEL = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType("grass", 1.0F, 1.0F);
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType GLASS = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType WOOL = new SoundType("wool", 1.0F, 1.0F);
    public static final SoundType SAND = new SoundType("sand", 1.0F, 1.0F);
    public static final SoundType SNOW = new SoundType("snow", 1.0F, 1.0F);
    public static final SoundType POWDER_SNOW = new SoundType("powder_snow", 1.0F, 1.0F);
    public static final SoundType CROP = new SoundType("crop", 1.0F, 1.0F);
    public static final SoundType SWEET_BERRY_BUSH = new SoundType("sweet_berry_bush", 1.0F, 1.0F);
    public static final SoundType HONEY_BLOCK = new SoundType("honey_block", 1.0F, 1.0F);
    public static final SoundType MUD = new SoundType("mud", 1.0F, 1.0F);
    public static final SoundType AZALEA_LEAVES = new SoundType("leaves", 1.0F, 1.0F);
    public static final SoundType CANDLE = new SoundType("candle", 1.0F, 1.0F);
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
}
