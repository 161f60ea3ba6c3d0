// Stand-in for Minecraft: net.minecraft.client.KeyMapping, only the members this mod uses.
package net.minecraft.client;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final Category category;
    private boolean down;
    private int clickCount;
    public KeyMapping(String name, int keyCode, Category category) { this.name = name; this.defaultKey = keyCode; this.category = category; }
    public String getName() { return name; }
    public int getDefaultKey() { return defaultKey; }
    public Category getCategory() { return category; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    /**
     * Here click is an instance method; the game's click is static and finds mappings by key.
     */
    public void click() { clickCount++; }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }

    public record Category(Identifier id) {
        public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MISC = new Category(Identifier.withDefaultNamespace("misc"));
    }
}
