// Stand-in for Minecraft's class_243, a 3D vector: only the members that the mod calls.
package net.minecraft;

/**
 * Has no equals or hashCode, unlike Minecraft's vector, which compares coordinates.
 */
public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1031(double x, double y, double z) {
        return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
    }

    public class_243 method_1019(class_243 other) {
        return this.method_1031(other.field_1352, other.field_1351, other.field_1350);
    }

    public double method_1022(class_243 other) {
        double dx = other.field_1352 - this.field_1352;
        double dy = other.field_1351 - this.field_1351;
        double dz = other.field_1350 - this.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
