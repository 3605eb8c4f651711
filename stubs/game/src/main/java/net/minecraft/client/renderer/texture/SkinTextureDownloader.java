// Stand-in for the game's net.minecraft.client.renderer.texture.SkinTextureDownloader (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;

/** Fetches a skin image (from its cache file when present, else from the URL) and registers it. */
public class SkinTextureDownloader {
    private final Proxy proxy;
    private final TextureManager textureManager;
    private final Executor mainThread;

    public SkinTextureDownloader(Proxy proxy, TextureManager textureManager, Executor mainThread) {
        this.proxy = proxy;
        this.textureManager = textureManager;
        this.mainThread = mainThread;
    }

    public CompletableFuture<ClientAsset.Texture> downloadAndRegisterSkin(Identifier id, Path file, String url,
            boolean legacySkin) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                if (!Files.isRegularFile(file)) {
                    // This stub ignores the proxy given to the constructor and sends the request
                    // directly, unlike the game's downloader, which fetches through that proxy.
                    HttpResponse<byte[]> r = HttpClient.newHttpClient().send(
                            HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray());
                    if (r.statusCode() != 200) throw new IllegalStateException("HTTP " + r.statusCode());
                    Files.createDirectories(file.getParent());
                    Files.write(file, r.body());
                }
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(file)));
                if (img == null || img.getWidth() != 64) throw new IllegalStateException("not a 64 px skin: " + file);
                return img;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }).thenApplyAsync(img -> {
            // This stub ignores legacySkin and registers a 64x32 skin as read, unlike the game,
            // which first converts legacy skins to 64x64.
            textureManager.register(id, img);
            return (ClientAsset.Texture) new ClientAsset.DownloadedTexture(id, url);
        }, mainThread);
    }
}
