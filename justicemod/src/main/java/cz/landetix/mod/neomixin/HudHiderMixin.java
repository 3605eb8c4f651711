/*
 * Cancels whole vanilla HUD methods in Hud, or skips single calls inside them, according to the
 * HUD_HIDER module's per-part toggles, and lets the CROSSHAIR module take over the crosshair.
 * Every handler asks hidden(), which needs the module enabled and that part's toggle on. Whole
 * methods are stopped at HEAD, while the contextual bar calls inside extractHotbarAndDecorations
 * are wrapped one by one. All injections use require = 0, so a listed name missing from the game
 * is skipped instead of failing startup.
 */
package cz.landetix.mod.neomixin;

import com.llamalad7.mixinextras.injector.WrapWithCondition;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.setting.BoolSetting;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.contextualbar.ContextualBarRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hide any individual vanilla HUD piece per user settings; draw Crosshair instead. */
@Mixin(Hud.class)
public abstract class HudHiderMixin {

    /**
     * Both checks must pass: a part toggled on while the module is disabled still draws, since
     * enabled() false makes the result false.
     */
    private static boolean hidden(BoolSetting part) {
        return ModuleManager.HUD_HIDER.enabled() && part.on();
    }

    /**
     * Render-style names sit beside extract-style names in one list; with require = 0 only those
     * present get injected, and remap = false keeps the names as written.
     */
    @Inject(method = { "extractItemHotbar", "renderHotbar", "extractSelectedItemName" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$hotbar(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.hotbar)) ci.cancel();
    }
    /**
     * One bars toggle covers health, armor, food, air and vehicle health, so they hide or show
     * together.
     */
    @Inject(method = { "extractPlayerHealth", "renderHealthLevel", "renderArmorLevel", "renderFoodLevel", "renderAirLevel", "extractVehicleHealth" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$bars(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.bars)) ci.cancel();
    }
    /**
     * The same xp toggle also guards the three wrapped calls below, so hiding it drops both these
     * methods and the bar parts drawn inside extractHotbarAndDecorations.
     */
    @Inject(method = { "renderExperienceLevel", "renderContextualInfoBar", "renderContextualInfoBarBackground",
        "updateContextualInfo", "extractContextualInfoState" }, at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$xp(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.xp)) ci.cancel();
    }
    /**
     * Each single-method handler from here on cancels at HEAD, so nothing of that part is drawn in
     * that frame.
     */
    @Inject(method = "extractChat", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$chat(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.chat)) ci.cancel();
    }
    @Inject(method = "extractScoreboardSidebar", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$scoreboard(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.scoreboard)) ci.cancel();
    }
    @Inject(method = "extractBossOverlay", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$bossbar(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.bossbar)) ci.cancel();
    }
    @Inject(method = "extractEffects", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$effects(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.effects)) ci.cancel();
    }
    @Inject(method = "extractTabList", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$tab(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.tab)) ci.cancel();
    }
    @Inject(method = "extractTitle", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$titles(CallbackInfo ci) {
        if (hidden(ModuleManager.HUD_HIDER.titles)) ci.cancel();
    }

    /**
     * Takes the target's arguments so its graphics context can be wrapped in a Draw for the custom
     * crosshair.
     */
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true, require = 0, remap = false)
    private void justice$crosshair(GuiGraphicsExtractor g, DeltaTracker delta, CallbackInfo ci) {
        // Hiding wins: with hidden and Crosshair both on, nothing is drawn; with neither, the
        // vanilla crosshair runs unchanged.
        if (hidden(ModuleManager.HUD_HIDER.crosshair)) { ci.cancel(); }
        else if (ModuleManager.CROSSHAIR.enabled()) {
            ModuleManager.CROSSHAIR.draw(new Draw(g));
            // Cancelling after drawing replaces the vanilla crosshair rather than adding to it.
            ci.cancel();
        }
    }

    /**
     * Returning false skips only this one call; the rest of extractHotbarAndDecorations still runs.
     */
    @WrapWithCondition(method = "extractHotbarAndDecorations", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/DeltaTracker;)V"), require = 0, remap = false)
    private boolean justice$barBackground(ContextualBarRenderer self, GuiGraphicsExtractor g, DeltaTracker d) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp bar background when hidden
    }

    /**
     * The receiver and arguments are declared only to match the wrapped call's signature and are
     * not read.
     */
    @WrapWithCondition(method = "extractHotbarAndDecorations", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractRenderState(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/DeltaTracker;)V"), require = 0, remap = false)
    private boolean justice$bar(ContextualBarRenderer self, GuiGraphicsExtractor g, DeltaTracker d) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp bar when hidden
    }

    /**
     * Unlike the two above, this handler has no receiver parameter, matching a static call target.
     */
    @WrapWithCondition(method = "extractHotbarAndDecorations", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/contextualbar/ContextualBarRenderer;extractExperienceLevel(Lnet/minecraft/client/gui/GuiGraphicsExtractor;Lnet/minecraft/client/gui/Font;I)V"), require = 0, remap = false)
    private boolean justice$level(GuiGraphicsExtractor g, Font font, int level) {
        return !hidden(ModuleManager.HUD_HIDER.xp); // cancel xp level number when hidden
    }
}
