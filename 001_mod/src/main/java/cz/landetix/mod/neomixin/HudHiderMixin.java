package cz.landetix.mod.neomixin;

import com.llamalad7.mixinextras.injector.WrapWithCondition;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.class_11223;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hide any individual vanilla HUD piece per user settings; draw Crosshair instead. */
@Mixin(class_329.class)
public abstract class HudHiderMixin {

    /**
     * A piece is hidden only when the HUD_HIDER module is enabled and that piece's toggle is on;
     * disabling the module shows every piece again.
     */
    private static boolean hidden(BoolSetting part) {
        return ModuleManager.HUD_HIDER.enabled() && part.on();
    }

    /**
     * Several candidate method names are listed with require = 0 and remap = false, so whichever
     * name exists is hooked and a missing one is skipped without an error.
     */
    @Inject(method = { "method_1759", "renderHotbar", "method_1749" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$hotbar(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.hotbar)) ci.cancel();
    }
    @Inject(method = { "method_1760", "renderHealthLevel", "renderArmorLevel", "renderFoodLevel", "renderAirLevel", "method_1741" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$bars(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.bars)) ci.cancel();
    }
    /**
     * The same xp toggle also guards the three wrapped calls below, so hiding it drops both these
     * methods and the bar parts drawn inside method_55805.
     */
    @Inject(method = { "renderExperienceLevel", "renderContextualInfoBar", "renderContextualInfoBarBackground",
        "updateContextualInfo", "extractContextualInfoState" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$xp(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.xp)) ci.cancel();
    }
    @Inject(method = "method_55802", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$chat(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.chat)) ci.cancel();
    }
    @Inject(method = "method_55803", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$scoreboard(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.scoreboard)) ci.cancel();
    }
    @Inject(method = "method_70837", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$bossbar(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.bossbar)) ci.cancel();
    }
    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$effects(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.effects)) ci.cancel();
    }
    @Inject(method = "method_55804", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$tab(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.tab)) ci.cancel();
    }
    @Inject(method = "method_55801", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$titles(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.titles)) ci.cancel();
    }

    /**
     * Hiding wins over the custom crosshair; otherwise, when CROSSHAIR is enabled, it draws its
     * own and cancels so the vanilla one is not drawn as well.
     */
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$crosshair(class_332 g, class_9779 delta, CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.crosshair)) { ci.cancel(); }
        else if (ModuleManager.CROSSHAIR.enabled()) {
            ModuleManager.CROSSHAIR.draw(new Draw(g));
            ci.cancel();
        }
    }

    /**
     * Returning false skips only this one call; the rest of method_55805 still runs.
     */
    @WrapWithCondition(method = "method_55805", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11223;method_70865(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V"), require = 0, remap = false)
    private boolean justice$barBackground(class_11223 self, class_332 g, class_9779 d) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp bar background when hidden
    }

    @WrapWithCondition(method = "method_55805", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11223;method_70868(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V"), require = 0, remap = false)
    private boolean justice$bar(class_11223 self, class_332 g, class_9779 d) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp bar when hidden
    }

    @WrapWithCondition(method = "method_55805", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_11223;method_70866(Lnet/minecraft/class_332;Lnet/minecraft/class_327;I)V"), require = 0, remap = false)
    private boolean justice$level(class_332 g, class_327 font, int level) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp level number when hidden
    }
}
