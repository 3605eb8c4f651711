package cz.landetix.mod.mixin;

import cz.landetix.mod.ui.MenuLook;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

// Passes the title screen's version text through MenuLook, which empties it under the mod's logo.
@Mixin(TitleScreen.class)
public abstract class VersionLookMixin {

    /**
     * The version text is the method's only String local; it is replaced as it is stored.
     */
    @ModifyVariable(method = "extractRenderState", at = @At("STORE"))
    private String justice$version(String text) {
        return MenuLook.versionText(text, (Screen) (Object) this);
    }
}
