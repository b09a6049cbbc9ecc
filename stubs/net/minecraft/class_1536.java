// Stand-in for Minecraft's class_1536, a fishing hook: its id, position and owner.
package net.minecraft;

import java.util.UUID;

public class class_1536 {
    private final UUID uuid = UUID.randomUUID();
    public class_243 pos;
    public class_1657 owner;

    public class_1536(class_1657 owner, class_243 pos) {
        this.owner = owner;
        this.pos = pos;
    }

    public UUID method_5667() {
        return this.uuid;
    }
}
