/*
 * Runs a full-screen editor over the live game where enabled HUD modules are dragged into place,
 * resized by scrolling, or opened for settings with a right click. Each frame outlines every
 * enabled module, highlights the hovered or dragged one, and draws a help panel with preset layout
 * buttons. A left click on a module stores the grab offset, and mouseDragged then snaps the box,
 * clamps it, and saves its position as fractions of the screen size. Releasing the mouse ends the
 * drag, and closing the screen saves the config before returning to the parent.
 */
package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.JScreen;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.core.Config;
import cz.landetix.mod.hud.HudPresets;
import cz.landetix.mod.hud.HudRenderer;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.ModuleManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Drag any HUD to move it; it snaps to other HUDs and the screen edges and center. */
public class HudEditorScreen extends JScreen {

    /**
     * Snap distance in pixels; a gap of exactly SNAP still snaps, because snap starts its search
     * at SNAP + 1.
     */
    private static final int SNAP = 4;
    private final Screen parent;
    private HudModule dragging;
    private double grabX, grabY;
    /**
     * A value of -1 means no guide. While dragging, each holds the pixel line the box last snapped
     * to.
     */
    private int guideX = -1, guideY = -1;

    public HudEditorScreen(Screen parent) {
        super(Component.literal("Justice HUD"));
        this.parent = parent;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Saving here, before control returns to the parent, keeps positions dragged during the
     * session.
     */
    public void onClose() {
        Config.save();
        Platform.setScreen(parent);
    }

    @Override
    protected boolean drawBackground(Draw g, int mx, int my, float delta) {
        // Light dim only: the actual game stays visible while editing.
        g.fill(0, 0, width, height, 0x40000000);
        return true;
    }

    /**
     * Rebuilt on every call. ModuleManager.all() order sets both draw order and which module wins
     * a hit test.
     */
    private List<HudModule> modules() {
        List<HudModule> out = new ArrayList<>();
        for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
            if (m instanceof HudModule h && h.enabled()) out.add(h);
        }
        return out;
    }

    private HudModule at(double mx, double my) {
        List<HudModule> list = modules();
        // Later entries are drawn on top, so search from the end.
        for (int i = list.size() - 1; i >= 0; i--) {
            // The bounds array is {x, y, width, height} in pixels, so the second corner is b[0] +
            // b[2], b[1] + b[3].
            int[] b = HudRenderer.bounds(list.get(i), width, height);
            if (Ui.in(mx, my, b[0], b[1], b[0] + b[2], b[1] + b[3])) return list.get(i);
        }
        return null;
    }

    @Override
    protected void draw(Draw g, int mx, int my, float delta) {
        int accent = Colors.accent();

        // Center lines, like a layout canvas.
        g.fill(width / 2, 0, width / 2 + 1, height, 0x18FFFFFF);
        g.fill(0, height / 2, width, height / 2 + 1, 0x18FFFFFF);
        if (dragging != null) {
            if (guideX >= 0) g.fill(guideX, 0, guideX + 1, height, accent);
            if (guideY >= 0) g.fill(0, guideY, width, guideY + 1, accent);
        }

        // During a drag the highlight stays on the dragged module, even if the cursor moves off
        // its box.
        HudModule hover = dragging != null ? dragging : at(mx, my);
        for (HudModule h : modules()) {
            HudRenderer.draw(g, h, true);
            int[] b = HudRenderer.bounds(h, width, height);
            int c = h == hover ? accent : 0x60FFFFFF;
            Ui.outline(g, b[0] - 1, b[1] - 1, b[0] + b[2] + 1, b[1] + b[3] + 1, c);
            if (h == hover) {
                String label = h.name() + "  " + h.scale.display();
                // The label sits above the box when its top is below 12, otherwise 3 pixels below
                // its bottom edge.
                int ly = b[1] > 12 ? b[1] - 11 : b[1] + b[3] + 3;
                g.text(label, b[0], ly, accent, true);
            }
        }

        String[] help = {
                "Drag to move · scroll = size · right click = settings",
                "Shift = no snapping · Ctrl+R = reset · Esc = back"
        };
        int w = Math.max(Ui.font().width(help[0]), Ui.font().width(help[1])) + 12;
        int hy = height / 2 + 14;
        // The y offset hy + 42 must match the one in mouseClicked, or clicks would miss the
        // buttons that are drawn.
        List<PresetButton> presets = presetButtons(hy + 42);
        // The list always ends with Reset, so it is never empty. The panel widens to fit the
        // button row plus 16.
        w = Math.max(w, presets.get(presets.size() - 1).x1 - presets.get(0).x0 + 16);
        Ui.rect(g, (width - w) / 2, hy, (width + w) / 2, hy + 64, Colors.BG);
        Ui.centered(g, help[0], width / 2, hy + 4, Colors.TEXT2);
        Ui.centered(g, help[1], width / 2, hy + 14, Colors.TEXT3);
        Ui.centered(g, "Quick layout", width / 2, hy + 30, Colors.TEXT2);
        for (PresetButton b : presets) {
            boolean hov = Ui.in(mx, my, b.x0, b.y0, b.x1, b.y1);
            Ui.rect(g, b.x0, b.y0, b.x1, b.y1, hov ? accent : 0xFF24242B);
            Ui.centered(g, b.label, (b.x0 + b.x1) / 2, b.y0 + 4, hov ? 0xFFFFFFFF : Colors.TEXT2);
        }
        if (modules().isEmpty()) {
            Ui.centered(g, "No HUD modules are enabled.", width / 2, height / 2 - 4, Colors.TEXT);
        }
    }

