// Stand-in for Minecraft's class_2680, a block state: air or a block with a collision shape.
package net.minecraft;

public class class_2680 {
    public static final class_2680 AIR = new class_2680(new class_265());
    public static final class_2680 FULL_CUBE = new class_2680(new class_265(new class_238(0, 0, 0, 1, 1, 1)));

    private final class_265 shape;

    public class_2680(class_265 shape) {
        this.shape = shape;
    }

    public class_265 method_26220(class_1937 level, class_2338 pos) {
        return this.shape;
    }
}
