// Stand-in for Minecraft's class_265, a block's collision shape made of boxes.
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(class_238... boxes) {
        this.boxes = List.of(boxes);
    }

    public boolean method_1110() {
        return this.boxes.isEmpty();
    }

    public List<class_238> method_1090() {
        return this.boxes;
    }
}
