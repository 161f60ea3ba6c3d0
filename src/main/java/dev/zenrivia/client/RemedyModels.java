/*
 * Registers a client-side property named "remedy" on three stock item entries through
 * class_5272.method_27879. Each evaluation reads the stack's stored contents and compares them
 * against two potions registered in NovemberContent, returning a number that the item models can
 * read.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.NovemberContent;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_5272;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public final class RemedyModels {
    private RemedyModels() {
    }

    public static void initialize() {
        for (class_1792 item : new class_1792[]{class_1802.field_8574, class_1802.field_8436, class_1802.field_8150}) {
            // Model predicate: 2 for the antidote potion, 1 for the corpse potion, 0 otherwise
            class_5272.method_27879(item, ZenriVia.id("remedy"), (stack, level, entity, seed) -> {
                // Stacks that lack the component use the class_1844.field_49274 default, so both
                // checks below run on every stack and such stacks fall through to 0.
                class_1844 contents = stack.method_57825(class_9334.field_49651, class_1844.field_49274);

                // The antidote is tested before the corpse potion, so contents that would match
                // both report 2.
                if (contents.method_57401(class_7923.field_41179.method_47983(NovemberContent.ANTIDOTE_POTION.get()))) {
                    return 2.0F;
                }

                if (contents.method_57401(class_7923.field_41179.method_47983(NovemberContent.CORPSE_POTION.get()))) {
                    return 1.0F;
                }

                return 0.0F;
            });
        }
    }
}
