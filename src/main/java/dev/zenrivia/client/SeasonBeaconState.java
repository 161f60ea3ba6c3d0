/*
 * Lets beacon code read and set a beam texture per instance.
 */
package dev.zenrivia.client;

import net.minecraft.resources.Identifier;

public interface SeasonBeaconState {
    Identifier zenriVia$beamTexture();

    void zenriVia$beamTexture(Identifier texture);
}
