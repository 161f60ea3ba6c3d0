/*
 * Adds a beam texture id slot to each BeaconRenderState. The beacon renderer mixin writes it
 * during extract and reads it on submit.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.SeasonBeaconState;

import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(BeaconRenderState.class)
abstract class SeasonBeaconStateMixin implements SeasonBeaconState {
    /**
     * Null means vanilla beam drawing. It stays null until extract stores a texture.
     */
    @Unique private Identifier zenriVia$beamTexture;

    @Override
    public Identifier zenriVia$beamTexture() {
        return zenriVia$beamTexture;
    }

    @Override
    public void zenriVia$beamTexture(Identifier value) {
        zenriVia$beamTexture = value;
    }
}
