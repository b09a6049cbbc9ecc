/*
 * Lets a fishing hook render state carry the UUID of the hook it was filled from.
 */
package cyteza.client;

import java.util.UUID;

public interface FishingLineRenderStateExt {
    UUID cyteZa$getHookId();

    void cyteZa$setHookId(UUID hookId);
}
