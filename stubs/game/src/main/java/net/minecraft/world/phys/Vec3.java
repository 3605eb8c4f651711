// Stand-in for the game's net.minecraft.world.phys.Vec3 (see README, "Stand-ins"): only what the mod uses, with plain behaviour.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double distanceTo(Vec3 o) {
        double dx = o.x - x, dy = o.y - y, dz = o.z - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double horizontalDistance() { return Math.sqrt(x * x + z * z); }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
