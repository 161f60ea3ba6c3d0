/*
 * Exposes a render state's tint color and season palette through getter/setter pairs.
 */
package dev.zenrivia.client;

import dev.zenrivia.content.SeasonPalette;

public interface ShadeRenderState {
    int zenriVia$tint();

    void zenriVia$tint(int tint);

    SeasonPalette zenriVia$shade();

    void zenriVia$shade(SeasonPalette shade);
}
