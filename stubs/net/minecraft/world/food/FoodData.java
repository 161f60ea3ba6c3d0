// Stand-in for Minecraft: net.minecraft.world.food.FoodData, only the members this mod uses.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f, exhaustionLevel;

    public void eat(int nutrition, float saturationModifier) { add(nutrition, nutrition * saturationModifier * 2.0f); }
    public void eat(FoodProperties food) { add(food.nutrition(), food.saturation()); }
    private void add(int nutrition, float saturation) {
        foodLevel = Math.clamp(nutrition + foodLevel, 0, 20);
        saturationLevel = Math.clamp(saturation + saturationLevel, 0.0f, foodLevel);
    }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int level) { foodLevel = level; }
    public float getSaturationLevel() { return saturationLevel; }
    public void setSaturation(float saturation) { saturationLevel = saturation; }
    public float getExhaustionLevel() { return exhaustionLevel; }
    /**
     * Exhaustion only piles up to 40 here; Minecraft's tick turns each 4 points into lost
     * saturation or food.
     */
    public void addExhaustion(float exhaustion) { exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40.0f); }
    public boolean needsFood() { return foodLevel < 20; }
    public boolean hasEnoughFood() { return foodLevel > 6; }
}
