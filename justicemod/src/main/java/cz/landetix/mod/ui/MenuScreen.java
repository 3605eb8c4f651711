/*
 * Renders and drives a mod options menu: a centred panel with a sidebar of navigation entries, a
 * header with search and category chips, and either a scrolling grid of module cards or one
 * module's settings page. Each draw call recomputes the panel bounds, and the mouse handlers
 * recompute them too, so hit-tests use the same geometry that was drawn. Input handlers only set
 * targets such as scrollTarget, knob states and slot order, and the draw methods ease the
 * displayed values toward them every frame through shared maps and floats. Card reordering is a
 * small state machine: mouseClicked arms pressed, mouseDragged promotes it to dragCard after a 4
 * pixel move, grid computes dropIndex each frame, and mouseReleased either drops the card through
 * ModuleManager or treats the press as a toggle click.
 */
package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;
import cz.landetix.mod.compat.JScreen;
import cz.landetix.mod.compat.Platform;
import cz.landetix.mod.core.Colors;
import cz.landetix.mod.core.Config;
import cz.landetix.mod.core.Keys;
import cz.landetix.mod.core.Loader;
import cz.landetix.mod.core.Theme;
import cz.landetix.mod.module.Category;
import cz.landetix.mod.module.HudModule;
import cz.landetix.mod.module.ModuleManager;
import cz.landetix.mod.setting.BoolSetting;
import cz.landetix.mod.setting.ColorSetting;
import cz.landetix.mod.setting.ModeSetting;
import cz.landetix.mod.setting.NumberSetting;
import cz.landetix.mod.setting.Setting;
import cz.landetix.mod.social.Bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.controls.KeyBindsScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

/**
 * The module menu. Animations keep it calm: the panel eases in, the
 * mouse moves a *target* that the cards / knobs catch up to, and the
 * settings page slides in from the side. Modules can be dragged to a new
 * position in the grid.
 */
public class MenuScreen extends JScreen {

    // Layout geometry in GUI pixels.
    private static final int SIDEBAR = 118;
    /**
     * Minimum card width; columns() fits as many cards of this width as possible, then cardW()
     * stretches them to fill the row.
     */
    private static final int CARD_MIN_W = 92;
    private static final int CARD_H = 82;
    private static final int GAP = 7;
    /**
     * Vertical bands of the panel: header, category chip row and footer hint heights, from which
     * gridTop() and gridBottom() are derived.
     */
    private static final int HEAD = 28;
    private static final int CHIPS = 22;
    private static final int HINT = 15;
    private static final int PAD = 8;
    private static final int NAV_H = 19;

    /**
     * Screen restored by onClose.
     */
    private final Screen parent;
    /**
     * Static, so the selected tab and the search text survive closing and reopening the menu; a
     * null tab means every category is shown.
     */
    private static Category tab;
    private static String search = "";

    /**
     * When non-null, draw shows this module's settings page instead of the grid, and clicks are
     * routed to clickSettings.
     */
    private cz.landetix.mod.module.Module open;   // settings page when not null
    /**
     * scroll is the displayed grid offset and scrollTarget the one input sets; grid moves scroll
     * 35% of the remaining distance each frame.
     */
    private float scroll;
    private float scrollTarget;
    private float settingsScroll;
    /**
     * Slider currently held; dragX0 and dragW are the track's left edge and width captured on
     * press, so dragTo can map a mouse x to a value.
     */
    private NumberSetting dragging;
    private int dragX0, dragW;

    /**
     * openedAt drives the panel ease-in; navigation resets gridAnim and pageAnim to now to replay
     * the card intro and the page slide.
     */
    private final long openedAt = System.currentTimeMillis();
    private long gridAnim = openedAt;   // grid intro start time
    private long pageAnim = openedAt;

    // Animated values, keyed by module / setting id.
    private final Map<String, Float> hover = new HashMap<>();
    /**
     * Knob keys are kept apart: card toggles use "card." plus the id, the settings header toggle
     * uses the module id, and bool rows use module id plus "." plus setting id.
     */
    private final Map<String, Float> knob = new HashMap<>();

    // ---- grid drag/reorder ---------------------------------------------------
    private final Map<String, float[]> pos = new HashMap<>(); // smooth content coords
    private cz.landetix.mod.module.Module pressed;     // card the press started on
    private cz.landetix.mod.module.Module dragCard;    // card being dragged
    private double pressX, pressY;                    // where the press started
    private double dragMx, dragMy;                    // live mouse
    private double grabDx, grabDy;                    // cursor offset inside the card
    /**
     * Written by grid on every frame of a drag and read by dropCard on release.
     */
    private int dropIndex;                          // slot the dragged card would take
    /**
     * Set once the press has moved far enough to become a drag, so the release does not also
     * toggle the module.
     */
    private boolean wasDragged;                       // drag vs click decision

    /**
     * Panel bounds, recomputed by layout().
     */
    private int px0, py0, px1, py1;

    public MenuScreen(Screen parent) {
        super(Component.literal("Justice Client"));
        this.parent = parent;
    }

