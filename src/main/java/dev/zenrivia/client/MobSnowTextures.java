/*
 * Produces snow-covered copies of entity textures and caches their identifiers by a string key.
 * The key is built from the texture, entity type, palette indices, coverage layer, arm flag and
 * mask id. texture picks which pixels get snow from a sidecar mask, a model-derived MobSnowMask,
 * or the source pixels themselves, then writes a new image and registers it as a dynamic texture.
 * The cache keeps insertion order and holds at most 512 entries, releasing generated textures on
 * eviction and in clear.
 */
package dev.zenrivia.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.MobSnowRules;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

/** Owns the small bounded client cache for {@link MobSnowRules}. Originals are never mutated. */
public final class MobSnowTextures {
    /**
     * Insertion order makes the first entry the oldest, which the size cap evicts; a value equal
     * to the original texture records that no pixel changed.
     */
    private static final Map<String, Identifier> CACHE = new LinkedHashMap<>();

    private MobSnowTextures() {}

    public static void clear() {
        Minecraft client = Minecraft.getInstance();
        // Texture release and cache access run on the client thread; calls from any other thread
        // are re-queued there.
        if (!client.isSameThread()) {
            client.execute(MobSnowTextures::clear);
            return;
        }
        for (Identifier generated : CACHE.values()) {
            // Only identifiers under the_seasons dynamic/ are generated here, so cached originals
            // are not released.
            if (generated.getNamespace().equals("the_seasons") && generated.getPath().startsWith("dynamic/")) {
                Minecraft.getInstance().getTextureManager().release(generated);
            }
        }
        CACHE.clear();
    }

    public static Identifier texture(Identifier original, String entityTypeId, int coverage) {
        return texture(original, entityTypeId, coverage, false);
    }

    public static Identifier texture(Identifier original, String entityTypeId, int coverage, boolean slimArms) {
        return texture(original, entityTypeId, coverage, slimArms, null);
    }

    public static Identifier texture(Identifier original, String entityTypeId, int coverage,
                                     boolean slimArms, EntityModel<?> model) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        // With coverage below 5, with seasons or mob snow off, or for a missing or excluded entity
        // type, the original is returned unchanged.
        if (coverage < 5 || !config.seasonsEnabled || !config.mobSnowEnabled
                || entityTypeId == null || entityTypeId.isEmpty() || MobSnowRules.excluded(entityTypeId)) {
            return original;
        }
        List<String> indices = config.mobSnowIndices.getOrDefault(entityTypeId, MobSnowRules.COLORS);
        // Coverage is bucketed into steps of 5 and capped at 20: coverage 37 gives layer 7, passed
        // on as 35; coverage 150 gives 20, passed on as 100.
        int layer = Math.min(20, coverage / 5);
        boolean playerSkin = entityTypeId.equals("minecraft:player");
        // The model mask is used only for non-player entities that have a model, a texture in the
        // minecraft namespace and no configured indices.
        MobSnowMask mask = playerSkin || model == null
                || !original.getNamespace().equals("minecraft")
                || config.mobSnowIndices.containsKey(entityTypeId)
                ? null : MobSnowMask.forModel(model);
        String key = original + "/" + entityTypeId + "/" + indices + "/" + layer + "/" + slimArms
                + "/" + (mask == null ? -1 : mask.id);
        Identifier cached = CACHE.get(key);
        if (cached != null) return cached;

