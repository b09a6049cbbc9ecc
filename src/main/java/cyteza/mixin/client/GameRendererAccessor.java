/*
 * Exposes the game renderer's FOV method through a Mixin invoker, so the hand correction can read
 * the current FOV.
 */
package cyteza.mixin.client;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_757.class)
public interface GameRendererAccessor {
    @Invoker("method_3196")
    float cyteZa$invokeGetFov(class_4184 camera, float partialTicks, boolean changingFov);
}
