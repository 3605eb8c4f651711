package cz.landetix.mod;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The program as run.sh starts it: the game stand-in with a loader and the packaged mod, driven through its
 * console. Each {@link #run} sends one command and returns what it printed.
 */
public final class Game implements AutoCloseable {
    private static final String MAIN_FABRIC = "net.fabricmc.loader.impl.launch.Main";
    private final Process process;
    private final BufferedWriter in;
    private final StringBuilder out = new StringBuilder();
    private int read;

    public final Path dir;

    private Game(Path dir, String main, Map<String, String> env) throws IOException {
        this.dir = dir;
        String cp = Files.readString(Path.of("target/classpath.txt")).trim() + java.io.File.pathSeparator
                + Path.of("target/justicemod-1.0.0.jar").toAbsolutePath();
        ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-cp", cp, main, "--gameDir", dir.toString()).redirectErrorStream(true);
        pb.environment().putAll(env);
        process = pb.start();
        in = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try (var r = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)) {
                int c;
                while ((c = r.read()) != -1) {
                    synchronized (out) {
                        out.append((char) c);
                        out.notifyAll();
                    }
                }
            } catch (IOException ignored) {
                // the game has gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        awaitPrompt();
    }

    /** Starts the game with Fabric in {@code dir}. */
    public static Game fabric(Path dir) throws IOException { return new Game(dir, MAIN_FABRIC, Map.of()); }

    public static Game fabric(Path dir, Map<String, String> env) throws IOException { return new Game(dir, MAIN_FABRIC, env); }

    public static Game start(Path dir, String main) throws IOException { return new Game(dir, main, Map.of()); }

    /** Fabric, with config/justicemod.json holding {@code config} (its members), in a world after the loading screen. */
    public static Game world(Path dir, String config) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/justicemod.json"), "{" + config + "}");
        Game g = fabric(dir);
        // Once loaded, the loading screen is held a second of real time and fades out over the next.
        for (int i = 0; i < 100 && g.run("screen").contains("overlay:"); i++) g.run("tick 5");
        g.run("world");
        g.run("tick 20");
        return g;
    }

    /** Config members switching modules on: "\"id\":{\"enabled\":true}, ...". */
    public static String on(String... ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids) b.append(b.length() == 0 ? "" : ",").append('"').append(id).append("\":{\"enabled\":true}");
        return b.toString();
    }

    /** The value after {@code key} on its line of {@code state} output. */
    public static String value(String state, String key) {
        for (String line : state.split("\n")) {
            int i = line.indexOf(key + ": ");
            if (i >= 0) return line.substring(i + key.length() + 2).split(" ")[0];
        }
        return null;
    }

    /** Sends a command and returns its output (up to the next prompt). */
    public String run(String command) throws IOException {
        in.write(command + "\n");
        in.flush();
        return awaitPrompt();
    }

    /** Where {@code hud} output drew {@code text} (x, y and colour), or null when it was not drawn. */
    public static String[] drawn(String hud, String text) {
        for (String line : hud.split("\n")) {
            String[] p = line.split(" ", 3);
            if (p.length == 3 && p[2].equals(text)) {
                String[] xy = p[0].split(",");
                return new String[] {xy[0], xy[1], p[1]};
            }
        }
        return null;
    }

    /** Clicks (left or right) on the place {@code hud} output drew {@code text}. */
    public String clickOn(String hud, String text, String button) throws IOException {
        String[] p = drawn(hud, text);
        if (p == null) throw new IllegalStateException("not drawn: " + text + "\n" + hud);
        return run("click " + (Integer.parseInt(p[0]) + 2) + " " + (Integer.parseInt(p[1]) + 3) + " " + button);
    }

    /** Everything the game printed so far. */
    public String log() {
        synchronized (out) {
            return out.toString();
        }
    }

    private String awaitPrompt() {
        long end = System.currentTimeMillis() + 120_000;
        synchronized (out) {
            while (true) {
                int p = out.indexOf("> ", read);
                // A prompt starts a line, or follows the last one straight away when a command printed nothing.
                while (p > read && out.charAt(p - 1) != '\n') p = out.indexOf("> ", p + 1);
                if (p >= 0) {
                    String s = out.substring(read, p);
                    read = p + 2;
                    return s;
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || !process.isAlive() && read >= out.length()) {
                    throw new IllegalStateException("no prompt; the game printed:\n" + out.substring(read));
                }
                try {
                    out.wait(Math.min(left, 200));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Quits the way the user does and waits for the game to end. */
    @Override
    public void close() throws IOException {
        try {
            if (process.isAlive()) {
                in.write("quit\n");
                in.flush();
            }
            if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly();
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            process.destroyForcibly();
        }
    }
}
