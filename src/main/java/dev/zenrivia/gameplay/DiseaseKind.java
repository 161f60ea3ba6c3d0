/*
 * Lists the eleven illnesses. Each one has a string id, a single-bit mask taken from its
 * declaration position, and the name of the config flag that enables it.
 */
package dev.zenrivia.gameplay;

public enum DiseaseKind {
    COLD("cold"), HEAT("overheating"), FLOWERS("flower_allergy"), HONEY("honey_allergy"),
    FRUIT("fruit_allergy"), FLU("flu"), INSECTS("insect_allergy"), MILK("milk_allergy"),
    MUSHROOMS("mushroom_allergy"), WOOL("wool_allergy"), CORPSE("corpse_poison");

    /**
     * There is one bit per constant: with 11 constants this is (1 << 11) - 1 = 2047.
     */
    public static final int ALL = (1 << values().length) - 1;
    public final int mask;
    public final String id;

    DiseaseKind(String id) {
        this.id = id;
        // The bit follows the ordinal, so these masks equal the DiseaseManager constants (COLD = 1
        // up to CORPSE = 1024). Reordering the constants would shift every saved illness bit.
        this.mask = 1 << this.ordinal();
    }

    /**
     * The switch expression has one case per constant, so a new constant without a case will not
     * compile.
     */
    public String configField() {
        return switch (this) {
            case COLD -> "coldDiseaseEnabled";
            case HEAT -> "heatDiseaseEnabled";
            case FLOWERS -> "flowerAllergyEnabled";
            case HONEY -> "honeyAllergyEnabled";
            case FRUIT -> "fruitAllergyEnabled";
            case FLU -> "fluEnabled";
            case INSECTS -> "insectAllergyEnabled";
            case MILK -> "milkAllergyEnabled";
            case MUSHROOMS -> "mushroomAllergyEnabled";
            case WOOL -> "woolAllergyEnabled";
            case CORPSE -> "corpsePoisonEnabled";
        };
    }
}
