// Stand-in for the game's net.minecraft.client.gui.components.debug.DebugScreenEntryList (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.client.gui.components.debug;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Which debug entries (F3 lines, hitboxes ...) are shown, and whether the F3 overlay is open. */
public class DebugScreenEntryList {
    private final Map<Identifier, DebugScreenEntryStatus> statuses = new HashMap<>();
    private boolean overlayVisible;

    public boolean isOverlayVisible() { return overlayVisible; }
    public void toggleOverlay() { overlayVisible = !overlayVisible; }

    public void setStatus(Identifier entry, DebugScreenEntryStatus status) { statuses.put(entry, status); }

    public DebugScreenEntryStatus getStatus(Identifier entry) {
        return statuses.getOrDefault(entry, DebugScreenEntryStatus.NEVER);
    }

    /** Shown right now: always on, or on while the F3 overlay is open. */
    public boolean isCurrentlyEnabled(Identifier entry) {
        DebugScreenEntryStatus s = getStatus(entry);
        return s == DebugScreenEntryStatus.ALWAYS_ON || (s == DebugScreenEntryStatus.IN_OVERLAY && overlayVisible);
    }
}
