/*
 * Checks that FishingLineStateManager's cleanup runs through the mod's mixin on class_310, since
 * the class_310 methods called here do nothing to ropes. A rope counts as kept when getOrCreate
 * returns the same object, and as dropped when it returns a new one.
 */
package cyteza.client;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import cyteza.physics.FishingLineDynamics;

import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class FishingLineStateManagerTest {
    private static final class_243 HOOK = new class_243(0.0, 0.0, 0.0);
    private static final class_243 HAND = new class_243(2.0, 1.0, 0.0);

    @Test
    void clientTickDropsOnlyStaleRopesAndDisconnectDropsAll() throws InterruptedException {
        FishingLineStateManager manager = FishingLineStateManager.getInstance();
        UUID stale = UUID.randomUUID();
        UUID drawn = UUID.randomUUID();
        FishingLineDynamics staleRope = manager.getOrCreate(stale, HOOK, HAND);
        // 5.1 s is just past the 5 s limit, so at the tick only stale is old enough to drop.
        Thread.sleep(5100);
        FishingLineDynamics drawnRope = manager.getOrCreate(drawn, HOOK, HAND);

        class_310.method_1551().method_1574();
        assertSame(drawnRope, manager.getOrCreate(drawn, HOOK, HAND));
        assertNotSame(staleRope, manager.getOrCreate(stale, HOOK, HAND));

        class_310.method_1551().method_18096(null, false);
        assertNotSame(drawnRope, manager.getOrCreate(drawn, HOOK, HAND));
    }
}
