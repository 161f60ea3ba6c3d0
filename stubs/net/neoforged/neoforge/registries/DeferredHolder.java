// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredHolder, only the members this mod uses.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) { this.id = id; }
    public Identifier getId() { return id; }
    public boolean isBound() { return value != null; }
    void bind(T value) { this.value = value; }
    /**
     * Throws until bind is called, whereas NeoForge fetches the value from its registry on first
     * use.
     */
    @Override public T get() { if (value == null) throw new NullPointerException("Registry object not present: " + id); return value; }
    @Override public String toString() { return "DeferredHolder{" + id + "}"; }
}
