package dev.zenrivia.gameplay;

/**
 * A beacon that can hold a core, added to BeaconBlockEntity by CoreBeaconMixin.
 */
public interface CoreBeacon {
    /** 0 without a core, 1 for an icy core, 2 for a fiery core. */
    int zenriVia$core();

    void zenriVia$core(int mode);

    /** Pyramid levels of the beacon, 0 when unpowered. */
    int zenriVia$levels();
}
