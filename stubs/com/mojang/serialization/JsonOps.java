// Stand-in for DataFixerUpper: com.mojang.serialization.JsonOps, only the members this mod uses.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private JsonOps() {}
}
