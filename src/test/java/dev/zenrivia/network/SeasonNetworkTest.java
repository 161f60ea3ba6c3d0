/*
 * Round-trips a Sync payload holding a negative number and a JSON string through its stream codec,
 * expecting an equal value and no bytes left unread.
 */
package dev.zenrivia.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.network.RegistryFriendlyByteBuf;

import org.junit.jupiter.api.Test;

class SeasonNetworkTest {
    @Test
    void syncSurvivesItsStreamCodec() {
        SeasonNetwork.Sync sync = new SeasonNetwork.Sync(-42, "{\"daysPerMonth\": 9}");
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        SeasonNetwork.Sync.CODEC.encode(buffer, sync);
        assertEquals(sync, SeasonNetwork.Sync.CODEC.decode(buffer));
        assertEquals(0, buffer.readableBytes());
    }
}
