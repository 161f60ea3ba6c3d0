// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerPattern, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.Identifier;

public record BannerPattern(Identifier assetId, String translationKey) {}
