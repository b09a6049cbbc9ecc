// Stand-in for Minecraft's class_10026, the fishing hook render state.
package net.minecraft;

public class class_10026 {
    public double field_53325;
    public double field_53326;
    public double field_53327;
    /** From 0.25 above the hook to the owner's hand; null without an owner. */
    public class_243 field_53370;
}
