// Stand-in for Minecraft's class_746, the local player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_243 pos, float yaw) {
        super(pos, yaw);
    }
}
