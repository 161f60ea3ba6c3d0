/*
 * Adds a tint and a SeasonPalette shade to every block entity render state, exposed as get and set
 * pairs through ShadeRenderState.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ShadeRenderState;
import dev.zenrivia.content.SeasonPalette;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Each render state holds its own values; the tint reads -1 and the shade null until something
 * writes them.
 */
@Mixin(BlockEntityRenderState.class)
abstract class ShadeBlockRenderStateMixin implements ShadeRenderState { @Unique private int zenriVia$tint = -1; @Unique private SeasonPalette zenriVia$shade; @Override public int zenriVia$tint() { return zenriVia$tint; } @Override public void zenriVia$tint(int tint) { zenriVia$tint = tint; } @Override public SeasonPalette zenriVia$shade() { return zenriVia$shade; } @Override public void zenriVia$shade(SeasonPalette shade) { zenriVia$shade = shade; } }
