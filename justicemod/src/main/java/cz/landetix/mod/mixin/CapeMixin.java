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

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.texture.SkinTextureDownloader;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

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
@Mixin(AbstractClientPlayer.class)
public abstract class CapeMixin {
    /**
     * One texture object per cape name, created once through computeIfAbsent.
     */
    @Unique
    private static final Map<String, ClientAsset.Texture> JUSTICE_CAPES = new ConcurrentHashMap<>();
    /**
     * Finished skin textures by hash. Written from the download callback, so a concurrent map is
     * used.
     */
    @Unique
    private static final Map<String, ClientAsset.Texture> JUSTICE_SKINS = new ConcurrentHashMap<>();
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
    private PlayerSkin justice$base;
    @Unique
    private String justice$key;
    @Unique
    private PlayerSkin justice$skin;

    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void justice$cape(CallbackInfoReturnable<PlayerSkin> cir) {
        UUID id = ((AbstractClientPlayer) (Object) this).getUUID();
        // Nicked players keep vanilla textures.
        if (justice$nicked(id, ((AbstractClientPlayer) (Object) this).getName().getString())) return;
        String cape = Sync.cape(id);
        Sync.Skin skin = Sync.skin(id);
        if (cape == null && skin == null) return;

        // Null while the skin download is pending, so the cape can apply before the body.
        ClientAsset.Texture body = skin == null ? null : justice$skinTexture(skin);
        // Nothing of the grants is ready yet → vanilla until it is.
        if (cape == null && body == null) return;

        PlayerSkin base = cir.getReturnValue();
        // Key is cape + "|" + hash + slim, e.g. "null|abctrue". With no body it ends in "|".
        String key = cape + "|" + (body == null ? "" : skin.hash() + skin.slim());
        // Rebuilt only when vanilla returns a new instance or the grants change. Otherwise the
        // cached value is reused.
        if (base != justice$base || !Objects.equals(key, justice$key)) {
            ClientAsset.Texture cloak = cape == null ? base.cape()
                    : JUSTICE_CAPES.computeIfAbsent(cape, n ->
                            new ClientAsset.ResourceTexture(Identifier.fromNamespaceAndPath("justicemod", "capes/" + n)));
            // A granted cape also replaces the elytra texture. Without one, vanilla's elytra
            // texture is kept.
            ClientAsset.Texture elytra = cape == null ? base.elytra() : cloak;
            PlayerModelType model = body == null ? base.model()
                    : skin.slim() ? PlayerModelType.SLIM : PlayerModelType.WIDE;
            justice$skin = new PlayerSkin(body == null ? base.body() : body, cloak, elytra, model, base.secure());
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
    private static ClientAsset.Texture justice$skinTexture(Sync.Skin grant) {
        var cached = JUSTICE_SKINS.get(grant.hash());
        if (cached != null) return cached;
        // Only the first caller for a hash starts the download. Later callers get null until it
        // finishes.
        if (!JUSTICE_STARTED.add(grant.hash())) return null;
        var mc = Minecraft.getInstance();
        // A grant's own file path takes priority over the justice-skins/<hash>.png cache path.
        var cache = grant.file() != null ? Path.of(grant.file())
                : mc.gameDirectory.toPath().resolve("justice-skins").resolve(grant.hash() + ".png");
        new SkinTextureDownloader(Proxy.NO_PROXY, mc.getTextureManager(), mc)
                .downloadAndRegisterSkin(Identifier.fromNamespaceAndPath("justicemod", "skins/" + grant.hash()),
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
