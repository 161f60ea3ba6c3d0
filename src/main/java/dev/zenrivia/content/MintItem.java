package dev.zenrivia.content;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class MintItem extends BlockItem {
    public MintItem(Block block, Properties properties) {
        super(block, properties.food(new FoodProperties(1, 0.2f, true)));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Effects are added only on the server side; the client skips this step.
        if (!level.isClientSide()) {
            entity.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 0));
            entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 0));
        }
        return super.finishUsingItem(stack, level, entity);
    }
}
