// Stand-in for Minecraft: net.minecraft.server.packs.resources.Resource, only the members this mod uses.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public class Resource {
    private final IoSupplier<InputStream> streamSupplier;
    public Resource(IoSupplier<InputStream> streamSupplier) { this.streamSupplier = streamSupplier; }
    public InputStream open() throws IOException { return streamSupplier.get(); }
    public java.io.BufferedReader openAsReader() throws IOException { return new java.io.BufferedReader(new java.io.InputStreamReader(open(), java.nio.charset.StandardCharsets.UTF_8)); }
}
