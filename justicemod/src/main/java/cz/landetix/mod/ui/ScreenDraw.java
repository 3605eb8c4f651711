package cz.landetix.mod.ui;

import cz.landetix.mod.compat.Draw;

/** A draw pass run after a screen has drawn itself. */
@FunctionalInterface
public interface ScreenDraw {
    void draw(Draw g, int mouseX, int mouseY);
}