    /**
     * Opens straight onto the given module's settings page.
     */
    public MenuScreen(Screen parent, cz.landetix.mod.module.Module module) {
        this(parent);
        this.open = module;
    }

    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        // Saving before switching screens means every path through onClose, including the menu
        // key, persists the changes.
        Config.save();
        Platform.setScreen(parent);
    }

    // ---- layout ---------------------------------------------------------

    private List<cz.landetix.mod.module.Module> visible() {
        // Lowercasing both sides with Locale.ROOT keeps matching independent of the default
        // locale; an empty query matches every module.
        String q = search.toLowerCase(Locale.ROOT);
        List<cz.landetix.mod.module.Module> out = new ArrayList<>();
        for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
            if (tab != null && m.category != tab) continue;
            if (!q.isEmpty()
                    && !m.name().toLowerCase(Locale.ROOT).contains(q)
                    && !m.description().toLowerCase(Locale.ROOT).contains(q)) continue;
            // A module passes when it is in the selected category and its name or description
            // contains the query.
            out.add(m);
        }
        // "Disable Vanilla" stays pinned first; it must not jump around
        // when the user reorders cards.
        if (out.remove(ModuleManager.VANILLA)) out.add(0, ModuleManager.VANILLA);
        return out;
    }

    private void layout() {
        // The panel is capped at 640 by 360 and keeps an 8 pixel margin each side on smaller
        // windows, centred by the halved leftover.
        int pw = Math.min(width - 16, 640);
        int ph = Math.min(height - 16, 360);
        px0 = (width - pw) / 2;
        py0 = (height - ph) / 2;
        px1 = px0 + pw;
        py1 = py0 + ph;
    }

    /**
     * The content area starts one pixel right of the sidebar.
     */
    private int cx0() { return px0 + SIDEBAR + 1; }
    private int gridTop() { return py0 + HEAD + CHIPS + PAD - 2; }
    private int gridBottom() { return py1 - HINT; }

    private int columns() {
        // Example with a 640 wide panel: w = 640 - 119 - 16 = 505, columns = 512 / 99 = 5;
        // Math.max keeps one column on very narrow windows.
        int w = px1 - cx0() - PAD * 2;
        return Math.max(1, (w + GAP) / (CARD_MIN_W + GAP));
    }

    private int cardW() {
        int cols = columns();
        int w = px1 - cx0() - PAD * 2;
        // Continuing the example: (505 - 4 * 7) / 5 = 95 pixels; integer division can leave up to
        // cols - 1 pixels unused on the right.
        return (w - (cols - 1) * GAP) / cols;
    }

    private int gridX0() { return cx0() + PAD; }

    private float slotX(int i) {
        // Slots run in row-major order: column i % cols, row i / cols.
        return gridX0() + (i % columns()) * (cardW() + GAP);
    }

    private float slotY(int i) {
        // Returns y relative to the grid top before scrolling; callers add gridTop() and subtract
        // scroll.
        return (i / columns()) * (CARD_H + GAP); // content space, minus scroll
    }

    // ---- drawing ---------------------------------------------------------

    @Override
    protected void draw(Draw g, int mx, int my, float delta) {
        // Recomputing bounds every frame picks up window resizes without a separate hook.
        layout();
        int accent = Colors.accent();

        // t runs from 0 to 1 over 180 ms after opening; with animations off it is 1 at once, so
        // there is no slide.
        float t = Theme.animations()
                ? Math.min(1f, (System.currentTimeMillis() - openedAt) / 180f) : 1f;
        // Cubic ease-out: at t = 0.5 ease is 0.875 and slide is round(1.25) = 1, so the panel
        // starts 10 pixels low and settles quickly.
        float ease = 1f - (1f - t) * (1f - t) * (1f - t);
        int slide = Math.round((1f - ease) * 10f);

        g.push();
        // Everything is drawn shifted down by slide, so the mouse y handed to the parts is shifted
        // back by slide to keep hover tests aligned.
        g.translate(0, slide);

        Ui.panel(g, px0, py0, px1, py1, SIDEBAR, accent);

        sidebar(g, mx, my - slide, accent);
        header(g, mx, my - slide, accent);
        String hoverHint = null;
        if (open != null) {
            // the page slides in from the right on open
            int dx = Theme.animations()
                    ? Math.round((1f - Ui.ease((System.currentTimeMillis() - pageAnim) / 200f)) * 18f) : 0;
            g.push(); g.translate(dx, 0);
            settings(g, mx - dx, my - slide, accent, delta);
            g.pop();
        } else {
            // Only the grid reports a hovered description; the settings page leaves the footer on
            // its default text.
            hoverHint = grid(g, mx, my - slide, accent);
        }
        hint(g, accent, hoverHint);

        g.pop();
    }

    // ---- sidebar ------------------------------------------------------------

    /** Clickable sidebar entries. */
    private enum Nav { MODS, HUD, KEYS, THEMES, FRIENDS }

    private List<Object> navItems() {
        // String = section label, Nav = clickable entry
        List<Object> out = new ArrayList<>();
        out.add("MODS & OPTIONS");
        out.add(Nav.MODS);
        out.add(Nav.HUD);
        out.add(Nav.KEYS);
        out.add("PERSONALIZATION");
        out.add(Nav.THEMES);
        // The Friends entry exists only while Bridge.available() is true.
        if (Bridge.available()) out.add(Nav.FRIENDS);
        return out;
    }

    private static String navLabel(Nav n) {
        return switch (n) {
            case MODS -> "Mods";
            case HUD -> "Edit HUD";
            case KEYS -> "Keybinds";
            case THEMES -> "Themes";
            case FRIENDS -> "Friends";
        };
    }

    private static Item navIcon(Nav n) {
        return switch (n) {
            case MODS -> Items.NETHER_STAR;
            case HUD -> Items.PAINTING;
            case KEYS -> Items.TRIPWIRE_HOOK;
            case THEMES -> Items.BRUSH;
            case FRIENDS -> Items.PLAYER_HEAD;
        };
    }

    private boolean navSelected(Nav n) {
        // Mods stays highlighted on the grid and on any settings page except the theme module's;
        // Themes is highlighted only while the theme module is open.
        return n == Nav.MODS ? (open == null || open != ModuleManager.THEME)
                : n == Nav.THEMES && open == ModuleManager.THEME;
    }

    private void sidebar(Draw g, int mx, int my, int accent) {
        // logo badge + wordmark
        int lx = px0 + 10, ly = py0 + 10, tile = 24;
        // Glow: five stacked low-alpha rounded rects, each step 2 pixels wider and 1 taller, so
        // overlapping layers brighten toward the tile.
        for (int i = 5; i >= 1; i--) {
            Ui.round(g, lx - i * 2, ly - i, lx + tile + i * 2, ly + tile + i, 8 + i,
                    Colors.withAlpha(accent, 12));
        }
        Ui.round(g, lx, ly, lx + tile, ly + tile, 7, accent);
        g.fill(lx + 6, ly + 2, lx + tile - 6, ly + 3, Colors.withAlpha(0xFFFFFFFF, 85));
        g.push();
        // The "J" width is doubled because the 2x scale is applied after this translate.
        g.translate(lx + tile / 2f - Ui.w("J") * 2 / 2f, ly + tile / 2f - 8f);
        g.scale(2f, 2f);
        Ui.text(g, "J", 0, 0, 0xFFFFFFFF);
        g.pop();
        Ui.text(g, "JUSTICE", lx + tile + 7, ly + 4, accent);
        Ui.text(g, "CLIENT", lx + tile + 7, ly + 14, Colors.TEXT);

        // Same starting y as the sidebar hit-test in mouseClicked.
        int y = py0 + HEAD + 8;
        for (Object o : navItems()) {
            if (o instanceof String label) {
                g.push();
                g.translate(px0 + 10, y + 5);
                g.scale(0.75f, 0.75f);
                Ui.text(g, label, 0, 0, Colors.TEXT3);
                g.pop();
                y += 14;
                continue;
            }
            Nav n = (Nav) o;
            boolean sel = navSelected(n);
            boolean hov = Ui.in(mx, my, px0 + 6, y, px0 + SIDEBAR - 6, y + NAV_H - 2);
            if (sel) Ui.round(g, px0 + 6, y, px0 + SIDEBAR - 6, y + NAV_H - 2, 6, accent);
            else if (hov) Ui.round(g, px0 + 6, y, px0 + SIDEBAR - 6, y + NAV_H - 2, 6, 0x14FFFFFF);
            // tiny item icon, then the label
            Ui.icon(g, cz.landetix.mod.module.Module.safeStack(navIcon(n)),
                    navLabel(n), px0 + 18, y + 9, 0.75f);
            Ui.text(g, navLabel(n), px0 + 28, y + 5, sel ? 0xFFFFFFFF : hov ? Colors.TEXT : Colors.TEXT2);
            if (n == Nav.MODS) {
                // Counts over ModuleManager.all(), so the tab and search filters do not affect the
                // counter, and modules switched on by the user count as on even while paused.
                int on = 0, total = 0;
                for (cz.landetix.mod.module.Module m : ModuleManager.all()) {
                    total++;
                    if (m.userEnabled()) on++;
                }
                String count = on + "/" + total;
                Ui.text(g, count, px0 + SIDEBAR - 10 - Ui.w(count), y + 5,
                        sel ? 0xCCFFFFFF : Colors.TEXT3);
            }
            y += NAV_H;
        }

        // Version is drawn at 75% size in the bottom-left corner.
        String ver = "v" + versionString();
        g.push();
        g.translate(px0 + 10, py1 - 12);
        g.scale(0.75f, 0.75f);
        Ui.text(g, ver, 0, 0, Colors.TEXT3);
        g.pop();
    }

    private List<Category> chipItems() {
        // null first = "All mods", then every category in order
        List<Category> tabs = new ArrayList<>();
        // A null entry stands for the "All mods" chip, matching a null tab.
        tabs.add(null);
        tabs.addAll(Arrays.asList(Category.values()));
        return tabs;
    }

    private void chips(Draw g, int mx, int my, int accent) {
        int x = cx0() + PAD;
        int y = py0 + HEAD + 4;
        for (Category c : chipItems()) {
            String label = c == null ? "All mods" : c.label();
            int w = Ui.w(label) + 14;
            // Chips that would overflow are not drawn; mouseClicked breaks at the same point, so
            // hidden chips can't be clicked.
            if (x + w > px1 - PAD) break; // window too narrow for more chips
            boolean sel = c == tab;
            boolean hov = Ui.in(mx, my, x, y, x + w, y + 15);
            Ui.round(g, x, y, x + w, y + 15, 7,
                    sel ? accent : hov ? Theme.fieldHover() | 0xFF000000 : Theme.field());
            Ui.text(g, label, x + 7, y + 4,
                    sel ? 0xFFFFFFFF : hov ? Colors.TEXT : Colors.TEXT2);
            x += w + 5;
        }
    }

    private void header(Draw g, int mx, int my, int accent) {
        int x0 = cx0() + PAD;
        int x1 = px1 - PAD;
        int y = py0 + 10;

        if (open == null) {
            Ui.text(g, "Mods", x0, y, Colors.TEXT);

            int sx1 = x1;
            // Search box is 104 pixels wide at the right edge; mouseClicked recomputes this left
            // edge with the same constant to place "Reset order".
            int sx0 = sx1 - 104;
            Ui.roundBordered(g, sx0, py0 + 6, sx1, py0 + HEAD - 6, 6,
                    search.isEmpty() ? Theme.border() : Colors.darken(accent, 0.7f),
                    Theme.field());
            // Caret blinks on and off every 500 ms.
            boolean caret = (System.currentTimeMillis() / 500) % 2 == 0;
            String shown = search.isEmpty()
                    ? Ui.trim("Search…", sx1 - sx0 - 12)
                    : Ui.trim(search, sx1 - sx0 - 14) + (caret ? "_" : "");
            Ui.text(g, shown, sx0 + 6, y, search.isEmpty() ? Colors.TEXT3 : Colors.TEXT);

            // "Reset order" appears only once the layout has been changed
            if (!ModuleManager.isDefaultOrder()) {
                String r = "Reset order";
                int rx = sx0 - 8 - Ui.w(r);
                boolean hov = Ui.in(mx, my, rx - 3, py0 + 6, rx + Ui.w(r) + 3, py0 + HEAD - 6);
                Ui.text(g, r, rx, y, hov ? Colors.TEXT : Colors.TEXT3);
            }
        } else {
            // The Back button rectangle matches the hit-test in clickSettings.
            boolean hov = Ui.in(mx, my, x0 - 2, py0 + 6, x0 + 46, py0 + HEAD - 6);
            Ui.roundBordered(g, x0 - 2, py0 + 6, x0 + 46, py0 + HEAD - 6, 6,
                    hov ? accent : Theme.border(), Theme.field());
            Ui.text(g, "‹ Back", x0 + 6, y, hov ? Colors.TEXT : Colors.TEXT2);
        }
        g.fill(cx0(), py0 + HEAD, px1 - 1, py0 + HEAD + 1, Theme.line());
        // Chips are drawn only on the grid page.
        if (open == null) chips(g, mx, my, accent);
    }

    private void hint(Draw g, int accent, String hovered) {
        int x = cx0() + PAD;
        int y = py1 - HINT + 4;
        // hovering a card describes it in the footer
        String text;
        int color = Colors.TEXT3;
        // Vanilla mode's notice takes priority over a hovered card's description.
        if (ModuleManager.vanilla()) {
            text = "Vanilla mode is on — modules and hotkeys are paused";
            color = accent;
        } else if (hovered != null) {
            text = hovered;
            color = Colors.TEXT2;
        } else {
            text = "Drag a card to move it · right-click opens settings · "
                    + keyName(Keys.zoom) + " zoom · " + keyName(Keys.freelook) + " freelook";
        }
        Ui.text(g, Ui.trim(text, px1 - x - PAD), x, y, color);
    }

    private static String keyName(KeyMapping k) {
        return k.getTranslatedKeyMessage().getString();
    }

    // Footer version from the platform loader; falls back to "1.0" when blank.
    private static String versionString() {
        // A blank loader version is replaced by "1.0".
        return Optional.of(Loader.modVersion("justicemod"))
                .filter(v -> !v.isEmpty()).orElse("1.0");
    }

    /**
     * Draws the module grid (scrolling) and returns the current card's
     * description for the footer hint (null when not hovering a card).
     */
    private String grid(Draw g, int mx, int my, int accent) {
        List<cz.landetix.mod.module.Module> mods = visible();
        int cols = columns();
        int cw = cardW();
        int top = gridTop();
        int bottom = gridBottom();

        // While dragging, the list shows a live preview with a gap at the
        // target slot; smooth positions flow towards it.
        List<cz.landetix.mod.module.Module> arranged = new ArrayList<>(mods);
        // remove returns false when the dragged card is filtered out of the visible list, and then
        // no gap is inserted.
        if (dragCard != null && arranged.remove(dragCard)) {
            // keep "Disable Vanilla" pinned first
            int min = !arranged.isEmpty() && arranged.get(0) == ModuleManager.VANILLA ? 1 : 0;
            // Clamping to arranged.size() allows the gap to sit after the last card.
            dropIndex = Math.max(min, Math.min(nearestSlot(), arranged.size()));
            arranged.add(dropIndex, null);
        }

        // Ceiling division: 11 entries in 5 columns gives 3 rows, and content = 3 * 89 - 7 = 260
        // pixels with no gap after the last row.
        int rows = (arranged.size() + cols - 1) / cols;
        int content = rows * (CARD_H + GAP) - GAP;
        // Maximum scroll; 0 when all rows fit the viewport.
        float max = Math.max(0, content - (bottom - top));

        // scrolled by dragging near the viewport edges
        if (dragCard != null) {
            // While dragging within 12 pixels of the top or bottom edge, the target scrolls 5
            // pixels per frame.
            if (dragMy < top + 12) scrollTarget -= 5;
            else if (dragMy > bottom - 12) scrollTarget += 5;
        }
        scrollTarget = Math.max(0, Math.min(max, scrollTarget));
        // Clamp first, then ease 35% of the way, so mouseScrolled may push the target out of range
        // without harm.
        scroll += (scrollTarget - scroll) * 0.35f;

        // The empty check comes after the scroll update so scroll still settles back into range.
        if (mods.isEmpty()) {
            Ui.centered(g, "Nothing found", (cx0() + px1) / 2, (top + bottom) / 2, Colors.TEXT3);
            return null;
        }

        String hovered = null;
        // Clips cards to the viewport so partially scrolled rows are cut at the edges.
        g.scissor(cx0(), top - 2, px1 - 1, bottom);
        for (int i = 0; i < arranged.size(); i++) {
            cz.landetix.mod.module.Module m = arranged.get(i);
            float tx = slotX(i), ty = slotY(i);

            if (m == null) {
                // the ghost: where the dragged card will land
                int x = Math.round(tx), y = top + Math.round(ty) - Math.round(scroll);
                Ui.round(g, x, y, x + cw, y + CARD_H, 6, Colors.withAlpha(accent, 20));
                Ui.roundOutline(g, x, y, x + cw, y + CARD_H, 6, Colors.withAlpha(accent, 0x90));
                continue;
            }

            // Smooth position: created in place (no first-frame flight),
            // then eased towards the slot target.
            float[] p = pos.get(m.id);
            // A new card starts at its slot instead of flying in; later frames ease 35% toward the
            // slot.
            if (p == null) { p = new float[]{tx, ty}; pos.put(m.id, p); }
            else {
                p[0] += (tx - p[0]) * 0.35f;
                p[1] += (ty - p[1]) * 0.35f;
                // Snapping within 0.4 pixels ends the ease exactly on the slot so rounding stops
                // flickering.
                if (Math.abs(tx - p[0]) < 0.4f) p[0] = tx;
                if (Math.abs(ty - p[1]) < 0.4f) p[1] = ty;
            }
            int cx = Math.round(p[0]);
            int cy = top + Math.round(p[1]) - Math.round(scroll);

            if (Theme.animations()) {
                // one-time intro: rise slightly with a small stagger
                long dly = (System.currentTimeMillis() - gridAnim) - i * 16;
                cy += Math.round((1f - Ui.ease(dly / 220f)) * 12f);
            }
            // Cards fully outside the viewport are skipped.
            if (cy + CARD_H < top - 2 || cy > bottom) continue; // off-screen

            // Hover is off during a drag and outside the viewport's vertical range, so clipped
            // parts of cards don't react.
            boolean hov = dragCard == null && my >= top && my < bottom
                    && Ui.in(mx, my, cx, cy, cx + cw, cy + CARD_H);
            if (hov) hovered = m.description();
            float h = anim(hover, m.id, hov ? 1f : 0f, 0.30f);
            card(g, m, cx, cy, cw, h, accent, mx, my, false);
        }
        g.endScissor();

        // the dragged card follows the cursor, raised
        if (dragCard != null) {
            // Drawn after endScissor so the lifted card can move outside the viewport.
            int x = (int) Math.round(dragMx - grabDx);
            int y = (int) Math.round(dragMy - grabDy);
            // Shadow slightly larger and offset downward beneath the lifted card.
            Ui.round(g, x - 2, y + 3, x + cw + 2, y + CARD_H + 6, 8, 0x55000000);
            card(g, dragCard, x, y, cw, 1f, accent, mx, my, true);
        }

        // scrollbar when there is more than one viewport of cards
        if (max > 0) {
            int trackH = bottom - top;
            // Bar height is the visible fraction of the track, at least 12: trackH 200 with
            // content 400 gives 100; its top moves along the free track by scroll / max.
            int barH = Math.max(12, Math.round(trackH * ((float) trackH / content)));
            int barY = top + Math.round((trackH - barH) * (scroll / max));
            Ui.rect(g, px1 - 5, barY, px1 - 3, barY + barH, 0x60FFFFFF);
        }
        return hovered;
    }

    /** Grid slot closest to the dragged card's centre. */
    private int nearestSlot() {
        int cw = cardW();
        int n = visible().size();
        // The dragged card's centre is converted to content space by adding scroll and subtracting
        // gridTop(), matching slotY; squared distances avoid a square root.
        double cx = dragMx - grabDx + cw / 2.0;
        double cy = dragMy - grabDy + CARD_H / 2.0 + scroll - gridTop();
        // Slots 0 to visible-1 are candidates; grid then clamps the result to the arranged list.
        int best = 0;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            double sx = slotX(i) + cw / 2.0;
            double sy = slotY(i) + CARD_H / 2.0;
            double d = (sx - cx) * (sx - cx) + (sy - cy) * (sy - cy);
            if (d < bestD) { bestD = d; best = i; }
        }
        return best;
    }

    private void card(Draw g, cz.landetix.mod.module.Module m, int x, int y, int w,
                      float h, int accent, int mx, int my, boolean lifted) {
        // A paused module renders as OFF and gets a "(paused)" suffix.
        boolean on = m.userEnabled();
        // Paused means the user has it on but enabled() reports false, for example under vanilla
        // mode; it is drawn as off.
        boolean paused = on && !m.enabled();
        if (paused) on = false;
        float k = anim(knob, "card." + m.id, on ? 1f : 0f, 0.30f);
        int strip = 19;

        // card background shifts towards the line colour on hover
        int bg = Ui.mix(Theme.card(), Theme.line(), h * 0.7f);
        // A lifted card gets a plain accent border; otherwise hover blends the border, then the
        // knob value blends it toward a darkened accent.
        int border = lifted ? accent
                : Ui.mix(Ui.mix(Theme.cardBorder(), Theme.cardBorderHover(), h),
                        Colors.darken(accent, 0.45f), k);
        Ui.roundBordered(g, x, y, x + w, y + CARD_H, 7, border, bg);

        // icon, centred above the name strip (nudges up slightly on hover)
        int icy = y + (CARD_H - strip) / 2 + 1 - Math.round(h * 2f);
        // Glow alpha scales up to 48 with the knob and is skipped once it is nearly off.
        if (k > 0.01f) {
            Ui.round(g, x + w / 2 - 17, icy - 17, x + w / 2 + 17, icy + 17, 10,
                    Colors.withAlpha(accent, Math.round(48f * k)));
        }
        Ui.icon(g, m.icon(), m.name(), x + w / 2, icy, 1.5f + h * 0.12f);

        // name strip fills to accent with the toggle
        int sy = y + CARD_H - strip;
        int off = Ui.mix(Theme.card(), 0xFF000000, 0.25f);
        Ui.round(g, x + 1, sy, x + w - 1, y + CARD_H - 1, 6, Ui.mix(off, accent, k));
        // Square fill over the strip's top edge hides its top rounded corners, leaving only the
        // bottom ones rounded.
        g.fill(x + 1, sy, x + w - 1, sy + 4, Ui.mix(off, accent, k));
        String name = paused ? m.name() + " (paused)" : m.name();
        Ui.centered(g, Ui.trim(name, w - 10), x + w / 2, sy + 6,
                on ? 0xFFFFFFFF : Colors.TEXT2);

        // settings gear (right-click works too)
        if (hasSettings(m)) {
            // Gear hit area is the card's top-right 20 by 16 pixels, the same rectangle
            // mouseClicked tests.
            boolean gh = Ui.in(mx, my, x + w - 20, y, x + w, y + 16);
            if (gh) Ui.round(g, x + w - 19, y + 3, x + w - 3, y + 13, 4, 0x22FFFFFF);
            int dc = gh ? Colors.TEXT : Colors.TEXT3;
            for (int d = 0; d < 3; d++) g.fill(x + w - 15 + d * 3, y + 7, x + w - 13 + d * 3, y + 9, dc);
        }
    }

    private static boolean hasSettings(cz.landetix.mod.module.Module m) {
        // A HUD module counts as having settings even with an empty list, in which case the page
        // shows the no-settings text.
        return !m.settings.isEmpty() || m instanceof HudModule;
    }

    private float anim(Map<String, Float> map, String key, float target, float speed) {
        // Exponential approach: the first call for a key returns the target, so nothing animates
        // at first sight; from 0 to 1 at speed 0.3 the values run 0.3, 0.51, 0.657, and it snaps
        // once within 0.01.
        float v = map.getOrDefault(key, target);
        v += (target - v) * speed;
        if (Math.abs(target - v) < 0.01f) v = target;
        map.put(key, v);
        return v;
    }

    // ---- settings page -------------------------------------------------

    private int setX0() { return cx0() + PAD + 6; }
    private int setX1() { return px1 - PAD - 6; }

    private void settings(Draw g, int mx, int my, int accent, float delta) {
        cz.landetix.mod.module.Module m = open;
        int x0 = setX0(), x1 = setX1(), y = py0 + HEAD + 10;

        Ui.round(g, x0, y, x0 + 32, y + 32, 7, Colors.withAlpha(accent, 48));
        Ui.icon(g, m.icon(), m.name(), x0 + 16, y + 16, 1.5f);
        Ui.text(g, m.name(), x0 + 40, y + 6, Colors.TEXT);
        Ui.text(g, Ui.trim(m.description(), x1 - x0 - 90), x0 + 40, y + 18, Colors.TEXT2);

        // The header toggle's hit rectangle in clickSettings is x1 - 24 to x1 + 2 and y + 9 to y +
        // 25.
        float k = anim(knob, m.id, m.userEnabled() ? 1f : 0f, 0.35f);
        Ui.toggle(g, x1 - 22, y + 11, k, accent);
        // 42 pixel module header; clickSettings uses the same offset for the first row.
        y += 42;
        g.fill(x0, y - 4, x1, y - 3, Theme.line());

        int top = y, bottom = gridBottom();
        List<Setting<?>> list = m.settings;
        // Row height 20 is repeated in clickSettings for row lookup.
        int rh = 20;
        int content = list.size() * rh;
        // mouseScrolled does not clamp, so the page scroll is clamped here each frame to 0 through
        // content minus viewport.
        settingsScroll = Math.max(0, Math.min(Math.max(0, content - (bottom - top)), settingsScroll));

        g.scissor(cx0(), top, px1 - 1, bottom);
        for (int i = 0; i < list.size(); i++) {
            int ry = top + i * rh - Math.round(settingsScroll);
            // Rows outside the viewport are skipped.
            if (ry + rh < top || ry > bottom) continue;
            Setting<?> s = list.get(i);
            boolean hov = my >= top && my < bottom && Ui.in(mx, my, x0 - 4, ry, x1 + 4, ry + rh);
            if (hov) Ui.round(g, x0 - 4, ry, x1 + 4, ry + rh, 4, 0x10FFFFFF);
            Ui.text(g, s.name(), x0, ry + 6, Colors.TEXT);
            control(g, s, x1, ry, accent, mx, my);
        }
        g.endScissor();
        if (list.isEmpty()) Ui.text(g, "This module has no settings.", x0, top + 6, Colors.TEXT3);
    }

    private void control(Draw g, Setting<?> s, int x1, int ry, int accent, int mx, int my) {
        if (s instanceof BoolSetting b) {
            float k = anim(knob, open.id + "." + b.id, b.on() ? 1f : 0f, 0.35f);
            Ui.toggle(g, x1 - 20, ry + 5, k, accent);
        } else if (s instanceof NumberSetting n) {
            // The 110 pixel track ends 36 pixels before the right edge to leave room for the value
            // text; clickSettings uses the same numbers.
            int w = 110, sx0 = x1 - w - 36, sx1 = x1 - 36;
            // Fraction of the range: min 0, max 10 and value 2.5 give 0.25, so the fill covers
            // round(27.5) = 28 pixels.
            float t = (float) ((n.get().doubleValue() - n.min) / (n.max - n.min));
            Ui.rect(g, sx0, ry + 9, sx1, ry + 11, Theme.track());
            Ui.rect(g, sx0, ry + 9, sx0 + Math.round(t * w), ry + 11, accent);
            int kx = sx0 + Math.round(t * w);
            Ui.rect(g, kx - 3, ry + 6, kx + 3, ry + 14, 0xFFF4F4F5);
            String v = n.display();
            Ui.text(g, v, x1 - Ui.w(v), ry + 6, Colors.TEXT2);
        } else if (s instanceof ModeSetting md) {
            // "‹ value ›" selector; left click advances, right click goes back
            String label = "‹ " + md.label() + " ›";
            // Box width follows the label, right-aligned to x1.
            int w = Ui.w(label) + 10;
            boolean hov = Ui.in(mx, my, x1 - w, ry + 3, x1, ry + 17);
            Ui.rect(g, x1 - w, ry + 3, x1, ry + 17, hov ? Theme.fieldHover() : Theme.line());
            Ui.text(g, label, x1 - w + 5, ry + 6, Colors.TEXT);
        } else if (s instanceof ColorSetting c) {
            int n = ColorSetting.PALETTE.length;
            // Swatches are 12 pixels apart, 10 wide, ending at the right edge.
            int sx = x1 - n * 12 + 2;
            for (int i = 0; i < n; i++) {
                // Index 0 stands for the current accent colour, marked with "A"; other indices
                // take palette colours.
                int col = i == 0 ? Colors.accent() : ColorSetting.PALETTE[i];
                int cx = sx + i * 12;
                // The stored index is outlined in white.
                if (c.get().intValue() == i) Ui.roundOutline(g, cx - 2, ry + 3, cx + 12, ry + 17, 4, 0xFFFFFFFF);
                Ui.round(g, cx, ry + 5, cx + 10, ry + 15, 3, col);
                if (i == 0) Ui.text(g, "A", cx + 2, ry + 6, 0xFFFFFFFF);
            }
        }
    }

    // ---- input ---------------------------------------------------------

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        // Recomputing bounds here keeps hit-tests right even if the window changed since the last
        // draw.
        layout();
        double mx = e.x(), my = e.y();
        int button = e.button();

        // sidebar navigation
        if (mx >= px0 && mx < px0 + SIDEBAR) {
            int y = py0 + HEAD + 8;
            for (Object o : navItems()) {
                if (o instanceof String) {
                    y += 14;
                    continue;
                }
                if (Ui.in(mx, my, px0 + 6, y, px0 + SIDEBAR - 6, y + NAV_H - 2)) {
                    click();
                    // The click sound plays before the switch, including for entries that open
                    // another screen.
                    switch ((Nav) o) {
                        case MODS -> {
                            // Returning to the grid replays the card intro and scrolls back to the
                            // top.
                            open = null;
                            gridAnim = System.currentTimeMillis();
                            scrollTarget = 0;
                        }
                        case HUD -> Platform.setScreen(new HudEditorScreen(this));
                        case KEYS -> {
                            Minecraft mc = Minecraft.getInstance();
                            Platform.setScreen(new KeyBindsScreen(this, mc.options));
                        }
                        case THEMES -> {
                            open = ModuleManager.THEME;
                            pageAnim = System.currentTimeMillis();
                            settingsScroll = 0;
                        }
                        case FRIENDS -> Platform.setScreen(new FriendsScreen(this));
                    }
                    return true;
                }
                y += NAV_H;
            }
            return true;
        }

        // Category chips exist only on the grid page.
        if (open == null) {
            int x = cx0() + PAD;
            int y = py0 + HEAD + 4;
            for (Category c : chipItems()) {
                String label = c == null ? "All mods" : c.label();
                int w = Ui.w(label) + 14;
                if (x + w > px1 - PAD) break;
                if (Ui.in(mx, my, x, y, x + w, y + 15)) {
                    tab = c;
                    gridAnim = System.currentTimeMillis();
                    scrollTarget = 0;
                    click();
                    return true;
                }
                x += w + 5;
            }
        }

        // On the settings page every remaining click goes to clickSettings and is consumed there.
        if (open != null) {
            return clickSettings(mx, my, button);
        }

        // "Reset order"
        if (!ModuleManager.isDefaultOrder()) {
            // Same search box left edge as header() computes.
            int sx0 = px1 - PAD - 104;
            int rw = Ui.w("Reset order");
            int rx = sx0 - 8 - rw;
            if (Ui.in(mx, my, rx - 3, py0 + 6, rx + rw + 3, py0 + HEAD - 6)) {
                ModuleManager.resetOrder();
                // Clearing eased positions recreates cards directly at their default slots.
                pos.clear();
                gridAnim = System.currentTimeMillis();
                click();
                return true;
            }
        }

        // module grid: hit-test the *smooth* card rect
        List<cz.landetix.mod.module.Module> mods = visible();
        int top = gridTop(), bottom = gridBottom();
        // Clicks above or below the viewport fall through to the base screen.
        if (my < top || my >= bottom) return super.mouseClicked(e, doubleClick);
        int cw = cardW();
        for (int i = 0; i < mods.size(); i++) {
            cz.landetix.mod.module.Module m = mods.get(i);
            // Hit-tests use the eased position so a click lands on the card as drawn, falling back
            // to the slot before the card has been drawn once.
            float[] p = pos.get(m.id);
            int cx = p != null ? Math.round(p[0]) : Math.round(slotX(i));
            int cy = top + (p != null ? Math.round(p[1]) : Math.round(slotY(i))) - Math.round(scroll);
            if (!Ui.in(mx, my, cx, cy, cx + cw, cy + CARD_H)) continue;

            boolean gear = Ui.in(mx, my, cx + cw - 20, cy, cx + cw, cy + 16);
            // Right button or the gear opens settings only when the module has some; a left click
            // on a gear without settings arms a press like a plain card click.
            if ((button == 1 || gear) && hasSettings(m)) {
                open = m;
                pageAnim = System.currentTimeMillis();
                settingsScroll = 0;
                click();
            } else if (button == 0) {
                // arm a press: a tiny move is a click, a real move a drag
                pressed = m;
                pressX = mx;
                pressY = my;
                grabDx = mx - cx;
                grabDy = my - cy;
                wasDragged = false;
            }
            return true;
        }
        return super.mouseClicked(e, doubleClick);
    }

    private boolean clickSettings(double mx, double my, int button) {
        int x0 = setX0(), x1 = setX1();
        // The Back button is drawn by header() at cx0() + PAD.
        int back = cx0() + PAD;
        // A click on Back returns to the grid and replays its intro.
        if (Ui.in(mx, my, back - 2, py0 + 6, back + 46, py0 + HEAD - 6)) {
            open = null;
            gridAnim = System.currentTimeMillis();
            click();
            return true;
        }
        int y = py0 + HEAD + 10;
        // Toggles the open module itself.
        if (Ui.in(mx, my, x1 - 24, y + 9, x1 + 2, y + 25)) {
            open.toggle();
            click();
            return true;
        }

        int top = y + 42, bottom = gridBottom();
        // Clicks inside the page but outside the rows are consumed without effect.
        if (my < top || my >= bottom) return true;
        // Row lookup: with settingsScroll 0 and my = top + 45, i = 45 / 20 = 2.
        int i = (int) ((my - top + settingsScroll) / 20);
        if (i < 0 || i >= open.settings.size()) return true;
        Setting<?> s = open.settings.get(i);
        // Row top computed exactly as settings() draws it.
        int ry = top + i * 20 - Math.round(settingsScroll);

        if (s instanceof BoolSetting b) {
            b.toggle();
        } else if (s instanceof NumberSetting n) {
            int w = 110, sx0 = x1 - w - 36;
            // The slider grab area reaches 4 pixels past each end of the track.
            if (Ui.in(mx, my, sx0 - 4, ry, sx0 + w + 4, ry + 20)) {
                dragging = n;
                dragX0 = sx0;
                dragW = w;
                // Applies the value immediately, so a single click jumps the slider to the cursor.
                dragTo(mx);
            }
        } else if (s instanceof ModeSetting md) {
            // Right click steps back one mode, any other button forward.
            md.cycle(button == 1 ? -1 : 1);
        } else if (s instanceof ColorSetting c) {
            int n = ColorSetting.PALETTE.length;
            int sx = x1 - n * 12 + 2;
            for (int k = 0; k < n; k++) {
                if (Ui.in(mx, my, sx + k * 12 - 1, ry + 3, sx + k * 12 + 11, ry + 17)) c.set(k);
            }
        }
        // The sound plays for any row click, including a number row clicked outside its slider.
        click();
        return true;
    }

    private void dragTo(double mx) {
        // Clamped fraction of the track: a cursor 55 pixels into a 110 track gives 0.5, so the
        // value becomes the middle of min and max.
        double t = Math.max(0, Math.min(1, (mx - dragX0) / dragW));
        dragging.set(dragging.min + t * (dragging.max - dragging.min));
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) {
        // An active slider drag takes priority over card dragging.
        if (dragging != null) { dragTo(e.x()); return true; }
        if (pressed != null) {
            dragMx = e.x();
            dragMy = e.y();
            // Vanilla-disable stays pinned first, never draggable
            if (dragCard == null && pressed != ModuleManager.VANILLA
                    && Math.hypot(e.x() - pressX, e.y() - pressY) > 4) {
                dragCard = pressed;
                wasDragged = true;
                click(); // lift
            }
            return true;
        }
        return super.mouseDragged(e, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent e) {
        // Any release ends a slider drag.
        dragging = null;
        if (dragCard != null) {
            dropCard();
        } else if (pressed != null && !wasDragged) {
            // a plain click toggles
            layout();
            List<cz.landetix.mod.module.Module> mods = visible();
            int cw = cardW(), top = gridTop();
            // indexOf is -1 when the pressed card is no longer visible, and then nothing toggles.
            int i = mods.indexOf(pressed);
            float[] p = i < 0 ? null : pos.get(pressed.id);
            if (i >= 0) {
                int cx = p != null ? Math.round(p[0]) : Math.round(slotX(i));
                int cy = top + (p != null ? Math.round(p[1]) : Math.round(slotY(i))) - Math.round(scroll);
                if (Ui.in(e.x(), e.y(), cx, cy, cx + cw, cy + CARD_H)) {
                    pressed.toggle();
                    click();
                }
            }
        }
        // Both fields are cleared on every release, so the next press starts fresh.
        pressed = null;
        dragCard = null;
        return super.mouseReleased(e);
    }

    private void dropCard() {
        // freeze the smooth position exactly where it was released, then
        // reorder the real list and let siblings ease into their new slots
        pos.put(dragCard.id, new float[]{(float) (dragMx - grabDx),
                (float) (dragMy - grabDy - gridTop() + scroll)});
        List<cz.landetix.mod.module.Module> without = new ArrayList<>(visible());
        without.remove(dragCard);
        // dropIndex was computed with the dragged card removed, matching this list.
        int at = Math.max(0, Math.min(dropIndex, without.size()));
        if (without.isEmpty()) return;
        // The card is placed before the one now at the target index, or after the last card when
        // dropped at the end.
        if (at < without.size()) ModuleManager.moveBefore(dragCard, without.get(at));
        else ModuleManager.moveAfter(dragCard, without.get(without.size() - 1));
        click();
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Settings scroll 18 pixels and grid 30 pixels per notch; both are clamped during drawing.
        if (open != null) settingsScroll -= (float) sy * 18;
        else scrollTarget -= (float) sy * 30; // scroll the target; the draw eases to it
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent e) {
        int key = e.key();
        // Escape first leaves the settings page; the next branch cancels a drag without
        // reordering.
        if (key == GLFW.GLFW_KEY_ESCAPE && open != null) {
            open = null;
            gridAnim = System.currentTimeMillis();
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE && dragCard != null) { dragCard = null; pressed = null; return true; }
        // The menu key closes and saves from any page.
        if (Keys.menu.matches(e)) { onClose(); return true; }
        if (open == null && key == GLFW.GLFW_KEY_BACKSPACE && !search.isEmpty()) {
            // Removes the last UTF-16 unit of the query and scrolls the grid back to the top.
            search = search.substring(0, search.length() - 1);
            scrollTarget = 0;
            return true;
        }
        return super.keyPressed(e);
    }

    public boolean charTyped(CharacterEvent e) {
        // Typing is ignored on the settings page.
        if (open != null) return false;
        // Query is capped at 24 characters and control characters are rejected.
        if (search.length() < 24 && Character.isValidCodePoint(e.codepoint())
                && !Character.isISOControl(e.codepoint())) {
            // toChars produces a surrogate pair for code points outside the basic plane.
            search += new String(Character.toChars(e.codepoint()));
            scrollTarget = 0;
            return true;
        }
        return false;
    }

    // ---- self-test hooks ------------------------------------------------

    /** Begins a drag of the {@code from}-th visible card towards slot {@code to}. */
    public void selfTestDrag(int from, int to) {
        layout();
        List<cz.landetix.mod.module.Module> mods = visible();
        // Both indices must exist among the visible cards, otherwise nothing happens.
        if (mods.size() <= Math.max(from, to)) return;
        dragCard = mods.get(from);
        pressed = dragCard;
        wasDragged = true;
        // Grabs the card at its centre.
        grabDx = cardW() / 2.0;
        grabDy = CARD_H / 2.0;
        // Placing the cursor 6 pixels past the target slot's centre makes nearestSlot resolve to
        // that slot on the next frame.
        dragMx = slotX(to) + grabDx + 6;                              // drift into the slot
        dragMy = gridTop() + slotY(to) + grabDy + 6 - scroll;
    }

    public void selfTestDrop() {
        // Drops through the same path as a real release, then clears the drag state.
        if (dragCard != null) dropCard();
        dragCard = null;
        pressed = null;
    }

    /**
     * Every interface click shares the platform's click sound.
     */
    private void click() { Platform.clickSound(); }
}
