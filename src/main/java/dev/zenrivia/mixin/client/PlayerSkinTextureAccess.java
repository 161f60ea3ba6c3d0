/*
 * Opens two private members of class_1046 to client code. One is a getter for the File held in
 * field_5210, and the other is an invoker that runs method_22795 on an InputStream to produce a
 * class_1011, acting on whichever instance the interface is cast from.
 */
package dev.zenrivia.mixin.client;

import java.io.File;
import java.io.InputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1046;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_1046.class)
public interface PlayerSkinTextureAccess {
    @Accessor("field_5210")
    File zenriVia$skinFile();

    @Invoker("method_22795")
    class_1011 zenriVia$loadSkin(InputStream inputStream);
}
