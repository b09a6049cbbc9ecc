// Stand-in for Minecraft's class_1937, a level: block states by position, air elsewhere.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return this.blocks.getOrDefault(pos, class_2680.AIR);
    }
}
