// Stand-in for Minecraft's class_4588, a vertex consumer; this one keeps what it is given.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public final List<class_243> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    public final List<Float> lineWidths = new ArrayList<>();

    public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
        this.positions.add(new class_243(x, y, z));
        return this;
    }

    public class_4588 method_39415(int color) {
        this.colors.add(color);
        return this;
    }

    /**
     * Records nothing here, whereas Minecraft's consumer writes the normal into the vertex.
     */
    public class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        return this;
    }

    public class_4588 method_75298(float width) {
        this.lineWidths.add(width);
        return this;
    }
}
