/*
 * Patches the fishing hook renderer so the vanilla line is replaced by the simulated one. During
 * state extraction, the hook entity's UUID is copied into the render state. At the start of the
 * render call the state is stored in a thread-local, so the argument modifier can swap the second
 * collector submission's renderer for one that calls FishingLineRenderer. Separately, for the
 * local player's own line, the returned hand position is re-projected through the camera axes with
 * FOV and aspect corrections.
 */
package cyteza.mixin.client;

import cyteza.client.FishingLineRenderStateExt;
import cyteza.client.FishingLineRenderer;

import net.minecraft.class_10026;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1536;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_746;
import net.minecraft.class_906;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_906.class)
public abstract class FishingHookRendererMixin {
    /**
     * The aspect ratio the horizontal correction is normalised against; at a 16:9 window its
     * factor is 1.
     */
    @Unique
    private static final float cyteZa$REFERENCE_ASPECT_RATIO = 16.0f / 9.0f;

    /**
     * The argument modifier only sees the renderer argument, so this hands it the render state set
     * at HEAD of the same render call on the same thread.
     */
    @Unique
    private static final ThreadLocal<class_10026> cyteZa$RENDER_STATE = new ThreadLocal<>();

    /**
     * Runs after vanilla fills the state, so every extracted state gets the UUID of the hook it
     * came from.
     */
    @Inject(method = "method_62443(Lnet/minecraft/class_1536;Lnet/minecraft/class_10026;F)V", at = @At("TAIL"))
    private void cyteZa$storeHookId(class_1536 hook, class_10026 state, float partialTick, CallbackInfo ci) {
        if (state instanceof FishingLineRenderStateExt ext) {
            ext.cyteZa$setHookId(hook.method_5667());
        }
    }

    @Inject(method = "method_59755(Lnet/minecraft/class_1657;FF)Lnet/minecraft/class_243;", at = @At("RETURN"), cancellable = true)
    private void cyteZa$correctFirstPersonHandPos(class_1657 owner, float swing, float partialTicks, CallbackInfoReturnable<class_243> cir) {
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        // Only the local player's own line is corrected, and only when the camera-type option
        // check passes; all other owners keep the vanilla position.
        if (player == null || owner != player || !minecraft.field_1690.method_31044().method_31034()) {
            return;
        }

        class_4184 camera = minecraft.method_1561().field_4686;
        if (camera == null) {
            return;
        }

        cir.setReturnValue(cyteZa$correctHandPos(minecraft, camera, player, partialTicks, cir.getReturnValue()));
    }

    @Inject(method = "method_3974(Lnet/minecraft/class_10026;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("HEAD"))
    private void cyteZa$storeRenderState(class_10026 state, class_4587 poseStack, class_11659 collector, class_12075 cameraState, CallbackInfo ci) {
        cyteZa$RENDER_STATE.set(state);
    }

    /**
     * Targets the second call to the collector submit method in the render method and replaces its
     * third argument, the submitted renderer; the lambda captures the state and the line width at
     * this moment.
     */
    @ModifyArg(
        method = "method_3974(Lnet/minecraft/class_10026;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_11659;method_73483(Lnet/minecraft/class_4587;Lnet/minecraft/class_1921;Lnet/minecraft/class_11659$class_11660;)V",
            ordinal = 1
        ),
        index = 2
    )
    private class_11659.class_11660 cyteZa$replaceVanillaLine(class_11659.class_11660 vanillaRenderer) {
        class_10026 state = cyteZa$RENDER_STATE.get();
        // With no stored state on this thread, the vanilla line renderer is left in place.
        if (state == null) {
            return vanillaRenderer;
        }

        float lineWidth = class_310.method_1551().method_22683().method_75291();
        return (pose, consumer) -> FishingLineRenderer.render(state, pose, consumer, lineWidth);
    }

    /**
     * Splits the hand's offset from the eye into camera forward, up and right parts. The up and
     * right parts are rescaled so the line start follows the current FOV and window shape, and the
     * result is added back to the eye.
     */
    @Unique
    private static class_243 cyteZa$correctHandPos(class_310 minecraft, class_4184 camera, class_746 player, float partialTicks, class_243 handPos) {
        class_243 eyePos = player.method_5836(partialTicks);
        Vector3f forward = new Vector3f(camera.method_19335());
        Vector3f up = new Vector3f(camera.method_19336());
        // The third camera axis is negated so it serves as the right axis for the decomposition.
        Vector3f right = new Vector3f(camera.method_35689()).negate();
        Vector3f viewVector = new Vector3f(
            (float) (handPos.field_1352 - eyePos.field_1352),
            (float) (handPos.field_1351 - eyePos.field_1351),
            (float) (handPos.field_1350 - eyePos.field_1350)
        );

        float baseFov = minecraft.field_1690.method_41808().method_41753();
        float actualFov = ((GameRendererAccessor) minecraft.field_1773).cyteZa$invokeGetFov(camera, partialTicks, true);
        // The integer width is divided by a float height, so the aspect ratio keeps its fraction.
        float realAspect = minecraft.method_22683().method_4489() / (float) minecraft.method_22683().method_4506();
        // This is the ratio of the actual to the base half-FOV tangents; for example, a base of 70
        // and an actual of 70 give 1, leaving up and right unscaled.
        float tanRatio = (float) (Math.tan(Math.toRadians(actualFov / 2.0f)) / Math.tan(Math.toRadians(baseFov / 2.0f)));
        float forwardComponent = viewVector.dot(forward);
        float upComponent = viewVector.dot(up) * tanRatio;
        // The right component is also scaled by the reference aspect over the real aspect; a 4:3
        // window gives 1.778 / 1.333 ≈ 1.33.
        float rightComponent = viewVector.dot(right) * tanRatio * (cyteZa$REFERENCE_ASPECT_RATIO / realAspect);
        Vector3f corrected = new Vector3f(forward).mul(forwardComponent).add(new Vector3f(up).mul(upComponent)).add(new Vector3f(right).mul(rightComponent));

        // When the player check passes, the vertical gap between the camera position and the eye
        // is added; otherwise no offset applies.
        float crouchOffset = player.method_24828() ? (float) (camera.method_71156().field_1351 - eyePos.field_1351) : 0.0f;
        return new class_243(eyePos.field_1352 + corrected.x, eyePos.field_1351 + corrected.y + crouchOffset, eyePos.field_1350 + corrected.z);
    }
}
