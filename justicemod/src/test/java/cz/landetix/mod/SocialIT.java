/*
 * Runs the social features end to end: a Launcher is created in the temporary directory with its
 * printed output captured, other people's actions are scripted through its console, and the game
 * then starts under Fabric in a world named W. Checks go two ways: until polls a game command's
 * output for a regex, and said polls the launcher's captured output for a substring. Both tick the
 * game while waiting and give up after 20 seconds of wall-clock time. Each test calls start, which
 * sets the launcher that the AfterEach method stops.
 */
package cz.landetix.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launcher.Launcher;

/**
 * The launcher stand-in is started first, the other people act from its
 * console, and the game runs as the user runs it.
 */
class SocialIT {
    @TempDir
    Path dir;
    private Launcher launcher;
    /**
     * Never cleared during a test, so a phrase that said has matched once stays matched for the
     * rest of that test.
     */
    private final ByteArrayOutputStream said = new ByteArrayOutputStream();

    /** Starts the launcher, lets the people do {@code before}, then starts the game in a world. */
    private Game start(String... before) throws IOException {
        // The stream flushes automatically, so launcher output reaches the buffer as soon as it is
        // printed.
        launcher = new Launcher(dir, "Player", "#E11D38", false, new PrintStream(said, true, StandardCharsets.UTF_8));
        // These console lines run before the game starts, so the game finds their friends,
        // messages and tracks already in place.
        for (String line : before) launcher.console(line);
        Game g = Game.fabric(dir);
        // After loading, as the user would.
        g.run("tick 45");
        g.run("world W");
        return g;
    }

    @AfterEach
    void stop() throws IOException {
        launcher.stop();
    }

    /** Ticks until what {@code command} prints has a match of {@code regex}; returns the match. */
    private static Matcher until(Game g, String command, String regex) throws IOException {
        // The deadline is wall-clock time, not ticks, so a slower machine gets fewer attempts in
        // the same 20 seconds.
        long end = System.currentTimeMillis() + 20_000;
        String out;
        Matcher m;
        boolean found;
        do {
            // Ticks before every read, the first included, so the game gets two ticks to react
            // before each check.
            g.run("tick 2");
            m = Pattern.compile(regex).matcher(out = g.run(command));
        } while (!(found = m.find()) && System.currentTimeMillis() < end);
        // Copied to an effectively final local because the message lambda cannot capture out,
        // which is reassigned.
        String shown = out;
        assertTrue(found, () -> command + " never showed " + regex + ":\n" + shown);
        return m;
    }

