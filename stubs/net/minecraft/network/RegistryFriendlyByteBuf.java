// Stand-in for Minecraft: net.minecraft.network.RegistryFriendlyByteBuf, only the members this mod uses.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {}
    public RegistryFriendlyByteBuf(byte[] bytes) { super(bytes); }
    public RegistryFriendlyByteBuf(FriendlyByteBuf source) { super(source); }
}
