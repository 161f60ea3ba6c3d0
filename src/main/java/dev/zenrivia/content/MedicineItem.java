/*
 * Edible medicines: aloe is a small snack that grants Regeneration, and the other kinds are
 * single-stack bowl foods that cure a disease through DiseaseManager.
 */
package dev.zenrivia.content;

import dev.zenrivia.gameplay.DiseaseManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class MedicineItem extends Item {
	public enum Kind {
		ALOE,
		COLD,
		ALLERGY,
		FLOWERS
	}

	private final Kind kind;

	public MedicineItem(Properties properties, Kind kind) {
		super(properties(properties, kind));
		this.kind = kind;
	}

	/**
	 * Static because it runs before super; the true flag lets each kind be eaten at full hunger.
	 * Aloe gives 1 nutrition and 0.2 saturation, and the others give 6 and 7.2 and leave a bowl.
	 */
	private static Properties properties(Properties properties, Kind kind) {
		properties.food(new FoodProperties(kind == Kind.ALOE ? 1 : 6, kind == Kind.ALOE ? 0.2F : 7.2F, true));
		if (kind != Kind.ALOE) properties.stacksTo(1).usingConvertsTo(Items.BOWL);
		return properties;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		if (!level.isClientSide()) {
			if (kind == Kind.ALOE) entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100, 0));
			else if (entity instanceof ServerPlayer player) DiseaseManager.cure(player, kind);
		}
		return super.finishUsingItem(stack, level, entity);
	}
}
