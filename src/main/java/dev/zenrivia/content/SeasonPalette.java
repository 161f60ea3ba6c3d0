/*
 * Defines nineteen dye shades: sixteen matching vanilla dye ids, then three blended shades, each
 * with a lowercase id and a packed colour. Stack lookup turns a dye item into a shade, and mixing
 * combines two shades into a blend.
 */
package dev.zenrivia.content;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

public enum SeasonPalette {
  WHITE("white", 0xF9FFFE), ORANGE("orange", 0xF9801D), MAGENTA("magenta", 0xC74EBD), LIGHT_BLUE(
      "light_blue", 0x3AB3DA), YELLOW("yellow", 0xFED83D), LIME("lime", 0x80C71F), PINK("pink",
          0xF38BAA), GRAY("gray", 0x474F52), LIGHT_GRAY("light_gray", 0x9D9D97), CYAN("cyan",
              0x169C9C), PURPLE("purple", 0x8932B8), BLUE("blue", 0x3C44AA), BROWN("brown",
                  0x835432), GREEN("green", 0x5E7C16), RED("red", 0xB02E26), BLACK("black",
                      0x1D1D21), RASPBERRY("raspberry", 0xAD2A66), GRAY_BROWN("gray_brown",
                          0x996951), GRAY_BROWN_RASPBERRY("gray_brown_raspberry", 0x8D608C);

  public final String id;
  /**
   * Packed as 0xRRGGBB with no alpha byte.
   */
  public final int rgb;

  SeasonPalette(String id, int rgb) {
    this.id = id;
    this.rgb = rgb;
  }

  // The first 16 entries mirror the vanilla dye colours by ordinal.
  public boolean custom() {
    return ordinal() >= 16;
  }

  public DyeColor nearestVanilla() {
    // Blends have no vanilla id, so GRAY_BROWN falls back to BROWN and both raspberry blends fall
    // back to MAGENTA.
    return custom() ? (this == GRAY_BROWN ? DyeColor.BROWN : DyeColor.MAGENTA)
        : DyeColor.byId(ordinal());
  }

  public static SeasonPalette dye(ItemStack stack) {
    // Custom dye items are checked first; otherwise the vanilla id indexes values(), and a stack
    // with no DYE component yields null.
    if (stack.getItem() instanceof ShadeDyeItem dye)
      return dye.shade;
    DyeColor vanilla = stack.get(DataComponents.DYE);
    return vanilla == null ? null : values()[vanilla.getId()];
  }

  public static SeasonPalette mix(SeasonPalette a, SeasonPalette b) {
    if (a == null || b == null)
      return null;
    if (pair(a, b, RED, PINK))
      return RASPBERRY;
    if (pair(a, b, GRAY, BROWN))
      return GRAY_BROWN;
    if (pair(a, b, GRAY_BROWN, RASPBERRY))
      return GRAY_BROWN_RASPBERRY;
    return null;
  }

  private static boolean pair(SeasonPalette a, SeasonPalette b, SeasonPalette x,
      SeasonPalette y) {
    return a == x && b == y || a == y && b == x;
  }
}
