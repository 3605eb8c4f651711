// Stand-in for the game's net.minecraft.client.main.Main (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;

/** Starts the client: --gameDir (default "run"), --username (default "Player"), --uuid (default the offline one). */
public final class Main {
    private Main() {}

    /** The game on its own, without a mod loader. */
    public static void main(String[] args) throws Exception { run(create(args, () -> null), List.of("minecraft")); }

    /** The client; its constructor runs {@code startMods}, the mod loader's start of its mods. */
    public static Minecraft create(String[] args, Callable<?> startMods) throws Exception {
        String name = arg(args, "username", "Player");
        String uuid = arg(args, "uuid", null);
        UUID id = uuid == null ? UUIDUtil.createOfflinePlayerUUID(name) : UUID.fromString(uuid);
        return new Minecraft(new File(arg(args, "gameDir", "run")).getAbsoluteFile(), new GameProfile(id, name), startMods);
    }

    /** Loads, then runs the console on standard input until the game quits. */
    public static void run(Minecraft minecraft, List<String> namespaces) {
        Thread.currentThread().setName("Render thread");
        minecraft.start(namespaces);
        new Console(minecraft).run(System.in, System.out);
        minecraft.destroy();
    }

    private static String arg(String[] args, String name, String def) {
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--" + name)) return args[i + 1];
        return def;
    }
}
