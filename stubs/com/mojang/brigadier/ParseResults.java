// Stand-in for Brigadier: com.mojang.brigadier.ParseResults, only the members this mod uses.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.Map;

public record ParseResults<S>(CommandContextBuilder<S> getContext, StringReader getReader, Map<CommandNode<S>, CommandSyntaxException> getExceptions) {
}
