/*
 * Drinkable remedies whose Kind picks which disease bits are cleared and which effects are given.
 * finishUsingItem copies the stack, applies the effects for server players and lets the base item
 * consume the stack. It then returns the leftover: the unchanged copy in creative, a damaged
 * antiseptic until its fourth use, or else an empty cup or bowl.
 */
package dev.zenrivia.content;

import dev.zenrivia.gameplay.DiseaseManager;
import dev.zenrivia.gameplay.NovemberRules;
import dev.zenrivia.gameplay.NovemberUpdateRules;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

public final class RemedyItem extends Item {
    public enum Kind {TEA, HONEY_TEA, BERRY_TEA, HERBAL, MINT, ANTISEPTIC, ANTISEPTIC_BOWL}

    private final Kind kind;

    public RemedyItem(Properties properties, Kind kind) {
        // Single stack, food that can be eaten at full hunger, and drink consumption in place of
        // the eating default.
        super(properties.stacksTo(1).food(new FoodProperties(1, 0.2f, true)).component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK));
        this.kind = kind;
    }

    public boolean isTea() {
        return kind == Kind.TEA || kind == Kind.HONEY_TEA || kind == Kind.BERRY_TEA;
    }

    @Override
    public Component getName(ItemStack stack) {
        Component name = super.getName(stack);
        if (kind == Kind.ANTISEPTIC) {
            // Antiseptic names show the uses left as 4 minus the damage, e.g. damage 1 gives "
            // (3)"; with none left the plain name is shown.
            int left = Math.max(0, 4 - stack.getDamageValue());
            if (left > 0) return name.copy().append(" (" + left + ")");
        }

        return name;
    }

    void applyEffects(ItemStack stack, ServerPlayer player) {
        // Temperature is judged against overworld time whatever dimension the player is in, and
        // the cure roll for the three teas comes from NovemberUpdateRules using that flag and a
        // random float.
        boolean cold = TeaTemperature.cold(stack, player.level().getServer().overworld().getGameTime());
        boolean cure = NovemberUpdateRules.teaCures(cold, player.getRandom().nextFloat());

        switch (kind) {
            case TEA -> {
                if (cure) DiseaseManager.cureMask(player, DiseaseManager.COLD);
            }
            case HONEY_TEA -> {
                if (cure) DiseaseManager.cureMask(player, DiseaseManager.COLD | DiseaseManager.FLU);
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, NovemberUpdateRules.teaDuration(400, cold), 1));
            }
            case BERRY_TEA -> {
                if (cure) DiseaseManager.cureMask(player, DiseaseManager.WOOL);
                player.addEffect(new MobEffectInstance(MobEffects.JUMP_BOOST, NovemberUpdateRules.teaDuration(200, cold), 1));
            }
            // Herbal and mint decoctions cure without the roll.
            case HERBAL -> DiseaseManager.cureMask(player, DiseaseManager.COLD | DiseaseManager.FLU);
            case MINT -> {
                DiseaseManager.cureMask(player, DiseaseManager.INSECTS | DiseaseManager.MUSHROOMS);
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1));
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1));
            }
            // Antiseptic gives the effect at amplifier 0, not ambient, with no particles but with
            // its icon shown.
            case ANTISEPTIC, ANTISEPTIC_BOWL -> player.addEffect(new MobEffectInstance(NovemberContent.antisepticEffect(), NovemberRules.ANTISEPTIC_TICKS, 0, false, false, true));
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The copy is taken before super can consume the stack, so it keeps the original count and
        // damage for the creative and antiseptic returns.
        ItemStack remains = stack.copy();
        if (entity instanceof ServerPlayer player) applyEffects(stack, player);

        super.finishUsingItem(stack, level, entity);
        if (entity instanceof Player player && player.getAbilities().instabuild) return remains;
        else if (kind == Kind.ANTISEPTIC) {
            // Each drink adds one damage: from damage 2 the stack comes back at 3, and on the
            // fourth use (3 to 4) a glass bottle is returned instead.
            int used = remains.getDamageValue() + 1;
            if (used < 4) {
                remains.setDamageValue(used);
                return remains;
            } else return new ItemStack(Items.GLASS_BOTTLE);
        } else return new ItemStack(kind == Kind.TEA || kind == Kind.HONEY_TEA || kind == Kind.BERRY_TEA ? NovemberContent.CUP.get() : Items.BOWL);
    }
}
