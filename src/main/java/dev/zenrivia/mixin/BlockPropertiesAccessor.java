/*
 * Exposes a setter on class_4970.class_2251 that writes its field_10666 field, so callers can
 * assign a class_5321 key of class_52 directly.
 */
package dev.zenrivia.mixin;

import net.minecraft.class_4970;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4970.class_2251.class)
public interface BlockPropertiesAccessor {
    @Accessor("field_10666")
    void zenriVia$lootTable(class_5321<class_52> lootTable);
}
