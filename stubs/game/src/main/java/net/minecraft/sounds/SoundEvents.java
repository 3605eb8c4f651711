// Stand-in for the game's net.minecraft.sounds.SoundEvents (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    private SoundEvents() {}

    public static final Holder.Reference<SoundEvent> UI_BUTTON_CLICK =
            Holder.direct(null, new SoundEvent(Identifier.withDefaultNamespace("ui.button.click")));
}
