// Stand-in for Minecraft: net.minecraft.client.model.object.banner.BannerModel, only the members this mod uses.
package net.minecraft.client.model.object.banner;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Unit;

public class BannerModel extends Model<Unit> {
    public BannerModel(ModelPart root) { super(root); }
}
