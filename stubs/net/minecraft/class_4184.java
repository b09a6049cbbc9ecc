// Stand-in for Minecraft's class_4184, the camera: a level view from a position along a yaw.
package net.minecraft;

import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private final Vector3f forward = new Vector3f(0.0f, 0.0f, 1.0f);
    private final Vector3f up = new Vector3f(0.0f, 1.0f, 0.0f);
    private final Vector3f left = new Vector3f(1.0f, 0.0f, 0.0f);

    /** Yaw in degrees, as class_1657.yaw. */
    public void update(class_243 pos, float yaw) {
        double radians = Math.toRadians(yaw);
        this.pos = pos;
        // There is no pitch, so up stays +y, unlike Minecraft's camera.
        this.forward.set(-Math.sin(radians), 0.0, Math.cos(radians));
        this.left.set(Math.cos(radians), 0.0, Math.sin(radians));
    }

    public Vector3f method_19335() {
        return this.forward;
    }

    public Vector3f method_19336() {
        return this.up;
    }

    public Vector3f method_35689() {
        return this.left;
    }

    public class_243 method_71156() {
        return this.pos;
    }
}
