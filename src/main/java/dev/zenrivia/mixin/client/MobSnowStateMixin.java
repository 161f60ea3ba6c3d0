/*
 * Gives each living entity render state three snow fields, exposed through MobSnowRenderState. The
 * renderer writes them during state extraction and reads them back when it picks a texture. Each
 * value stays on the state object until the next extraction overwrites it.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.MobSnowRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Adds transient snow-coverage state to every entity render state. */
@Mixin(LivingEntityRenderState.class)
abstract class MobSnowStateMixin implements MobSnowRenderState {
    /**
     * The entity type's registry key as a string; empty until an extraction has filled it.
     */
    @Unique
    private String zenriVia$snowType = "";

    /**
     * The snow amount copied from a SnowCovered entity; 0 for every other entity.
     */
    @Unique
    private int zenriVia$snowCoverage;

    /**
     * True only for client players whose skin model is slim.
     */
    @Unique
    private boolean zenriVia$slimSkin;

    @Override
    public String zenriVia$snowType() {
        return zenriVia$snowType;
    }

    @Override
    public void zenriVia$snowType(String value) {
        zenriVia$snowType = value;
    }

    @Override
    public int zenriVia$snowCoverage() {
        return zenriVia$snowCoverage;
    }

    @Override
    public void zenriVia$snowCoverage(int value) {
        zenriVia$snowCoverage = value;
    }

    @Override
    public boolean zenriVia$slimSkin() {
        return zenriVia$slimSkin;
    }

    @Override
    public void zenriVia$slimSkin(boolean value) {
        zenriVia$slimSkin = value;
    }
}
