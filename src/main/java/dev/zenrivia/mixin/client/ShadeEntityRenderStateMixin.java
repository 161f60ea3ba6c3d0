/*
 * Gives every entity render state the same tint and shade slots as block entity render states,
 * read and written through the ShadeRenderState getters and setters.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ShadeRenderState;
import dev.zenrivia.content.SeasonPalette;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(EntityRenderState.class)
abstract class ShadeEntityRenderStateMixin implements ShadeRenderState {
    /**
     * -1 is the starting value and is read back unchanged while no tint has been set.
     */
    @Unique private int zenriVia$tint = -1;
    /**
     * Null until a shade is assigned.
     */
    @Unique private SeasonPalette zenriVia$shade;
    @Override public int zenriVia$tint() { return zenriVia$tint; }
    @Override public void zenriVia$tint(int tint) { zenriVia$tint = tint; }
    @Override public SeasonPalette zenriVia$shade() { return zenriVia$shade; }
    @Override public void zenriVia$shade(SeasonPalette shade) { zenriVia$shade = shade; }
}
