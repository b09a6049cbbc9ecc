/*
 * Steps a FishingLineDynamics rope between a hook and a hand 5 blocks apart along x, both at y
 * 0.1. It checks the snapshot: the ends are pinned and the middle sags with a null level, nodes
 * stay above a row of full blocks and come to rest, and the rope is reseeded straight only when an
 * end jumps more than 3 blocks.
 */
package cyteza.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

class FishingLineDynamicsTest {
    private static final class_243 HOOK = new class_243(0.5, 0.1, 0.5);
    private static final class_243 HAND = new class_243(5.5, 0.1, 0.5);

    /**
     * Starts from a new rope and gives the same two ends on each step.
     */
    private static FishingLineDynamics settle(class_1937 level, int steps) {
        FishingLineDynamics rope = new FishingLineDynamics(HOOK, HAND);
        for (int i = 0; i < steps; ++i) {
            rope.step(level, HOOK, HAND);
        }
        return rope;
    }

    @Test
    void endsArePinnedAndTheMiddleSagsThroughANullLevel() {
        class_243[] points = settle(null, 300).snapshot();
        assertEquals(FishingLineDynamics.NODE_COUNT, points.length);
        assertEquals(0.0, HOOK.method_1022(points[0]));
        assertEquals(0.0, HAND.method_1022(points[points.length - 1]));
        // Node 28 below -0.3 means it hangs at least 0.4 under the ends at 0.1.
        assertTrue(points[28].field_1351 < -0.3);
    }

    @Test
    void blocksHoldTheRopeAtTheMarginAndItComesToRest() {
        class_1937 level = new class_1937();
        // Full cubes at y -1 for x 0 to 5 and z 0 have their tops at y 0, under the whole 0.5 to
        // 5.5 span at z 0.5.
        for (int x = 0; x < 6; ++x) {
            level.blocks.put(new class_2338(x, -1, 0), class_2680.FULL_CUBE);
        }
        FishingLineDynamics rope = settle(level, 300);
        class_243[] before = rope.snapshot();
        rope.step(level, HOOK, HAND);
        class_243[] after = rope.snapshot();
        for (int i = 0; i < after.length; ++i) {
            // Each node must be at least 0.06 above those tops and must move less than 1e-6 in one
            // more step.
            assertTrue(after[i].field_1351 >= 0.06 - 1.0e-9, "node " + i);
            assertEquals(0.0, before[i].method_1022(after[i]), 1.0e-6, "node " + i);
        }
    }

    @Test
    void anEndJumpOverThreeBlocksReseedsTheRopeStraight() {
        // 2.9 blocks keeps the sagging rope; 3.1 lays it straight, then one step of gravity.
        for (double jump : new double[] {2.9, 3.1}) {
            FishingLineDynamics rope = settle(null, 300);
            rope.step(null, HOOK, HAND.method_1031(0.0, 0.0, jump));
            double middle = rope.snapshot()[28].field_1351;
            // HAND moves along z to 3.4 or 3.6; only for the 3.1 jump must node 28 sit within 0.01
            // of the ends' y of 0.1.
            assertEquals(jump > 3.0, Math.abs(middle - HOOK.field_1351) < 0.01, "jump " + jump + " left the middle at " + middle);
        }
    }
}
