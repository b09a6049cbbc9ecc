// Stand-in for Minecraft's class_1921, a render layer.
package net.minecraft;

public class class_1921 {
}
