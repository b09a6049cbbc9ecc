/*
 * Draws the fishing line as a chain of straight segments taken from a simulated rope instead of
 * one fixed curve. It rebuilds world-space hook and hand anchors from the render state and looks
 * up the hook's persistent dynamics object by UUID. It advances that simulation once per call and
 * then emits a pair of line vertices for each neighbouring pair of points. Render states without a
 * hook UUID draw nothing.
 */
package cyteza.client;

import cyteza.physics.FishingLineDynamics;

import java.util.UUID;

import net.minecraft.class_10026;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

public final class FishingLineRenderer {
    /**
     * Opaque dark grey in ARGB.
     */
    private static final int COLOR = 0xFF_17_17_17;

    private FishingLineRenderer() {
    }

    public static void render(class_10026 state, class_4587.class_4665 pose, class_4588 consumer, float lineWidth) {
        if (state == null || state.field_53370 == null) {
            return;
        }

        // The UUID is filled in during state extraction; without it there is no key to keep
        // per-hook simulation state, so nothing is drawn.
        UUID hookId = state instanceof FishingLineRenderStateExt ext ? ext.cyteZa$getHookId() : null;
        if (hookId == null) {
            return;
        }

        class_243 renderOrigin = new class_243(state.field_53325, state.field_53326, state.field_53327);
        // The hook anchor sits 0.25 blocks above the render origin, and the hand anchor is the
        // state's line offset added to that hook point.
        class_243 hook = renderOrigin.method_1031(0.0, 0.25, 0.0);
        class_243 hand = hook.method_1019(state.field_53370);
        class_1937 level = class_310.method_1551().field_1687;
        // Hook and hand only seed a new simulation; an existing entry keeps its own points, and
        // this call also refreshes its last-access time so it is not evicted.
        FishingLineDynamics dynamics = FishingLineStateManager.getInstance().getOrCreate(hookId, hook, hand);
        dynamics.step(level, hook, hand);
        class_243[] points = dynamics.snapshot();

        // N simulated points give N-1 segments; for example, 10 points produce 9 segments and 18
        // vertices.
        for (int i = 0; i < points.length - 1; ++i) {
            renderSegment(pose, consumer, renderOrigin, points[i], points[i + 1], lineWidth);
        }
    }

    private static void renderSegment(class_4587.class_4665 pose, class_4588 consumer, class_243 renderOrigin, class_243 a, class_243 b, float lineWidth) {
        // Points are in world space, so the render origin is subtracted to put them back in the
        // pose's local frame.
        float ax = (float) (a.field_1352 - renderOrigin.field_1352);
        float ay = (float) (a.field_1351 - renderOrigin.field_1351);
        float az = (float) (a.field_1350 - renderOrigin.field_1350);
        float bx = (float) (b.field_1352 - renderOrigin.field_1352);
        float by = (float) (b.field_1351 - renderOrigin.field_1351);
        float bz = (float) (b.field_1350 - renderOrigin.field_1350);

        float nx = bx - ax;
        float ny = by - ay;
        float nz = bz - az;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // Coincident points would give a zero-length direction and a division by zero in the
        // normalisation below, so those segments are skipped.
        if (length <= 1.0e-6F) {
            return;
        }
        nx /= length;
        ny /= length;
        nz /= length;

        // Both vertices share the segment's unit direction as their normal, and each carries the
        // window-derived line width.
        consumer.method_56824(pose, ax, ay, az).method_39415(COLOR).method_60831(pose, nx, ny, nz).method_75298(lineWidth);
        consumer.method_56824(pose, bx, by, bz).method_39415(COLOR).method_60831(pose, nx, ny, nz).method_75298(lineWidth);
    }
}
