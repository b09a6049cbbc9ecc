// Stand-in for Minecraft's class_12075, the camera render state.
package net.minecraft;

public class class_12075 {
}
