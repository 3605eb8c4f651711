// Stand-in for the game's net.minecraft.client.gui.Font (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;

/**
 * Text in a real font (the machine's DejaVu Sans, the AWT default when it is missing). A font named by a style
 * is read from assets/<namespace>/font/<path>.json; a "reference" provider points at another font, and a
 * font with no such file draws its glyphs as boxes, as the game does.
 */
public class Font {
    private static final String[] COLORS = {"000000", "0000AA", "00AA00", "00AAAA", "AA0000", "AA00AA", "FFAA00",
            "AAAAAA", "555555", "5555FF", "55FF55", "55FFFF", "FF5555", "FF55FF", "FFFF55", "FFFFFF"};

    private final java.awt.Font awt = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics;
    private final Map<FontDescription, Boolean> known = new HashMap<>();

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(awt);
        g.dispose();
    }

    public int width(String text) { return metrics.stringWidth(strip(text)); }

    public int width(Component text) {
        // Widths come from the AWT font's metrics, not the game's glyph widths, so a string here
        // need not measure as it does in the game.
        String s = strip(text.getString());
        return exists(text.getStyle().getFont()) ? metrics.stringWidth(s) : s.length() * 6;
    }

    /** Text without its § formatting codes. */
    public static String strip(String s) { return s.replaceAll("§.", ""); }

    void draw(Graphics2D g, Component text, float x, float y, int color, boolean shadow) {
        boolean boxes = !exists(text.getStyle().getFont());
        g.setFont(awt);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        int alpha = color >>> 24;
        float cx = x;
        for (String[] run : runs(text.getString(), color)) {
            int c = (alpha << 24) | (Integer.parseInt(run[1], 16) & 0xFFFFFF);
            if (boxes) {
                for (int i = 0; i < run[0].length(); i++) {
                    g.setColor(new java.awt.Color(c, true));
                    g.drawRect(Math.round(cx + i * 6), Math.round(y), 4, 7);
                }
                cx += run[0].length() * 6;
                continue;
            }
            if (shadow) {
                g.setColor(new java.awt.Color((alpha << 24) | ((c & 0xFCFCFC) >> 2), true));
                g.drawString(run[0], cx + 1, y + 8);
            }
            g.setColor(new java.awt.Color(c, true));
            g.drawString(run[0], cx, y + 7);
            cx += metrics.stringWidth(run[0]);
        }
    }

    private static List<String[]> runs(String s, int color) {
        List<String[]> out = new ArrayList<>();
        String rgb = String.format("%06X", color & 0xFFFFFF);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '§' && i + 1 < s.length()) {
                if (b.length() > 0) out.add(new String[] {b.toString(), rgb});
                b.setLength(0);
                int code = "0123456789abcdef".indexOf(Character.toLowerCase(s.charAt(++i)));
                if (code >= 0) rgb = COLORS[code];
                else if (Character.toLowerCase(s.charAt(i)) == 'r') rgb = String.format("%06X", color & 0xFFFFFF);
                continue;
            }
            b.append(ch);
        }
        if (b.length() > 0) out.add(new String[] {b.toString(), rgb});
        return out;
    }

    /** Whether a font of that name is shipped (the default one always is). */
    private boolean exists(FontDescription font) {
        return known.computeIfAbsent(font, f -> {
            if (f == FontDescription.DEFAULT || !(f instanceof FontDescription.Resource r)) return true;
            String path = "assets/" + r.id().getNamespace() + "/font/" + r.id().getPath() + ".json";
            try (InputStream in = Font.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return false;
                JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement p : o.getAsJsonArray("providers")) {
                    if (p.getAsJsonObject().has("type")) return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
