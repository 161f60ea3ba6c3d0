/*
 * Lets implementing types read and set an int collar value.
 */
package dev.zenrivia.content;

public interface ColoredAnimal {
    int zenriVia$collar();
    /**
     * Shares the getter's name; passing an int calls this setter.
     */
    void zenriVia$collar(int argb);
}
