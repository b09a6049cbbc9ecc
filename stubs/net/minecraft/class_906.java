// Stand-in for Minecraft's class_906, the fishing hook renderer: fills the render state and
// submits the bobber, then the line as one straight segment.
package net.minecraft;

/**
 * Stores the hook position and the offset from the line start to the rod tip in the state, which
 * method_3974 later reads to submit both shapes.
 */
public class class_906 {
    private static final class_1921 BOBBER = new class_1921();
    private static final class_1921 LINE = new class_1921();

    public void method_62443(class_1536 hook, class_10026 state, float partialTicks) {
        state.field_53325 = hook.pos.field_1352;
        state.field_53326 = hook.pos.field_1351;
        state.field_53327 = hook.pos.field_1350;
        if (hook.owner == null) {
            state.field_53370 = null;
            return;
        }
        class_243 hand = this.method_59755(hook.owner, 0.0f, partialTicks);
        class_243 lineStart = hook.pos.method_1031(0.0, 0.25, 0.0);
        state.field_53370 = new class_243(hand.field_1352 - lineStart.field_1352, hand.field_1351 - lineStart.field_1351, hand.field_1350 - lineStart.field_1350);
    }

    /** The rod tip: 0.35 right of, 0.5 ahead of and 0.4 below the owner's eyes. */
    public class_243 method_59755(class_1657 owner, float swing, float partialTicks) {
        // Unlike the game, this ignores the swing, the owner's main arm and the camera
        // perspective.
        double yaw = Math.toRadians(owner.yaw);
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);
        return owner.method_5836(partialTicks).method_1031(-0.35 * cos - 0.5 * sin, -0.4, -0.35 * sin + 0.5 * cos);
    }

    public void method_3974(class_10026 state, class_4587 poseStack, class_11659 collector, class_12075 cameraState) {
        collector.method_73483(poseStack, BOBBER, (pose, consumer) -> {
            for (int corner = 0; corner < 4; ++corner) {
                consumer.method_56824(pose, (corner & 1) - 0.5f, corner >> 1, 0.0f).method_39415(-1);
            }
        });
        collector.method_73483(poseStack, LINE, (pose, consumer) -> {
            class_243 hand = state.field_53370;
            if (hand != null) {
                consumer.method_56824(pose, 0.0f, 0.25f, 0.0f).method_39415(0xFF000000);
                consumer.method_56824(pose, (float) hand.field_1352, (float) hand.field_1351 + 0.25f, (float) hand.field_1350).method_39415(0xFF000000);
            }
        });
    }
}
