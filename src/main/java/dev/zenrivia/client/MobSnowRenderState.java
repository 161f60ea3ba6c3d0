/*
 * Paired getters and setters carrying a snow type, a coverage amount and a slim-skin flag.
 */
package dev.zenrivia.client;

public interface MobSnowRenderState {
    String zenriVia$snowType();
    void zenriVia$snowType(String snowType);
    int zenriVia$snowCoverage();
    void zenriVia$snowCoverage(int snowCoverage);
    boolean zenriVia$slimSkin();
    void zenriVia$slimSkin(boolean slimSkin);
}
