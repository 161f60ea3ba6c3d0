/*
 * Exposes a snow layer count as a paired getter and setter.
 */
package dev.zenrivia.gameplay;

public interface SnowCovered {
    int zenriVia$snow();
    void zenriVia$snow(int layers);
}
