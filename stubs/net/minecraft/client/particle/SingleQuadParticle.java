// Stand-in for Minecraft: net.minecraft.client.particle.SingleQuadParticle, only the members this mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import org.joml.Quaternionf;

public abstract class SingleQuadParticle extends Particle {
    protected float quadSize = 0.1F;
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected float roll, oRoll;
    protected TextureAtlasSprite sprite;
    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, TextureAtlasSprite sprite) { super(level, x, y, z, xd, yd, zd); this.sprite = sprite; }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public float getQuadSize(float partialTick) { return quadSize; }
    public void setSpriteFromAge(SpriteSet sprites) { if (!removed) sprite = sprites.get(age, lifetime); }
    public FacingCameraMode getFacingCameraMode() { return FacingCameraMode.LOOKAT_XYZ; }
    public abstract Layer getLayer();

    public enum Layer { OPAQUE, TRANSLUCENT }

    @FunctionalInterface
    public interface FacingCameraMode {
        /**
         * LOOKAT_XYZ resets the rotation to identity here, where Minecraft copies the camera's
         * rotation so the quad faces the viewer.
         */
        FacingCameraMode LOOKAT_XYZ = (rotation, camera, partialTick) -> rotation.identity();
        void setRotation(Quaternionf rotation, Camera camera, float partialTick);
    }
}
