// Stand-in for Minecraft's class_1657, a player: position, facing and ground contact.
package net.minecraft;

public class class_1657 {
    public class_243 pos;
    /** Degrees; 0 faces +z and 90 faces -x. */
    public float yaw;
    public boolean onGround;

    public class_1657(class_243 pos, float yaw) {
        this.pos = pos;
        this.yaw = yaw;
    }

    /**
     * This ignores partialTicks and pose, unlike Minecraft, which interpolates and lowers the eye
     * when sneaking.
     */
    public class_243 method_5836(float partialTicks) {
        return this.pos.method_1031(0.0, 1.62, 0.0);
    }

    public boolean method_24828() {
        return this.onGround;
    }
}
