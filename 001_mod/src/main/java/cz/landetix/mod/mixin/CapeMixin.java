package cz.landetix.mod.mixin;

import cz.landetix.mod.core.JusticeLog;
import cz.landetix.mod.social.Sync;

import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_10538;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides the player's cape (and, with an active Justice skin, the body
 * texture too) with Justice entitlements. The overridden skin textures are
 * cached per player and rebuilt only when vanilla's value or the grants
 * change; vanilla's value is kept while the skin download is in flight.
 */
@Mixin(class_742.class)
public abstract class CapeMixin {
    /**
     * One texture object per cape name, created once through computeIfAbsent.
     */
    @Unique
    private static final Map<String, class_12079.class_12081> JUSTICE_TEXTURES = new ConcurrentHashMap<>();
    /**
     * Finished skin textures by hash. Written from the download callback, so a concurrent map is
     * used.
     */
    @Unique
    private static final Map<String, class_12079.class_12081> JUSTICE_SKINS = new ConcurrentHashMap<>();
    /**
     * Hashes whose download has started. A hash is added once, so a failed download is not tried
     * again and that skin stays vanilla.
     */
    @Unique
    private static final Set<String> JUSTICE_STARTED = ConcurrentHashMap.newKeySet();

    /**
     * Last vanilla value, compared by reference, that justice$skin was built from.
     */
    @Unique
    private class_8685 justice$base;
    @Unique
    private String justice$key;
    @Unique
    private class_8685 justice$skin;

    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void justice$cape(CallbackInfoReturnable<class_8685> cir) {
        UUID id = ((class_742) (Object) this).method_5667();
        // Nicked players keep vanilla textures.
        if (justice$nicked(id, ((class_742) (Object) this).method_5477().getString())) return;
        String cape = Sync.cape(id);
        Sync.Skin skin = Sync.skin(id);
        if (cape == null && skin == null) return;

        // Null while the skin download is pending, so the cape can apply before the body.
        class_12079.class_12081 body = skin == null ? null : justice$skinTexture(skin);
        // Nothing of the grants is ready yet → vanilla until it is.
        if (cape == null && body == null) return;

        class_8685 base = cir.getReturnValue();
        // Key is cape + "|" + hash + slim, e.g. "null|abctrue". With no body it ends in "|".
        String key = cape + "|" + (body == null ? "" : skin.hash() + skin.slim());
        // Rebuilt only when vanilla returns a new instance or the grants change. Otherwise the
        // cached value is reused.
        if (base != justice$base || !Objects.equals(key, justice$key)) {
            class_12079.class_12081 cloak = cape == null ? base.comp_1627()
                    : JUSTICE_TEXTURES.computeIfAbsent(cape, n ->
                            new class_12079.class_10726(class_2960.method_60655("justicemod", "capes/" + n)));
            // A granted cape also replaces the elytra texture. Without one, vanilla's elytra
            // texture is kept.
            class_12079.class_12081 elytra = cape == null ? base.comp_1628() : cloak;
            class_7920 model = body == null ? base.comp_1629()
                    : skin.slim() ? class_7920.field_41122 : class_7920.field_41123;
            justice$skin = new class_8685(body == null ? base.comp_1626() : body, cloak, elytra, model, base.comp_1630());
            justice$base = base;
            justice$key = key;
        }
        cir.setReturnValue(justice$skin);
    }

    /** A v3 (name-generated) uuid that is not the offline uuid of the
     *  shown name means the name is nicked. */
    @Unique
    private static boolean justice$nicked(UUID id, String name) {
        // Compares against the offline uuid of "OfflinePlayer:" + name. Uuids of any other version
        // are never treated as nicked.
        return id.version() == 3 && !UUID.nameUUIDFromBytes(
                ("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).equals(id);
    }

    /** The granted skin texture, cached by content hash; null while the
     *  background download is still in flight. */
    @Unique
    private static class_12079.class_12081 justice$skinTexture(Sync.Skin grant) {
        var cached = JUSTICE_SKINS.get(grant.hash());
        if (cached != null) return cached;
        // Only the first caller for a hash starts the download. Later callers get null until it
        // finishes.
        if (!JUSTICE_STARTED.add(grant.hash())) return null;
        var mc = class_310.method_1551();
        // A grant's own file path takes priority over the justice-skins/<hash>.png cache path.
        var cache = grant.file() != null ? Path.of(grant.file())
                : mc.field_1697.toPath().resolve("justice-skins").resolve(grant.hash() + ".png");
        new class_10538(Proxy.NO_PROXY, mc.method_1531(), mc)
                .method_65861(class_2960.method_60655("justicemod", "skins/" + grant.hash()),
                        cache, grant.url(), true)
                .whenComplete((tex, err) -> {
                    // Failures are only logged; the cached map stays empty for this hash.
                    if (tex != null) JUSTICE_SKINS.put(grant.hash(), tex);
                    else JusticeLog.warn("Justice skin " + grant.hash()
                            + ": " + (err == null ? "?" : err.getMessage()));
                });
        return null;
    }
}
