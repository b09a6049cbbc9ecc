package cyteza.mixin.client;

import cyteza.client.FishingLineStateManager;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every injection below runs on the one shared FishingLineStateManager instance.
 */
@Mixin(class_310.class)
public abstract class MinecraftMixin {
    /**
     * Drops the ropes that have not been drawn for over 5 s, once per client tick.
     */
    @Inject(method = "method_1574()V", at = @At("TAIL"))
    private void cyteZa$tickFishingLines(CallbackInfo ci) {
        // Runs after the vanilla tick body, so ropes are dropped on the client tick and not per
        // frame.
        FishingLineStateManager.getInstance().tick();
    }

    /**
     * Drops every rope when the client leaves its world.
     */
    @Inject(method = "method_18096(Lnet/minecraft/class_437;Z)V", at = @At("TAIL"))
    private void cyteZa$clearFishingLines(class_437 screen, boolean transferring, CallbackInfo ci) {
        // Runs after vanilla has left the level, so no rope outlives the world it was drawn in.
        FishingLineStateManager.getInstance().clear();
    }
}
