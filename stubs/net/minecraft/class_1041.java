// Stand-in for Minecraft's class_1041, the window: framebuffer size and line width.
package net.minecraft;

public class class_1041 {
    /**
     * The framebuffer size is set by hand here, unlike Minecraft, where it follows the real
     * window.
     */
    public int width = 1024;
    public int height = 768;
    public float lineWidth = 2.5f;

    public int method_4489() {
        return this.width;
    }

    public int method_4506() {
        return this.height;
    }

    public float method_75291() {
        return this.lineWidth;
    }
}
