// Stand-in for Minecraft's class_757, the game renderer: its FOV is the option times a modifier.
package net.minecraft;

public class class_757 {
    /** Scales the FOV option when changingFov is true, as sprinting does. */
    public float fovModifier = 1.0f;

    /**
     * partialTicks is ignored, unlike Minecraft, which uses it to ease the modifier.
     */
    private float method_3196(class_4184 camera, float partialTicks, boolean changingFov) {
        float fov = class_310.method_1551().field_1690.method_41808().method_41753();
        return changingFov ? fov * this.fovModifier : fov;
    }
}
