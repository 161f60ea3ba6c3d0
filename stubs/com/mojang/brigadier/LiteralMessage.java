// Stand-in for Brigadier: com.mojang.brigadier.LiteralMessage, only the members this mod uses.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    @Override public String toString() { return getString; }
}
