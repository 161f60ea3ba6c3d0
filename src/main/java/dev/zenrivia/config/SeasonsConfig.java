/*
 * Holds the settings in one shared INSTANCE, reads and writes them as a JSON file grouped by
 * ConfigOptions categories, and accepts a replacement JSON string through applyNetworkJson. load,
 * save and applyNetworkJson pass values through sanitize, which clamps the numbers into fixed
 * ranges and drops malformed mobSnowIndices entries. The calendar methods derive month, season and
 * year lengths from daysPerMonth plus optional month and season overrides; monthLength does the
 * distribution and the others sum it in Month.values() order.
 */
package dev.zenrivia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.platform.Platform;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SeasonsConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * load and applyNetworkJson swap in a new object rather than editing this one, so a reference
     * taken earlier keeps the old settings; save sanitizes the current object in place.
     */
    public static SeasonsConfig INSTANCE = defaults();
    /**
     * Each key maps to one to sixteen strings of six hex digits, each optionally prefixed with
     * '#'; sanitize removes any entry that breaks this, including null keys or lists.
     */
    public Map<String, List<String>> mobSnowIndices = new HashMap<>();

    /**
     * Kept at least 1 and written at the top level of the saved file, outside the category
     * objects.
     */
    public int version = 1;
    public boolean desertHeatEnabled = true;
    public boolean footprintsEnabled = true;
    public boolean leafDripsEnabled = true;
    public boolean mobSnowEnabled = true;
    public boolean frostbitesEnabled = true;
    public boolean winterMobsEnabled = true;
    public boolean winterCreepersEnabled = true;
    public boolean riflesEnabled = true;
    public boolean stormScreenEffectsEnabled = true;
    public boolean thinIceEnabled = true;
    public boolean teaCoolingEnabled = true;
    public boolean seasonsEnabled = true;
    public boolean snowEnabled = true;
    public boolean waterFreezingEnabled = true;
    public boolean snowdriftsEnabled = true;
    public boolean blizzardsEnabled = true;
    public boolean temperatureEnabled = true;
    public boolean playerFreezingEnabled = true;
    public boolean heatEnabled = true;
    public boolean seasonalCropGrowthEnabled = true;
    public boolean foliageColorsEnabled = true;
    public boolean grassColorsEnabled = true;
    public boolean rainFreezingEnabled = true;
    public boolean snowyBiomeFreezingEnabled = true;
    public boolean seasonalScreenTintsEnabled = true;
    public boolean kelpColorsEnabled = true;
    public boolean winterInsectDormancyEnabled = true;
    public boolean antisepticHeartIconEnabled = true;
    public boolean windEnabled = true;
    public boolean windSoundsEnabled = true;
    public boolean snowstormSoundsEnabled = true;
    public boolean sandstormSoundsEnabled = true;
    public boolean sandstormsEnabled = true;
    public boolean windowWeatherEnabled = true;
    public boolean frostEnabled = true;
    public boolean fallingLeavesEnabled = true;
    public boolean seasonalMobsEnabled = true;
    public boolean bearDensEnabled = true;
    public boolean greenhousesEnabled = true;
    public boolean winterClothingEnabled = true;
    public boolean summerClothingEnabled = true;
    public boolean alexsMobsIntegrationEnabled = true;
    public boolean nekomasFixedIntegrationEnabled = true;
    public boolean diseasesEnabled = true;
    public boolean coldDiseaseEnabled = true;
    public boolean heatDiseaseEnabled = true;
    public boolean fluEnabled = true;
    public boolean playerFluInfectionEnabled = true;
    public boolean corpsePoisonEnabled = true;
    public boolean insectAllergyEnabled = true;
    public boolean milkAllergyEnabled = true;
    public boolean mushroomAllergyEnabled = true;
    public boolean woolAllergyEnabled = true;
    public boolean flowerAllergyEnabled = true;
    public boolean honeyAllergyEnabled = true;
    public boolean fruitAllergyEnabled = true;
    public boolean farmersDelightIntegrationEnabled = true;
    public boolean yetiEnabled = true;
    public boolean winterBearsEnabled = true;
    public boolean coreBeaconsEnabled = true;
    /**
     * Length of a month that has no month override of its own and whose season has no positive
     * season total.
     */
    public int daysPerMonth = 7;
    /**
     * Per-month overrides; 0 means unset, and sanitize keeps them within 0 to 365.
     */
    public int decemberDays = 0, januaryDays = 0, februaryDays = 0;
    public int marchDays = 0, aprilDays = 0, mayDays = 0;
    public int juneDays = 0, julyDays = 0, augustDays = 0;
    public int septemberDays = 0, octoberDays = 0, novemberDays = 0;
    /**
     * Per-season totals; 0 means unset, otherwise monthLength spreads the days left after month
     * overrides over the season's unset months.
     */
    public int winterDays = 0, springDays = 0, summerDays = 0, autumnDays = 0;
    public String initialMonth = "JUNE";
    public double coldStrength = 1.0;
    public double heatStrength = 1.0;
    public double blizzardFrequency = 0.08;
    public double blizzardWindStrength = 0.035;
    public double freezingSpeed = 1.0;
    public double snowMeltSpeed = 1.0;
    public double iceMeltSpeed = 1.0;
    public double cropGrowthMultiplier = 1.0;
    public int snowPlacementAttempts = 10;
    public int maximumSnowLayers = 5;
    public double rainFrequencyMultiplier = 1.0;
    public double thunderFrequencyMultiplier = 1.0;
    public double severeThunderFrequency = 0.10;
    public int worldEffectRadius = 32;

    public static SeasonsConfig defaults() { return new SeasonsConfig(); }
    /**
     * A missing file leaves the current INSTANCE in place and still writes it out, so the first
     * run creates the file; content that is not a JSON object decodes to null and becomes
     * defaults. Any exception, including a parse error, resets INSTANCE to defaults without
     * writing, so the broken file is left unchanged.
     */
    public static synchronized void load() {
        Path path = configPath();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    SeasonsConfig loaded = decode(JsonParser.parseReader(reader));
                    INSTANCE = loaded == null ? defaults() : loaded;
                }
            }
            INSTANCE.sanitize();
            // Rewrites the file even after a successful read, so a flat or out-of-range file comes
            // back sanitized and grouped by category.
            save();
        } catch (Exception exception) {
            ZenriVia.LOGGER.error("Could not load {}; using safe defaults", path, exception);
            INSTANCE = defaults();
        }
    }

    /**
     * Only IOException is caught and logged; sanitize runs first so the clamped values are what
     * reaches disk.
     */
    public static synchronized void save() {
        Path path = configPath();
        try {
            INSTANCE.sanitize();
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(categorized(INSTANCE), writer);
            }
        } catch (IOException exception) {
            ZenriVia.LOGGER.error("Could not save {}", path, exception);
        }
    }

    private static Path configPath() {
        return Platform.configDir().resolve("the-seasons.json");
    }

    /**
     * Returns null for null or non-object input. Top-level keys that match a category name in any
     * case, like "Weather" or "sounds", are unpacked when their value is an object; other keys are
     * copied as they are, so flat files load too. If an option appears twice, the later add
     * replaces the earlier value. Gson fills an instance made by the no-argument constructor, so
     * options absent from the JSON keep their field defaults and unknown keys are ignored.
     */
    private static SeasonsConfig decode(JsonElement input) {
        if (input == null || !input.isJsonObject()) return null;
        JsonObject flat = new JsonObject();
        // Accept both flat and categorized layouts.
        for (Map.Entry<String, JsonElement> entry : input.getAsJsonObject().entrySet()) {
            boolean category = false;
            for (ConfigOptions.Category value : ConfigOptions.Category.values()) {
                if (value.name().equalsIgnoreCase(entry.getKey())) category = true;
            }
            if (category && entry.getValue().isJsonObject()) entry.getValue().getAsJsonObject().entrySet()
                .forEach(child -> flat.add(child.getKey(), child.getValue()));
            else flat.add(entry.getKey(), entry.getValue());
        }
        return GSON.fromJson(flat, SeasonsConfig.class);
    }

    /**
     * Moves version to the top, adds one empty lowercase object per category in enum order, then
     * files each remaining field under ConfigOptions.category; e.g. windSoundsEnabled goes to
     * "sounds" and mobSnowIndices to "mobs".
     */
    private static JsonObject categorized(SeasonsConfig config) {
        JsonObject result = new JsonObject();
        JsonObject flat = GSON.toJsonTree(config).getAsJsonObject();
        result.add("version", flat.remove("version"));
        for (ConfigOptions.Category category : ConfigOptions.Category.values()) {
            result.add(category.name().toLowerCase(Locale.ROOT), new JsonObject());
        }
        flat.entrySet().forEach(entry -> result.getAsJsonObject(ConfigOptions.category(entry.getKey())
            .name().toLowerCase(Locale.ROOT)).add(entry.getKey(), entry.getValue()));
        return result;
    }

    public static synchronized String toJson() { return GSON.toJson(categorized(INSTANCE)); }

    /**
     * A null string or one over 32768 characters is dropped without logging. A parsed object
     * replaces INSTANCE only after sanitizing; non-object JSON leaves INSTANCE unchanged, and
     * nothing here writes to disk.
     */
    public static synchronized void applyNetworkJson(String json) {
        if (json == null || json.length() > 32_768) return;
        try {
            SeasonsConfig received = decode(JsonParser.parseString(json));
            if (received != null) {
                received.sanitize();
                INSTANCE = received;
            }
        } catch (RuntimeException exception) {
            ZenriVia.LOGGER.warn("Invalid network configuration", exception);
        }
    }

    public Month initialMonth() { return Month.parse(initialMonth, Month.JUNE); }

    /**
     * Example: winterDays = 10, decemberDays = 3, januaryDays and februaryDays 0. For January the
     * loop sums explicit = 3 and counts 2 unset months; distributable = max(2, 10 - 3) = 7, base
     * 3, remainder 1, so the first unset winter month in Month.values() order gets 4 and the
     * second gets 3.
     */
    public int monthLength(Month month) {
        int directOverride = monthOverride(month);
        int seasonOverride = seasonOverride(month.season());
        // Without a season total, a month override wins and daysPerMonth covers the rest; with
        // one, a month override still wins.
        if (seasonOverride <= 0) return directOverride > 0 ? directOverride : daysPerMonth;
        if (directOverride > 0) return directOverride;

        int explicitDays = 0;
        int automaticMonths = 0;
        int automaticIndex = 0;
        boolean reachedRequestedMonth = false;
        for (Month candidate : Month.values()) {
            // The requested month is of its own season and has no override here, so
            // automaticMonths is at least 1 and the division below cannot be by zero;
            // automaticIndex counts the unset months that come before it.
            if (candidate.season() != month.season()) continue;
            int candidateOverride = monthOverride(candidate);
            if (candidateOverride > 0) {
                explicitDays += candidateOverride;
            } else {
                if (candidate == month) reachedRequestedMonth = true;
                else if (!reachedRequestedMonth) automaticIndex++;
                automaticMonths++;
            }
        }
        // The floor of automaticMonths gives each unset month at least one day even when month
        // overrides use up the season total.
        int distributableDays = Math.max(automaticMonths, seasonOverride - explicitDays);
        int base = distributableDays / automaticMonths;
        int remainder = distributableDays % automaticMonths;
        // The remainder adds one day each to the earliest unset months, so the season's months sum
        // to distributableDays plus the explicit days.
        return base + (automaticIndex < remainder ? 1 : 0);
    }

    private int monthOverride(Month month) {
        return switch (month) {
            case DECEMBER -> decemberDays;
            case JANUARY -> januaryDays;
            case FEBRUARY -> februaryDays;
            case MARCH -> marchDays;
            case APRIL -> aprilDays;
            case MAY -> mayDays;
            case JUNE -> juneDays;
            case JULY -> julyDays;
            case AUGUST -> augustDays;
            case SEPTEMBER -> septemberDays;
            case OCTOBER -> octoberDays;
            case NOVEMBER -> novemberDays;
        };
    }

    private int seasonOverride(Season season) {
        return switch (season) {
            case WINTER -> winterDays;
            case SPRING -> springDays;
            case SUMMER -> summerDays;
            case AUTUMN -> autumnDays;
        };
    }

    public int daysBeforeMonth(Month month) {
        int days = 0;
        for (Month candidate : Month.values()) {
            if (candidate == month) break;
            days += monthLength(candidate);
        }
        return days;
    }

    /**
     * After sanitize a positive season total is at least the explicit days plus one per unset
     * month, so this sum equals that total.
     */
    public int daysPerSeason(Season season) {
        int days = 0;
        for (Month month : Month.values()) if (month.season() == season) days += monthLength(month);
        return days;
    }

    public int daysPerYear() {
        int days = 0;
        for (Month month : Month.values()) days += monthLength(month);
        return days;
    }

    /**
     * Month overrides are clamped before the season totals because sanitizeSeasonOverride reads
     * them.
     */
    private void sanitize() {
        if (mobSnowIndices == null) mobSnowIndices = new HashMap<>();
        // A whole entry is dropped if any one of its strings is malformed; its valid strings go
        // with it.
        mobSnowIndices.entrySet().removeIf(entry -> entry.getKey() == null || entry.getValue() == null
            || entry.getValue().isEmpty() || entry.getValue().size() > 16
            || entry.getValue().stream().anyMatch(value -> value == null || !value.matches("#?[0-9a-fA-F]{6}")));
        version = Math.max(1, version);
        daysPerMonth = clamp(daysPerMonth, 1, 365);
        decemberDays = clamp(decemberDays, 0, 365);
        januaryDays = clamp(januaryDays, 0, 365);
        februaryDays = clamp(februaryDays, 0, 365);
        marchDays = clamp(marchDays, 0, 365);
        aprilDays = clamp(aprilDays, 0, 365);
        mayDays = clamp(mayDays, 0, 365);
        juneDays = clamp(juneDays, 0, 365);
        julyDays = clamp(julyDays, 0, 365);
        augustDays = clamp(augustDays, 0, 365);
        septemberDays = clamp(septemberDays, 0, 365);
        octoberDays = clamp(octoberDays, 0, 365);
        novemberDays = clamp(novemberDays, 0, 365);
        winterDays = sanitizeSeasonOverride(winterDays,
            decemberDays, januaryDays, februaryDays);
        springDays = sanitizeSeasonOverride(springDays,
            marchDays, aprilDays, mayDays);
        summerDays = sanitizeSeasonOverride(summerDays,
            juneDays, julyDays, augustDays);
        autumnDays = sanitizeSeasonOverride(autumnDays,
            septemberDays, octoberDays, novemberDays);
        // Rewrites the stored text as the enum constant's name.
        initialMonth = initialMonth().name();
        coldStrength = clamp(coldStrength, 0.0, 10.0);
        heatStrength = clamp(heatStrength, 0.0, 10.0);
        blizzardFrequency = clamp(blizzardFrequency, 0.0, 1.0);
        blizzardWindStrength = clamp(blizzardWindStrength, 0.0, 0.25);
        freezingSpeed = clamp(freezingSpeed, 0.0, 10.0);
        snowMeltSpeed = clamp(snowMeltSpeed, 0.0, 10.0);
        iceMeltSpeed = clamp(iceMeltSpeed, 0.0, 10.0);
        cropGrowthMultiplier = clamp(cropGrowthMultiplier, 0.0, 10.0);
        snowPlacementAttempts = clamp(snowPlacementAttempts, 0, 128);
        maximumSnowLayers = clamp(maximumSnowLayers, 1, 8);
        rainFrequencyMultiplier = clamp(rainFrequencyMultiplier, 0.0, 10.0);
        thunderFrequencyMultiplier = clamp(thunderFrequencyMultiplier, 0.0, 10.0);
        severeThunderFrequency = clamp(severeThunderFrequency, 0.0, 1.0);
        worldEffectRadius = clamp(worldEffectRadius, 8, 128);
    }

    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
    private static double clamp(double value, double min, double max) { return Math.max(min, Math.min(max, value)); }

    /**
     * A value of 0 or below ends as 0, meaning unset. Any other value is clamped to 1095, then
     * raised to a minimum that counts each set month at its override and each unset month as 1:
     * springDays = 5 with marchDays = 4 and the other two unset becomes max(5, 4 + 1 + 1) = 6.
     * Month overrides are at most 365, so this minimum never exceeds 1095.
     */
    private static int sanitizeSeasonOverride(int value, int first, int second, int third) {
        int clamped = clamp(value, 0, 1095);
        return clamped == 0 ? 0 : Math.max(clamped,
            (first > 0 ? first : 1) + (second > 0 ? second : 1) + (third > 0 ? third : 1));
    }
}
