// Stand-in for Minecraft's class_315, the game options: perspective and FOV.
package net.minecraft;

public class class_315 {
    public class_5498 perspective = class_5498.FIRST_PERSON;
    private final class_7172<Integer> fov = new class_7172<>(70);

    public class_5498 method_31044() {
        return this.perspective;
    }

    public class_7172<Integer> method_41808() {
        return this.fov;
    }
}
