// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.AttributeSupplier, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;
    AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = instances; }
    public static Builder builder() { return new Builder(); }
    public boolean hasAttribute(Holder<Attribute> attribute) { return instances.containsKey(attribute.value()); }
    public double getBaseValue(Holder<Attribute> attribute) { return getInstance(attribute).getBaseValue(); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
    private AttributeInstance getInstance(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute.value());
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.value());
        return instance;
    }
    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        AttributeInstance template = instances.get(attribute.value());
        if (template == null) return null;
        // Only the base value is copied, while Minecraft also copies the template's modifiers.
        AttributeInstance instance = new AttributeInstance(template.getAttribute());
        instance.setBaseValue(template.getBaseValue());
        return instance;
    }
    public Iterable<AttributeInstance> instances() { return instances.values(); }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();
        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }
        public Builder add(Holder<Attribute> attribute, double value) {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.setBaseValue(value);
            instances.put(attribute.value(), instance);
            return this;
        }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(instances)); }
    }
}
