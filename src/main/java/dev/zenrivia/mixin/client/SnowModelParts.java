/*
 * Accessor interface that exposes a ModelPart's private cube list and child map. Callers use it by
 * casting a ModelPart to this type.
 */
package dev.zenrivia.mixin.client;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface SnowModelParts {
    @Accessor("cubes")
    List<ModelPart.Cube> zenriVia$cubes();

    @Accessor("children")
    Map<String, ModelPart> zenriVia$children();
}
