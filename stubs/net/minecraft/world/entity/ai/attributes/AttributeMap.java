// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeMap, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute.value(), key -> supplier.createInstance(attribute)); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return attributes.get(attribute.value()) != null || supplier.hasAttribute(attribute); }
    public boolean hasModifier(Holder<Attribute> attribute, net.minecraft.resources.Identifier id) { AttributeInstance instance = getInstance(attribute); return instance != null && instance.hasModifier(id); }
    /**
     * A missing attribute gives its default here and in getBaseValue, while Minecraft falls back
     * to the supplier, which throws.
     */
    public double getValue(Holder<Attribute> attribute) { AttributeInstance instance = getInstance(attribute); return instance != null ? instance.getValue() : attribute.value().getDefaultValue(); }
    public double getBaseValue(Holder<Attribute> attribute) { AttributeInstance instance = getInstance(attribute); return instance != null ? instance.getBaseValue() : attribute.value().getDefaultValue(); }
}
