package cz.landetix.mod.module.impl;

import cz.landetix.mod.module.Category;
import cz.landetix.mod.setting.ModeSetting;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Items;

/**
 * Says a message in chat when a match ends - the "gg" reflex. It watches incoming messages
 * for the usual end-of-game phrases.
 */
public class AutoGgModule extends cz.landetix.mod.module.Module {

    /** Phrases that mean the game is over, lower-cased. */
    private static final String[] TRIGGERS = {
            "1st killer", "winner:", "winners:", "won the game",
            "victory!", "#1 winner", "game over", "you won",
            "you died! want to play again",
            // Czech
            "vyhrál hru", "vyhrali hru", "vítěz:", "vítězové:",
            "konec hry", "vyhrál jsi", "zvítězil",
    };

    private static final String[] MESSAGES = {"gg", "GG", "gg wp", "Good game"};

    private final ModeSetting message = add(new ModeSetting("msg", "Message", 0, MESSAGES));

    private long last;

    public AutoGgModule() {
        super("autogg", "Auto GG",
                "Types gg automatically when a game ends.",
                Category.STREAMER, Items.GOLDEN_APPLE, false);
    }

    /** Call with the plain text of an incoming chat message. */
    public void onGameMessage(String text) {
        if (!enabled()) return;
        // Locale.ROOT keeps lower-casing independent of the system language. The triggers are
        // stored lower-case to match.
        String lower = text.toLowerCase(Locale.ROOT);
        boolean ended = false;
        for (String t : TRIGGERS) {
            // This is a plain substring test, so a trigger anywhere in the line counts, including
            // inside a player's chat.
            if (lower.contains(t)) { ended = true; break; }
        }
        if (!ended) return;

        // A game can announce itself several ways at once; answer once.
        long now = System.currentTimeMillis();
        // At most one reply per 10 s. last starts at 0, so the first trigger always answers.
        if (now - last < 10_000) return;
        last = now;

        Minecraft mc = Minecraft.getInstance();
        // The chosen entry from MESSAGES is sent. When getConnection returns null, nothing is sent.
        if (mc.getConnection() != null) mc.getConnection().sendChat(message.label());
    }
}
