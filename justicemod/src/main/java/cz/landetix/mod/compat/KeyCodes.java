/*
 * Re-exports the GLFW key constants the mod uses, so other code can name keys without referring to
 * LWJGL; the class holds only constants and cannot be instantiated.
 */
package cz.landetix.mod.compat;

import org.lwjgl.glfw.GLFW;

/** GLFW key codes. */
public final class KeyCodes {
    /**
     * GLFW's code for an unbound or unrecognised key, -1.
     */
    public static final int UNKNOWN = GLFW.GLFW_KEY_UNKNOWN;

    public static final int U = GLFW.GLFW_KEY_U;
    public static final int C = GLFW.GLFW_KEY_C;
    public static final int J = GLFW.GLFW_KEY_J;
    public static final int K = GLFW.GLFW_KEY_K;
    public static final int R = GLFW.GLFW_KEY_R;
    public static final int ENTER = GLFW.GLFW_KEY_ENTER;
    public static final int KP_ENTER = GLFW.GLFW_KEY_KP_ENTER;
    public static final int ESCAPE = GLFW.GLFW_KEY_ESCAPE;
    public static final int BACKSPACE = GLFW.GLFW_KEY_BACKSPACE;
    public static final int LEFT_ALT = GLFW.GLFW_KEY_LEFT_ALT;
    public static final int RIGHT_SHIFT = GLFW.GLFW_KEY_RIGHT_SHIFT;
    public static final int PAGE_UP = GLFW.GLFW_KEY_PAGE_UP;
    public static final int PAGE_DOWN = GLFW.GLFW_KEY_PAGE_DOWN;
    public static final int END = GLFW.GLFW_KEY_END;

    /**
     * Private so the class is never instantiated.
     */
    private KeyCodes() {}
}
