// Stand-in for Minecraft: net.minecraft.world.level.saveddata.WeatherData, only the members this mod uses.
package net.minecraft.world.level.saveddata;

public class WeatherData extends SavedData {
    private int clearWeatherTime, rainTime, thunderTime;
    private boolean raining, thundering;
    public int getClearWeatherTime() { return clearWeatherTime; }
    public void setClearWeatherTime(int time) { clearWeatherTime = time; setDirty(); }
    public int getRainTime() { return rainTime; }
    public void setRainTime(int time) { rainTime = time; setDirty(); }
    public int getThunderTime() { return thunderTime; }
    public void setThunderTime(int time) { thunderTime = time; setDirty(); }
    public boolean isRaining() { return raining; }
    public void setRaining(boolean raining) { this.raining = raining; setDirty(); }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; setDirty(); }
}
