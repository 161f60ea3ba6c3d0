// Stand-in for DataFixerUpper: com.mojang.serialization.DynamicOps, only the members this mod uses.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
