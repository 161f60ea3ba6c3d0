/*
 * Holds a stunned player's horizontal position and lets them fall but not rise. Each redirect
 * replaces the second call of a coordinate getter on the movement packet inside handleMovePlayer.
 * While CreeperStunEffect.active reports the player as stunned, the packet's requested value is
 * swapped for the value the handler passed in.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.CreeperStunEffect;

import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ServerGamePacketListenerImpl.class)
abstract class CreeperStunMovementMixin {
    @Shadow public ServerPlayer player;

    /**
     * When stunned, the X the client asked for is ignored and the passed-in value is returned.
     */
    @Redirect(method = "handleMovePlayer", at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/network/protocol/game/ServerboundMovePlayerPacket;getX(D)D"))
    private double zenriVia$stopX(ServerboundMovePlayerPacket packet, double current) {
        return CreeperStunEffect.active(player) ? current : packet.getX(current);
    }

    @Redirect(method = "handleMovePlayer", at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/network/protocol/game/ServerboundMovePlayerPacket;getY(D)D"))
    private double zenriVia$stopAscent(ServerboundMovePlayerPacket packet, double current) {
        double requested = packet.getY(current);
        // Downward motion still passes while stunned. From 64.0, a request for 65.0 gives 64.0,
        // and a request for 63.0 gives 63.0.
        return CreeperStunEffect.active(player) ? Math.min(current, requested) : requested;
    }

    /**
     * Same rule as X: when stunned, the requested Z is dropped.
     */
    @Redirect(method = "handleMovePlayer", at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/network/protocol/game/ServerboundMovePlayerPacket;getZ(D)D"))
    private double zenriVia$stopZ(ServerboundMovePlayerPacket packet, double current) {
        return CreeperStunEffect.active(player) ? current : packet.getZ(current);
    }
}
