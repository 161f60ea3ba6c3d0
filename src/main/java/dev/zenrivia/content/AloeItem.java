package dev.zenrivia.content;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Aloe places the aloe plant and is eaten like MedicineItem's ALOE kind.
 */
public final class AloeItem extends BlockItem {
    public AloeItem(Block block, Properties properties) {
        // Nutrition 1, saturation 0.2, and edible even when the hunger bar is full.
        super(block, properties.food(new FoodProperties(1, 0.2f, true)));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Five seconds of Regeneration I, added only on the server.
        if (!level.isClientSide()) entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
        return super.finishUsingItem(stack, level, entity);
    }
}
