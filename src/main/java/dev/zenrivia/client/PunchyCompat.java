/*
 * Registers by reflection, under the id the_seasons:rifle, a supplier that reports whether the
 * rifle is held with an optional external API class. If that class is absent nothing happens;
 * other reflection failures are logged.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;

import java.util.function.BooleanSupplier;

/** Optional integration with Punchy, disabled for the rifle while it is held. */
public final class PunchyCompat {
    private PunchyCompat() {}

    public static void initialize() {
        try {
            Class<?> api = Class.forName("punchy.api.PunchyApi");
            api.getMethod("disable", String.class, BooleanSupplier.class)
                    .invoke(null, "the_seasons:rifle", (BooleanSupplier) ClientRifle::held);
        } catch (ClassNotFoundException ignored) {
        } catch (ReflectiveOperationException exception) {
            ZenriVia.LOGGER.warn("Could not register rifle compatibility with Punchy", exception);
        }
    }
}
