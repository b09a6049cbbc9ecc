/*
 * Adds a per-instance hook UUID field to the fishing hook render state, so that type implements
 * the extension interface.
 */
package cyteza.mixin.client;

import cyteza.client.FishingLineRenderStateExt;

import java.util.UUID;

import net.minecraft.class_10026;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10026.class)
public abstract class FishingHookRenderStateMixin implements FishingLineRenderStateExt {
    /**
     * Stays null until state extraction sets it; while null, the line renderer draws nothing.
     */
    @Unique
    private UUID cyteZa$hookId;

    @Override
    public UUID cyteZa$getHookId() {
        return this.cyteZa$hookId;
    }

    @Override
    public void cyteZa$setHookId(UUID hookId) {
        this.cyteZa$hookId = hookId;
    }
}
