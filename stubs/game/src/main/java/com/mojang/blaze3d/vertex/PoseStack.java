// Stand-in for the game's com.mojang.blaze3d.vertex.PoseStack (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of translations, which is all the mod's world-space hooks use. */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new float[3]); }

    public void pushPose() { stack.push(stack.peek().clone()); }

    public void popPose() { stack.pop(); }

    public void translate(float x, float y, float z) {
        float[] t = stack.peek();
        t[0] += x; t[1] += y; t[2] += z;
    }

    /** The current translation: x, y, z. */
    public float[] last() { return stack.peek().clone(); }

    public boolean clear() { return stack.size() == 1; }
}
