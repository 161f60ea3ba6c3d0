// Stand-in for Brigadier: com.mojang.brigadier.suggestion.SuggestionsBuilder, only the members this mod uses.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) { this.remaining = remaining; }
    public String getRemaining() { return remaining; }
    public SuggestionsBuilder suggest(String text) {
        // Brigadier only skips text equal to the remaining input. This stub keeps case-insensitive
        // prefix matches and adds each one only once.
        if (text.toLowerCase(Locale.ROOT).startsWith(remaining.toLowerCase(Locale.ROOT)) && !result.contains(text)) result.add(text);
        return this;
    }
    public Suggestions build() { return new Suggestions(List.copyOf(result)); }
    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(build()); }
}