    /** Ticks the game (if it runs) until the launcher has printed {@code expected} about the mod. */
    private void said(Game g, String expected) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!said.toString(StandardCharsets.UTF_8).contains(expected) && System.currentTimeMillis() < end) {
            // With a null game the loop only sleeps, which lets the check wait for output after
            // the game has closed.
            if (g != null) g.run("tick 2");
            else Thread.sleep(100);
        }
        assertTrue(said.toString(StandardCharsets.UTF_8).contains(expected), () -> "launcher never printed " + expected + ":\n" + said);
    }

    /** Clicks the text drawn last frame, as the user clicks a label. */
    private static void click(Game g, String text) throws IOException {
        // A HUD line is x,y, an eight-digit hex colour, then the text; the quoted text and the $
        // anchor require the whole label, so a longer label containing it does not match.
        Matcher m = until(g, "hud", "(?m)^(\\d+),(\\d+) #\\w{8} " + Pattern.quote(text) + "$");
        // Clicks two pixels right of and below the label's drawn origin so the click lands on the
        // text; a label at 100,40 is clicked at 102,42.
        g.run("click " + (Integer.parseInt(m.group(1)) + 2) + " " + (Integer.parseInt(m.group(2)) + 2));
    }

    @Test
    void friendsKeyOpensTheChatWithNews() throws Exception {
        try (Game g = start("add Alex", "msg Alex see you at eight")) {
            g.run("key U");
            until(g, "screen", "FriendsScreen");
            until(g, "hud", "see you at eight");
            g.run("key ESCAPE");
            until(g, "screen", "screen: none");
        }
    }

    @Test
    void musicKeysControlThePlayerAndSayWhenTheLauncherIsGone() throws Exception {
        try (Game g = start("track Spotify 200 Alex - First", "track Spotify 180 Alex - Second")) {
            g.run("key END");
            said(g, "media playPause: paused Second");
            g.run("key PAGE_UP");
            said(g, "media previous: playing First");
            g.run("key PAGE_DOWN");
            said(g, "media next: playing Second");
            // Once the launcher has stopped, the same key must produce an action-bar message in
            // the game instead of launcher output.
            launcher.stop();
            g.run("key END");
            until(g, "state", "action bar: Justice Client isn't running");
        }
    }

    @Test
    void nowPlayingShowsTheTrack() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // Written before start so the game reads the now-playing module as enabled when it loads.
        Files.writeString(dir.resolve("config/justicemod.json"), "{\"nowplaying\": {\"enabled\": true}}");
        try (Game g = start("track Sonolith 240 The Band - Song")) {
            until(g, "hud", "The Band · Sonolith");
            assertTrue(g.run("hud").contains(" Song\n"));
        }
    }

    @Test
    void feedToastsUnreadAndSignIn() throws Exception {
        try (Game g = start("add Alex", "add Sam", "online Sam")) {
            // Sent after the game is running, not through start, so it arrives as a change and
            // raises a toast.
            launcher.console("online Alex");
            // Each toast is drawn on the HUD before it expires.
            until(g, "hud", "is online");
            launcher.console("msg Sam lunch?");
            g.run("key ESCAPE");
            // The Friends pill on the pause screen carries the unread count.
            until(g, "hud", "(?m)^\\d+,\\d+ #\\w{8} 1$");
            launcher.console("signout");
            g.run("key ESCAPE");
            g.run("key U");
            until(g, "hud", "You're signed out");
        }
    }

    @Test
    void friendsScreenChatPartyPackWorldAndErrors() throws Exception {
        try (Game g = start("add Alex", "online Alex", "msg Alex hi", "pack Alex Skyblock")) {
            g.run("key U");
            g.run("tick 2");
            g.run("type hello there");
            g.run("key ENTER");
            // The launcher's output proves the message left the game; the HUD check below shows it
            // in the open chat.
            said(g, "you to Alex: hello there");
            until(g, "hud", "hello there");
            click(g, "Install");
            said(g, "install modpack Skyblock");
            // The install result comes by pack name, where the chat looks for it.
            until(g, "hud", "Installed ✓");
            launcher.console("joins Alex");
            click(g, "Warp");
            // Warp needs a joined server or a shared world, and neither exists yet, so the error
            // text is shown.
            until(g, "hud", "Join a server or share your world first");
            click(g, "Leave");
            said(g, "you left the party");
            launcher.console("invite Alex");
            click(g, "Accept");
            said(g, "you accepted Alex's party invite");
            click(g, "Share world");
            // The curly quotes around the world name are part of the expected text.
            said(g, "your world “W” is shared on port");
            click(g, "Invite to world");
            said(g, "you invited Alex to “W”");
            launcher.console("warp Alex play.example.net");
            click(g, "Join");
            until(g, "state", "server: play.example.net");
        }
    }

    @Test
    void anOpenChatStaysReadWhenTheFriendListIsRefreshed() throws Exception {
        try (Game g = start("add Alex", "add Sam", "msg Alex good morning")) {
            g.run("key U");
            until(g, "hud", "good morning");
            launcher.console("msg Alex again");
            until(g, "hud", "again");
            // The refresh brings back the launcher's unread count; the open chat reads it again.
            launcher.console("online Sam");
            // Polls the launcher's own state, since the unread count is kept there; the game is
            // ticked so the open chat can mark it read again.
            long end = System.currentTimeMillis() + 20_000;
            while (!launcher.console("state").contains("friend Alex offline, unread 0") && System.currentTimeMillis() < end) {
                g.run("tick 2");
            }
            assertTrue(launcher.console("state").contains("friend Alex offline, unread 0"));
        }
    }

    @Test
    void presenceStatsCapeAndSkin() throws Exception {
        Path png = dir.resolve("skin.png");
        // A blank 64x64 ARGB image, the size of a skin file, gives the launcher an image to send.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        try (Game g = start("cape me justice", "skin me " + png)) {
            until(g, "state", "cape: justicemod:capes/justice");
            until(g, "state", "skin: justicemod:skins/");
            g.run("join mc.example.net");
            said(g, "presence: playing on mc.example.net");
            g.run("tick 3");
            // Keeps the digits after the last '#' in the spawn reply as the entity id; a reply
            // without such an id is kept whole.
            String id = g.run("spawn player 0.5 64 2").replaceAll("(?s).*#(\\d+).*", "$1");
            g.run("attack " + id);
            g.run("kill " + id);
            g.run("tick 3");
        }
        // Pending stats go out as the game stops.
        said(null, "stats {\"kills\":1,\"deaths\":0,\"hits\":1,\"bestCombo\":1}");
    }

    @Test
    void friendsJoinTheSharedWorldAndLeavingStopsIt() throws Exception {
        try (Game g = start("add Alex")) {
            g.run("key U");
            click(g, "Share world");
            said(g, "shared on port");
            g.run("key ESCAPE");
            // The expected id is the offline-mode UUID, a name-based version 3 UUID of
            // "OfflinePlayer:" plus the name, so it is computed here without any account.
            String alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString();
            assertTrue(g.run("guest Alex").contains("joined as " + alex));
            // A name that was never added as a friend is turned away from the shared world.
            assertTrue(g.run("guest Bob").contains("refused"));
            // Leaving the world must stop the sharing, which the launcher then reports.
            g.run("leave");
            g.run("tick 2");
            said(g, "world stop: “W” is no longer shared");
        }
    }
}
