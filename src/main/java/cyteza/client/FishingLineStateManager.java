/*
 * Keeps one line simulation per hook UUID across frames and drops simulations whose hook has not
 * been drawn for a while. The renderer calls getOrCreate on every draw, which stamps the access
 * time. tick evicts any id whose last stamp is more than five seconds old from both maps.
 * Concurrent maps let eviction remove entries while iterating.
 */
package cyteza.client;

import cyteza.physics.FishingLineDynamics;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_243;

public final class FishingLineStateManager {
    private static final FishingLineStateManager INSTANCE = new FishingLineStateManager();
    /**
     * An id untouched for more than 5000 ms is evicted; exactly 5000 ms still survives.
     */
    private static final long STALE_MS = 5000L;

    private final Map<UUID, FishingLineDynamics> dynamics = new ConcurrentHashMap<>();
    private final Map<UUID, Long> lastAccess = new ConcurrentHashMap<>();

    private FishingLineStateManager() {
    }

    public static FishingLineStateManager getInstance() {
        return INSTANCE;
    }

    public FishingLineDynamics getOrCreate(UUID id, class_243 hook, class_243 hand) {
        this.lastAccess.put(id, System.currentTimeMillis());
        return this.dynamics.computeIfAbsent(id, key -> new FishingLineDynamics(hook, hand));
    }

    public void tick() {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<UUID, Long>> iterator = this.lastAccess.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            // Removing through the iterator keeps the scan valid while the matching simulation is
            // dropped from the other map by the same key.
            if (now - entry.getValue() > STALE_MS) {
                this.dynamics.remove(entry.getKey());
                iterator.remove();
            }
        }
    }

    /**
     * Drops every simulation and access stamp at once.
     */
    public void clear() {
        this.dynamics.clear();
        this.lastAccess.clear();
    }
}