    private record PresetButton(String label, int x0, int y0, int x1, int y1, Runnable action) {}

    /**
     * Each button is its label width plus 14, with 4-pixel gaps, and the row is centered. For
     * labels 30 and 26 wide: buttons are 44 and 40, total 88, and the first starts at (width - 88)
     * / 2.
     */
    private List<PresetButton> presetButtons(int y) {
        List<PresetButton> out = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (var p : HudPresets.ALL) labels.add(p.label());
        labels.add("Reset");
        int total = 0;
        for (String l : labels) total += Ui.font().width(l) + 14;
        total += (labels.size() - 1) * 4;
        int x = (width - total) / 2;
        for (int i = 0; i < labels.size(); i++) {
            int w = Ui.font().width(labels.get(i)) + 14;
            // Indices inside HudPresets.ALL get that preset; the one extra index, Reset, gets
            // resetLayout.
            Runnable action = i < HudPresets.ALL.length
                    ? applyPreset(HudPresets.ALL[i])
                    : HudPresets::resetLayout;
            out.add(new PresetButton(labels.get(i), x, y, x + w, y + 16, action));
            x += w + 4;
        }
        return out;
    }

    private static Runnable applyPreset(HudPresets.Preset p) {
        return () -> HudPresets.apply(p);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        int hy = height / 2 + 14;
        // Preset buttons are tested before modules, so a button wins over a module drawn beneath
        // it.
        for (PresetButton b : presetButtons(hy + 42)) {
            if (Ui.in(e.x(), e.y(), b.x0, b.y0, b.x1, b.y1)) {
                b.action.run();
                Platform.clickSound();
                return true;
            }
        }
        return mouseClickedModules(e, doubleClick);
    }

    private boolean mouseClickedModules(MouseButtonEvent e, boolean doubleClick) {
        HudModule h = at(e.x(), e.y());
        if (h == null) return super.mouseClicked(e, doubleClick);
        // GLFW numbers the right button 1. MenuScreen gets this screen as its parent.
        if (e.button() == 1) {
            Platform.setScreen(new MenuScreen(this, h));
            return true;
        }
        int[] b = HudRenderer.bounds(h, width, height);
        dragging = h;
        // Keeping the offset from the box corner stops the box jumping so its corner meets the
        // cursor.
        grabX = e.x() - b[0];
        grabY = e.y() - b[1];
        return true;
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        if (dragging == null) return super.mouseDragged(e, dx, dy);
        int[] b = HudRenderer.bounds(dragging, width, height);
        int w = b[2], h = b[3];
        int x = (int) Math.round(e.x() - grabX);
        int y = (int) Math.round(e.y() - grabY);
        guideX = -1;
        guideY = -1;
        // These are copied into ArrayLists because List.of is immutable and module edges are
        // appended next.
        List<Integer> xs = new ArrayList<>(List.of(0, width / 2, width));
        List<Integer> ys = new ArrayList<>(List.of(0, height / 2, height));
        for (HudModule o : modules()) {
            if (o == dragging) continue;
            int[] ob = HudRenderer.bounds(o, width, height);
            xs.add(ob[0]);
            xs.add(ob[0] + ob[2]);
            ys.add(ob[1]);
            ys.add(ob[1] + ob[3]);
        }
        // With Shift held, snapping is skipped and both guides stay at -1.
        if (!e.hasShiftDown()) {
            int[] sx = snap(x, w, xs);
            x = sx[0];
            guideX = sx[1];
            int[] sy = snap(y, h, ys);
            y = sy[0];
            guideY = sy[1];
        }
        // Clamping runs after snapping, so a snapped position that would leave the screen is
        // pulled back inside.
        x = Math.max(0, Math.min(width - w, x));
        y = Math.max(0, Math.min(height - h, y));
        // The position is saved as a fraction of the current screen width and height, not in
        // pixels.
        dragging.x = (float) x / width;
        dragging.y = (float) y / height;
        return true;
    }

    /** Snaps the best (edge or center of the dragged box) to the nearest guide within SNAP. */
    private static int[] snap(int pos, int size, List<Integer> lines) {
        int best = SNAP + 1, out = pos, guide = -1;
        for (int line : lines) {
            for (int off : new int[]{0, size / 2, size}) {
                int d = Math.abs(pos + off - line);
                if (d < best) {
                    best = d;
                    out = line - off;
                    guide = line;
                }
            }
        }
        return new int[]{out, guide};
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent e) {
        // Clearing the drag state lets the next frame fall back to hover highlighting.
        dragging = null;
        guideY = -1;
        guideX = -1;
        return super.mouseReleased(e);
    }

    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        HudModule h = at(mx, my);
        // Returning false leaves the scroll unhandled when the cursor is not over a module.
        if (h == null) return false;
        // One 0.1 step per event, by sign only (none for a horizontal scroll); any range limit is up to scale.set.
        h.scale.set(h.scale.get() + Math.signum(sy) * 0.1);
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        // Ctrl+R resets every HudModule from ModuleManager.all(), including disabled ones that
        // modules() would leave out.
        if (e.key() == GLFW.GLFW_KEY_R && e.hasControlDown()) {
            for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
                if (m instanceof HudModule h) h.resetLayout();
            }
            return true;
        }
        return super.keyPressed(e);
    }
}
