// Stand-in for Minecraft: net.minecraft.locale.Language, only the members this mod uses.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Failing to read or parse a file throws here, but Minecraft's default language logs the error and
 * keeps the entries it has.
 */
public class Language {
    public static final String DEFAULT = "en_us";
    private static final String[] NAMESPACES = {"minecraft", "the_seasons"};
    private static volatile Language instance;
    private final Map<String, String> entries;

    protected Language(Map<String, String> entries) { this.entries = entries; }

    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) { if (instance == null) instance = loadDefault(); }
        }
        return instance;
    }
    public static void inject(Language language) { instance = language; }

    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        for (String ns : NAMESPACES) {
            String path = "/assets/" + ns + "/lang/" + DEFAULT + ".json";
            try (InputStream in = Language.class.getResourceAsStream(path)) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
                    map.put(e.getKey(), e.getValue().getAsString());
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
        }
        return new Language(map);
    }

    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }
    public boolean has(String key) { return entries.containsKey(key); }
}
