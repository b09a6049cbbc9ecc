// Stand-in for Minecraft's class_310, the client: its player, level, options, window and renderers.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    private final class_898 entityRenderDispatcher = new class_898();
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_898 method_1561() {
        return this.entityRenderDispatcher;
    }

    public class_1041 method_22683() {
        return this.window;
    }

    /** The client tick; the stand-in has no game logic to advance. */
    public void method_1574() {
    }

    /** Leaves the level. */
    public void method_18096(class_437 screen, boolean transferring) {
        // The screen is ignored, unlike Minecraft, which shows the given screen.
        this.field_1724 = null;
        this.field_1687 = null;
    }
}
