// Stand-in for Minecraft: net.minecraft.client.model.object.banner.BannerFlagModel, only the members this mod uses.
package net.minecraft.client.model.object.banner;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;

public class BannerFlagModel extends Model<Float> {
    public BannerFlagModel(ModelPart root) { super(root); }
}
