/*
 * Tests class_906 through the shared client that setUp rebuilds before each test. The test reads
 * the hook id that method_62443 stores in a class_10026 back through FishingLineRenderStateExt.
 * submit collects what method_3974 hands over, and drawLine replays the line into a class_4588
 * that records every vertex. method_59755 gives the hand point, which is checked against the eye
 * plus vanilla's offset as FOV, window width, camera, ground contact, player type and perspective
 * change.
 */
package cyteza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_10026;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_906;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the hook renderer as the game does, with the mod's mixins applied by the loader.
 */
class FishingHookRendererTest {
    /**
     * method_1551 returns one shared instance, so a field a test changes carries into the next
     * test unless setUp sets it again.
     */
    private final class_310 client = class_310.method_1551();
    private final class_906 renderer = new class_906();
    private class_746 player;

    @BeforeEach
    void setUp() {
        // Facing +x: forward is +x, right is +z.
        this.player = new class_746(new class_243(0.0, 64.0, 0.0), -90.0f);
        this.client.field_1724 = this.player;
        this.client.field_1687 = new class_1937();
        this.client.field_1690.perspective = class_5498.FIRST_PERSON;
        this.client.field_1773.fovModifier = 1.0f;
        // 1600 by 900 is 16:9, the aspect at which, with the modifier at 1, the hand point matches
        // vanilla's.
        this.client.method_22683().width = 1600;
        this.client.method_22683().height = 900;
        this.client.method_1561().field_4686.update(this.player.method_5836(1.0f), this.player.yaw);
    }

    private List<class_11659.class_11660> submit(class_10026 state) {
        List<class_11659.class_11660> submitted = new ArrayList<>();
        this.renderer.method_3974(state, new class_4587(), (poseStack, layer, lineRenderer) -> submitted.add(lineRenderer), new class_12075());
        return submitted;
    }

    private class_4588 drawLine(class_10026 state) {
        class_4588 consumer = new class_4588();
        // Treats the second submission as the rope line, so method_3974 must submit at least two,
        // and renders it with an empty pose into a recording consumer.
        this.submit(state).get(1).render(new class_4587.class_4665(), consumer);
        return consumer;
    }

    @Test
    void extractionStoresTheHookId() {
        class_1536 hook = new class_1536(this.player, new class_243(5.0, 64.0, 0.0));
        class_10026 state = new class_10026();
        this.renderer.method_62443(hook, state, 1.0f);
        // The cast succeeds at run time only because the mod's mixin makes class_10026 implement
        // FishingLineRenderStateExt.
        assertEquals(hook.method_5667(), ((FishingLineRenderStateExt) state).cyteZa$getHookId());
    }

    @Test
    void ropeIsDrawnAsSegmentsFromHookToHand() {
        class_10026 state = new class_10026();
        this.renderer.method_62443(new class_1536(this.player, new class_243(5.0, 64.0, 0.0)), state, 1.0f);
        class_4588 line = this.drawLine(state);

        // All 114 vertices carry one colour and the window's line width, 2.5 here.
        assertEquals(114, line.positions.size());
        assertEquals(Collections.nCopies(114, 0xFF171717), line.colors);
        assertEquals(Collections.nCopies(114, this.client.method_22683().method_75291()), line.lineWidths);
        // Positions are relative to the hook: the first is 0.25 above it, and the last is
        // field_53370 plus that 0.25, the hand.
        assertClose(new class_243(0.0, 0.25, 0.0), line.positions.get(0));
        assertClose(state.field_53370.method_1031(0.0, 0.25, 0.0), line.positions.get(113));
    }

    @Test
    void withoutHookIdNothingIsDrawnAndWithoutStateVanillaIsKept() {
        class_10026 state = new class_10026();
        // There is no method_62443 call, so this state has a hand offset but no hook id.
        state.field_53370 = new class_243(-4.5, 0.97, 0.35);
        assertTrue(this.drawLine(state).positions.isEmpty());
        // The mod's line renderer is one lambda class; vanilla's is another.
        assertNotSame(this.submit(state).get(1).getClass(), this.submit(null).get(1).getClass());
    }

    @Test
    void firstPersonHandIsCorrectedForFovAspectAndCamera() {
        class_243 eye = this.player.method_5836(1.0f);
        // Facing +x, this is 0.5 forward, 0.4 down and 0.35 right along +z.
        class_243 vanilla = eye.method_1031(0.5, -0.4, 0.35);
        // At the reference 16:9 and an unchanged FOV the correction keeps vanilla's point.
        assertClose(vanilla, this.renderer.method_59755(this.player, 0.0f, 1.0f));

        // 70 to 90 degrees scales up and right by tan(45)/tan(35); 4:3 scales right by 4/3 more.
        this.client.field_1773.fovModifier = 90.0f / 70.0f;
        this.client.method_22683().width = 1200;
        // FOV 70 times 90/70 is 90, so the half-angles are 45 and 35 and tanRatio is about 1.428:
        // down becomes about 0.571, right about 0.667, and forward stays 0.5.
        double tanRatio = Math.tan(Math.toRadians(45.0)) / Math.tan(Math.toRadians(35.0));
        assertClose(eye.method_1031(0.5, -0.4 * tanRatio, 0.35 * tanRatio * 4.0 / 3.0), this.renderer.method_59755(this.player, 0.0f, 1.0f));

        // On the ground the hand follows the camera's height below the eyes.
        this.client.field_1773.fovModifier = 1.0f;
        this.client.method_22683().width = 1600;
        this.player.onGround = true;
        // The camera y is 65.52 against an eye y of 65.62, so the expected hand y drops from 65.22
        // to 65.12.
        this.client.method_1561().field_4686.update(eye.method_1031(0.0, -0.1, 0.0), this.player.yaw);
        assertClose(vanilla.method_1031(0.0, -0.1, 0.0), this.renderer.method_59755(this.player, 0.0f, 1.0f));
    }

    @Test
    void otherPlayersAndThirdPersonKeepVanillaHand() {
        this.client.method_22683().width = 1200;
        class_243 vanilla = this.player.method_5836(1.0f).method_1031(0.5, -0.4, 0.35);
        // First proves that the 4:3 window moves this player's hand along z, so the two matches
        // below show the correction was skipped.
        assertNotEquals(vanilla.field_1350, this.renderer.method_59755(this.player, 0.0f, 1.0f).field_1350, 1.0e-3);
        assertClose(vanilla, this.renderer.method_59755(new class_1657(this.player.pos, this.player.yaw), 0.0f, 1.0f));
        this.client.field_1690.perspective = class_5498.THIRD_PERSON;
        assertClose(vanilla, this.renderer.method_59755(this.player, 0.0f, 1.0f));
    }

    private static void assertClose(class_243 expected, class_243 actual) {
        assertEquals(0.0, expected.method_1022(actual), 1.0e-4);
    }
}
