/*
 * Lists the names of the configuration's boolean and numeric options and sorts any option name
 * into one of seven display categories. category tests a name against substring and prefix rules
 * in a fixed order, with MOBS first and SEASONS as the fallback, so the first rule that matches
 * decides. fields joins both name lists and keeps the names whose category matches. The class
 * holds only static members and cannot be instantiated.
 */
package dev.zenrivia.config;

import java.util.List;
import java.util.stream.Stream;

public final class ConfigOptions {
    /**
     * Names of the boolean switches; fields keeps this listing order and puts booleans before
     * numbers within a category.
     */
    public static final List<String> BOOLEAN_FIELDS = List.of(
        "desertHeatEnabled", "footprintsEnabled", "leafDripsEnabled", "mobSnowEnabled",
        "frostbitesEnabled", "winterMobsEnabled", "winterCreepersEnabled", "riflesEnabled",
        "stormScreenEffectsEnabled", "thinIceEnabled", "teaCoolingEnabled", "seasonsEnabled",
        "snowEnabled", "waterFreezingEnabled", "snowdriftsEnabled", "blizzardsEnabled",
        "temperatureEnabled", "playerFreezingEnabled", "heatEnabled", "seasonalCropGrowthEnabled",
        "foliageColorsEnabled", "grassColorsEnabled", "frostEnabled", "fallingLeavesEnabled",
        "seasonalMobsEnabled", "bearDensEnabled", "greenhousesEnabled", "winterClothingEnabled",
        "summerClothingEnabled", "alexsMobsIntegrationEnabled", "nekomasFixedIntegrationEnabled",
        "diseasesEnabled", "coldDiseaseEnabled", "heatDiseaseEnabled", "fluEnabled",
        "playerFluInfectionEnabled", "corpsePoisonEnabled", "insectAllergyEnabled", "milkAllergyEnabled",
        "mushroomAllergyEnabled", "woolAllergyEnabled", "flowerAllergyEnabled", "honeyAllergyEnabled",
        "fruitAllergyEnabled", "farmersDelightIntegrationEnabled", "yetiEnabled", "winterBearsEnabled",
        "coreBeaconsEnabled", "rainFreezingEnabled", "snowyBiomeFreezingEnabled", "seasonalScreenTintsEnabled",
        "kelpColorsEnabled", "winterInsectDormancyEnabled", "antisepticHeartIconEnabled", "windEnabled",
        "windSoundsEnabled", "sandstormSoundsEnabled", "snowstormSoundsEnabled", "sandstormsEnabled",
        "windowWeatherEnabled");

    /**
     * Names of the numeric options; mobSnowIndices, initialMonth and version are in neither list,
     * so fields never returns them.
     */
    public static final List<String> NUMBER_FIELDS = List.of(
        "daysPerMonth", "decemberDays", "januaryDays", "februaryDays", "marchDays", "aprilDays", "mayDays",
        "juneDays", "julyDays", "augustDays", "septemberDays", "octoberDays", "novemberDays",
        "winterDays", "springDays", "summerDays", "autumnDays", "coldStrength", "heatStrength",
        "blizzardFrequency", "blizzardWindStrength", "freezingSpeed",
        "snowMeltSpeed", "iceMeltSpeed", "cropGrowthMultiplier", "snowPlacementAttempts",
        "maximumSnowLayers", "rainFrequencyMultiplier", "thunderFrequencyMultiplier",
        "severeThunderFrequency", "worldEffectRadius");

    public enum Category { SEASONS, WEATHER, MOBS, EFFECTS, SOUNDS, HEALTH, EQUIPMENT }

    /**
     * The order of the checks settles overlaps: windSoundsEnabled meets the "Sounds" rule before
     * the "wind" weather rule and lands in SOUNDS, coldDiseaseEnabled meets "Disease" before
     * "cold" and lands in HEALTH, and alexsMobsIntegrationEnabled is taken by "Mobs" first.
     * Matching is case-sensitive, which is why some rules test both spellings.
     */
    public static Category category(String field) {
        if (field.equals("mobSnowIndices") || field.equals("mobSnowEnabled") || field.contains("Mobs")
            || field.contains("MobsIntegration") || field.contains("InsectDormancy")
            || field.startsWith("frostbite") || field.startsWith("yeti") || field.startsWith("winterBear")
            || field.startsWith("winterCreeper") || field.startsWith("winterMobs")
            || field.startsWith("bearDens") || field.startsWith("nekomas")) return Category.MOBS;
        // Checked before WEATHER so the wind, sandstorm and snowstorm sound switches are not filed
        // as weather.
        if (field.contains("Sounds")) return Category.SOUNDS;
        if (field.contains("Screen") || field.contains("Colors") || field.equals("frostEnabled")
            || field.equals("footprintsEnabled") || field.equals("leafDripsEnabled")
            || field.equals("fallingLeavesEnabled") || field.equals("antisepticHeartIconEnabled")) return Category.EFFECTS;
        if (field.contains("Disease") || field.startsWith("diseases") || field.contains("Allergy")
            || field.startsWith("flu") || field.startsWith("playerFlu") || field.startsWith("corpse")) return Category.HEALTH;
        if (field.contains("Clothing") || field.equals("riflesEnabled") || field.equals("teaCoolingEnabled")
            || field.startsWith("coreBeacon")) return Category.EQUIPMENT;
        // Reached only by names that no earlier rule took, e.g. desertHeatEnabled through "Heat"
        // and blizzardWindStrength through "blizzard".
        if (field.contains("wind") || field.contains("Wind") || field.contains("blizzard") || field.contains("sandstorm")
            || field.contains("rain") || field.contains("Rain") || field.contains("thunder") || field.contains("Thunder")
            || field.contains("window") || field.contains("temperature") || field.contains("Freezing")
            || field.contains("freezing") || field.contains("heat") || field.contains("Heat")
            || field.contains("cold") || field.contains("Cold") || field.equals("thinIceEnabled")) return Category.WEATHER;
        // Everything left, such as daysPerMonth, snowMeltSpeed, initialMonth or
        // greenhousesEnabled, counts as a season option.
        return Category.SEASONS;
    }

    /**
     * Builds a new list on every call by running category over each known name.
     */
    public static List<String> fields(Category category) {
        return Stream.concat(BOOLEAN_FIELDS.stream(), NUMBER_FIELDS.stream())
            .filter(field -> category(field) == category).toList();
    }

    private ConfigOptions() {}
}
