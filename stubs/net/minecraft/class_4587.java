// Stand-in for Minecraft's class_4587, a pose stack, and its entry class_4665; the stand-in keeps no transform.
package net.minecraft;

public class class_4587 {
    public static class class_4665 {
    }
}
