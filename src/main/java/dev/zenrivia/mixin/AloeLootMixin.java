/*
 * Appends extra items to the output after a loot table rolls. Any table with a random-sequence id
 * is passed to RifleLoot, while the antiseptic and aloe rolls apply only to vanilla chest tables,
 * matched by path prefix and suffix.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.gameplay.RifleLoot;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LootTable.class)
abstract class AloeLootMixin {
    @Shadow @Final private Optional<Identifier> randomSequence;

    @Inject(
            method = "getRandomItemsRaw(Lnet/minecraft/world/level/storage/loot/LootContext;Ljava/util/function/Consumer;)V",
            at = @At("TAIL")
    )
    private void zenriVia$aloe(LootContext context, Consumer<ItemStack> output, CallbackInfo ci) {
        // Runs for every namespace, before the vanilla-only filter below.
        randomSequence.ifPresent(id -> RifleLoot.chest(id.toString(), context.getRandom(), output));
        // The checks from here on apply only to tables with a vanilla id.
        if (randomSequence.isEmpty() || !randomSequence.get().getNamespace().equals("minecraft")) return;
        String path = randomSequence.get().getPath();
        // Any village chest path qualifies for antiseptic, not only house chests.
        if (path.startsWith("chests/village/") && context.getRandom().nextFloat() < 0.05F) {
            output.accept(new ItemStack(NovemberContent.ANTISEPTIC.get()));
        }

        // Aloe chance: 4% in village houses, 10% in ancient city and trial chamber chests.
        float chance = path.startsWith("chests/village/") && path.endsWith("_house") ? 0.04F
                : path.startsWith("chests/ancient_city") || path.startsWith("chests/trial_chambers/") ? 0.10F
                : 0;
        // This is a separate roll from the antiseptic one, so a village house chest can yield
        // both. Each roll draws a new value from the context's random source.
        if (chance > 0 && context.getRandom().nextFloat() < chance) {
            output.accept(new ItemStack(SeasonContent.ALOE.get(), 1));
        }
    }
}