        Minecraft client = Minecraft.getInstance();
        // A player skin is read from its registered texture when that is a DynamicTexture. This
        // image is not closed here; the try-with-resources closes only an image loaded from
        // resources.
        AbstractTexture texture = playerSkin ? client.getTextureManager().getTexture(original) : null;
        NativeImage loaded = texture instanceof DynamicTexture dynamic ? dynamic.getPixels() : null;
        try (NativeImage readResource = loaded == null ? read(client, original, texture) : null) {
            NativeImage image = loaded == null ? readResource : loaded;
            if (image == null) return original;
            int width = image.getWidth();
            int height = image.getHeight();
            NativeImage result = new NativeImage(width, height, false);
            boolean changed = false;
            int[] palette = MobSnowRules.palette(indices);
            int[] authored = playerSkin ? null : authoredMask(client, original, width, height);
            // Priority goes to the sidecar mask, then to the model mask if it has faces; with
            // neither, each pixel acts as its own marker.
            if (authored == null && mask != null && !mask.isEmpty()) {
                authored = mask.markers(width, height);
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int source = get(image, x, y);
                    int marker = authored == null ? source : authored[x + y * width];
                    // Player pixels go through playerPixel; any other pixel needs a non-zero top
                    // byte before it can get snow.
                    boolean anchored = playerSkin
                            ? MobSnowRules.playerPixel(source, x, y, width, height, layer * 5, slimArms)
                            : source >>> 24 != 0
                                && MobSnowRules.pixel(MobSnowRules.colorIndex(marker, palette), x, y, width, height, layer * 5);
                    if (anchored) {
                        changed = true;
                        source = MobSnowRules.snowPixel(source, x, y, width);
                    }
                    set(result, x, y, source);
                }
            }
            // An unchanged image is discarded and the original is cached, so the same key
            // short-circuits next time.
            if (!changed) {
                result.close();
                CACHE.put(key, original);
                return original;
            }
            Identifier id = ZenriVia.id("dynamic/mob_snow/" + Integer.toUnsignedString(key.hashCode(), 16));
            Minecraft.getInstance().getTextureManager().register(id, new DynamicTexture(() -> "Seasonal mob snow", result));
            // At 512 entries the oldest one is removed before adding the new one, and its texture
            // is released if it was generated.
            if (CACHE.size() >= 512) {
                Iterator<Map.Entry<String, Identifier>> eldest = CACHE.entrySet().iterator();
                Map.Entry<String, Identifier> old = eldest.next();
                if (old.getValue().getNamespace().equals("the_seasons") && old.getValue().getPath().startsWith("dynamic/")) {
                    Minecraft.getInstance().getTextureManager().release(old.getValue());
                }
                eldest.remove();
            }
            CACHE.put(key, id);
            return id;
        } catch (IOException ignored) {
            return original;
        }
    }

    /** Samples an optional "_snow_mask.png" sidecar next to the texture, scaled to the texture size. */
    private static int[] authoredMask(Minecraft client, Identifier skin, int width, int height) {
        // The sidecar path replaces the .png ending: textures/entity/cow.png becomes
        // textures/entity/cow_snow_mask.png. A missing or unreadable sidecar yields null.
        String path = skin.getPath();
        if (!path.endsWith(".png")) return null;
        Identifier maskId = skin.withPath(current -> current.substring(0, current.length() - 4) + "_snow_mask.png");
        Optional<Resource> resource = client.getResourceManager().getResource(maskId);
        if (resource.isEmpty()) return null;
        try (InputStream stream = resource.get().open(); NativeImage mask = NativeImage.read(stream)) {
            int[] result = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Uses nearest-neighbour scaling: with a 32-wide mask on a 64-wide texture,
                    // column 33 reads mask column 33*32/64 = 16.
                    int sampleX = x * mask.getWidth() / width;
                    int sampleY = y * mask.getHeight() / height;
                    result[x + y * width] = get(mask, sampleX, sampleY);
                }
            }
            return result;
        } catch (IOException ignored) {
            return null;
        }
    }

    private static NativeImage read(Minecraft client, Identifier id, AbstractTexture texture) throws IOException {
        try (InputStream stream = client.getResourceManager().getResourceOrThrow(id).open()) {
            return NativeImage.read(stream);
        }
    }

    private static int get(NativeImage image, int x, int y) { return image.getPixel(x, y); }
    private static void set(NativeImage image, int x, int y, int color) { image.setPixel(x, y, color); }
}
