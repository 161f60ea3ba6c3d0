// Stand-in for Brigadier: com.mojang.brigadier.suggestion.Suggestions, only the members this mod uses.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> getList) {
    public boolean isEmpty() { return getList.isEmpty(); }
}
