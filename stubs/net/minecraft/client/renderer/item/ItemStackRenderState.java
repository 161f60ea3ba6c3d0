// Stand-in for Minecraft: net.minecraft.client.renderer.item.ItemStackRenderState, only the members this mod uses.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.renderer.SubmitNodeCollector;
import org.joml.Vector3fc;

public class ItemStackRenderState {
    private final List<LayerRenderState> layers = new ArrayList<>();
    private boolean animated;
    private boolean oversizedInGui;
    public void clear() { layers.clear(); animated = false; oversizedInGui = false; }
    public void setAnimated() { animated = true; }
    public boolean isAnimated() { return animated; }
    public void setOversizedInGui(boolean oversized) { oversizedInGui = oversized; }
    public boolean isOversizedInGui() { return oversizedInGui; }
    public LayerRenderState newLayer() { LayerRenderState layer = new LayerRenderState(); layers.add(layer); return layer; }
    public boolean isEmpty() { return layers.isEmpty(); }
    /**
     * This stub draws nothing. The game's version submits each of the stored layers.
     */
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) { }

    public static class LayerRenderState {
        private Supplier<Vector3fc[]> extents = () -> new Vector3fc[0];
        public void setExtents(Supplier<Vector3fc[]> extents) { this.extents = extents; }
        public Vector3fc[] extents() { return extents.get(); }
    }
}
