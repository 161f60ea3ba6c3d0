// Stand-in for Minecraft: net.minecraft.client.gui.screens.worldselection.WorldCreationUiState, only the members this mod uses.
package net.minecraft.client.gui.screens.worldselection;

public class WorldCreationUiState {
    private String name = "New World";
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTargetFolder() { return name.replaceAll("[^A-Za-z0-9_ -]", "_"); }
}
