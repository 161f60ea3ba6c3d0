// Stand-in for Minecraft: net.minecraft.world.level.biome.Biome, only the members this mod uses.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;
    private final float downfall;
    private final int foliageColor;
    private final int grassColor;

    public Biome(boolean hasPrecipitation, float temperature, float downfall, int foliageColor, int grassColor) {
        this.hasPrecipitation = hasPrecipitation; this.temperature = temperature; this.downfall = downfall; this.foliageColor = foliageColor; this.grassColor = grassColor;
    }
    public boolean hasPrecipitation() { return hasPrecipitation; }
    public float getBaseTemperature() { return temperature; }
    public float getDownfall() { return downfall; }
    public float getTemperature(BlockPos pos, int seaLevel) {
        // Unlike Minecraft, this stub adds no noise term or temperature modifier. For example, 40
        // blocks above sea level plus 17 lowers the temperature by exactly 0.05.
        int above = pos.getY() - (seaLevel + 17);
        return above > 0 ? temperature - above * 0.05F / 40.0F : temperature;
    }
    public boolean warmEnoughToRain(BlockPos pos, int seaLevel) { return getTemperature(pos, seaLevel) >= 0.15F; }
    public boolean coldEnoughToSnow(BlockPos pos, int seaLevel) { return !warmEnoughToRain(pos, seaLevel); }
    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) { return !hasPrecipitation ? Precipitation.NONE : coldEnoughToSnow(pos, seaLevel) ? Precipitation.SNOW : Precipitation.RAIN; }
    public int getFoliageColor() { return foliageColor; }
    /**
     * This stub returns the stored color for any x and z, while Minecraft computes grass color
     * from climate or an override and a grass modifier.
     */
    public int getGrassColor(double x, double z) { return grassColor; }

    public enum Precipitation { NONE, RAIN, SNOW }
}
