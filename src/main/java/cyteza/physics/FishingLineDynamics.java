/*
 * Simulates a fishing line as a chain of 58 point masses held in parallel coordinate arrays, with
 * node 0 pinned to the hook and the last node pinned to the hand. Each call to step advances one
 * tick. Interior nodes integrate with Verlet, where velocity is the gap between the current and
 * previous position. The endpoints are then pinned, and sixteen passes of segment-length
 * constraints run, each followed by block push-out. A final collision pass damps velocity at
 * contacts before the endpoints are pinned again. snapshot copies the node positions out for
 * callers.
 */
package cyteza.physics;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;

/**
 * Position-based Verlet rope between a bobber (pos[0]) and a fisherman's
 * rod tip (pos[NODE_COUNT-1]).
 *
 *  - the hook and the hand are pinned tight
 *  - the middle sags downward under gravity
 *  - block collision corrects positions during every constraint pass
 *  - collision response strips velocity along contact normals to stop vibration
 *  - "stuck" detection freezes nodes after sustained box contact
 *  - a large per-tick endpoint jump re-seeds the rope as a straight line
 */
public final class FishingLineDynamics {

    /**
     * 58 nodes give 57 segments. NODE_COUNT - 1 divides the endpoint distance into the rest
     * length, and snapshot returns exactly this many positions.
     */
    public static final int NODE_COUNT = 58;

    /**
     * Subtracted from the Y velocity of every interior node each tick. With DAMPING at 0.95, a
     * falling node settles where v = 0.95v - 0.0008, which is 0.016 per tick downward.
     */
    private static final double GRAVITY = 0.0008;
    private static final double DAMPING = 0.95;
    /**
     * Solver passes per tick. More passes bring the chain closer to its rest lengths, and each
     * pass also runs block push-out when a level is given.
     */
    private static final int CONSTRAINT_ITERS = 16;
    private static final double CONSTRAINT_STIFFNESS = 1.0;
    /**
     * Caps each per-segment correction vector, so a stretched rope closes in over several passes
     * instead of snapping. When a neighbour is pinned, the free node receives twice the capped
     * value, 0.05.
     */
    private static final double MAX_CONSTRAINT_CORRECTION = 0.025;
    /**
     * Floor for the rest segment length. At an endpoint distance of 1.0, 1/57 ≈ 0.0175 is raised
     * to 0.035, so the rest line totals 1.995 and the extra length sags.
     */
    private static final double MIN_SEG_LEN = 0.035;
    /** Max single-tick endpoint jump; exceeded -> re-seed the rope */
    private static final double RESEED_DISTANCE = 3.0;
    /** Distance around each collision box within which a node counts as touching it */
    private static final double CONTACT_MARGIN = 0.06;
    /** Factor applied to the tangential velocity of contacted nodes */
    private static final double CONTACT_FRICTION = 0.15;
    /** Number of ticks a node must be in contact before it's "resting" */
    private static final int RESTING_TICKS = 3;

    /**
     * Current node positions: index 0 is the hook and NODE_COUNT - 1 is the hand.
     */
    private final double[] px = new double[NODE_COUNT];
    private final double[] py = new double[NODE_COUNT];
    private final double[] pz = new double[NODE_COUNT];
    /**
     * Positions from the previous tick. Verlet reads velocity as current minus these, so writing
     * them is how the code sets or removes a node's velocity.
     */
    private final double[] ox = new double[NODE_COUNT];
    private final double[] oy = new double[NODE_COUNT];
    private final double[] oz = new double[NODE_COUNT];
    /**
     * Counts consecutive steps each node has been in contact in keepOutOfBlocks. It resets to 0 on
     * any step without contact and on re-seed.
     */
    private final int[] contactTicks = new int[NODE_COUNT];
    private double restSegLen = MIN_SEG_LEN;
    private boolean initialized = false;

    public FishingLineDynamics(class_243 hook, class_243 hand) {
        seed(hook, hand);
    }

    /**
     * Advances the rope one tick toward the given hook and hand positions. A null level skips both
     * collision passes.
     */
    public void step(class_1937 level, class_243 hook, class_243 hand) {
        if (!this.initialized || this.needsReseed(hook, hand)) {
            this.seed(hook, hand);
        }

        // Rest length targets the real distance between the endpoints
        double dist = hook.method_1022(hand);
        // Example: endpoints 2.85 apart give 2.85 / 57 = 0.05 per segment.
        this.restSegLen = Math.max(dist / (NODE_COUNT - 1), MIN_SEG_LEN);

        // 1. Verlet integration step for interior nodes
        for (int i = 1; i < NODE_COUNT - 1; i++) {
            double vx = (this.px[i] - this.ox[i]) * DAMPING;
            // Gravity is added after damping, so this tick's gravity is not scaled by DAMPING.
            double vy = (this.py[i] - this.oy[i]) * DAMPING - GRAVITY;
            double vz = (this.pz[i] - this.oz[i]) * DAMPING;
            // The old position must be saved before moving; otherwise the next tick could not
            // recover this tick's velocity.
            this.ox[i] = this.px[i];
            this.oy[i] = this.py[i];
            this.oz[i] = this.pz[i];
            this.px[i] += vx;
            this.py[i] += vy;
            this.pz[i] += vz;
        }

        // 2. Pin endpoints
        this.pinEndpoints(hook, hand);

        // 3. Distance-constraint solver
        for (int iter = 0; iter < CONSTRAINT_ITERS; iter++) {
            for (int i = 0; i < NODE_COUNT - 1; i++) {
                double dx = this.px[i + 1] - this.px[i];
                double dy = this.py[i + 1] - this.py[i];
                double dz = this.pz[i + 1] - this.pz[i];
                double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // Coincident nodes have no direction to correct along, and skipping them avoids
                // dividing by zero.
                if (len < 1.0E-8) continue;

                // Each node gets half the relative excess. A segment of 0.1 with rest 0.05 gives
                // diff 0.25 and a 0.025 correction per side. A compressed segment gives a negative
                // diff, which pushes the nodes apart.
                double diff = (len - this.restSegLen) / len * 0.5;
                double cx = dx * diff * CONSTRAINT_STIFFNESS;
                double cy = dy * diff * CONSTRAINT_STIFFNESS;
                double cz = dz * diff * CONSTRAINT_STIFFNESS;

                double corrMag = Math.sqrt(cx * cx + cy * cy + cz * cz);
                // Example: length 0.2 with rest 0.05 gives a 0.075 correction, which is scaled
                // down to 0.025.
                if (corrMag > MAX_CONSTRAINT_CORRECTION) {
                    double scale = MAX_CONSTRAINT_CORRECTION / corrMag;
                    cx *= scale;
                    cy *= scale;
                    cz *= scale;
                }

                // The solver never moves the endpoints. When one side is pinned, the free side
                // takes the whole correction, twice the half-share.
                boolean aFree = i != 0;
                boolean bFree = i + 1 != NODE_COUNT - 1;
                if (aFree && bFree) {
                    px[i] += cx; py[i] += cy; pz[i] += cz;
                    px[i + 1] -= cx; py[i + 1] -= cy; pz[i + 1] -= cz;
                } else if (aFree) {
                    px[i] += cx * 2; py[i] += cy * 2; pz[i] += cz * 2;
                } else if (bFree) {
                    px[i + 1] -= cx * 2; py[i + 1] -= cy * 2; pz[i + 1] -= cz * 2;
                }
            }
            if (level != null) {
                // Running push-out inside every pass stops later passes from dragging nodes back
                // into blocks.
                this.positionCorrectBlocks(level);
            }
        }

        // 4. Collision ejection
        if (level != null) {
            // Runs once after all passes. Unlike the in-pass correction, it also adjusts velocity
            // and contact counters.
            this.keepOutOfBlocks(level);
        }

        // 5. Pin endpoints again after all solver passes
        this.pinEndpoints(hook, hand);
    }

    /**
     * Returns a fresh array with the positions of all NODE_COUNT rope nodes.
     */
    public class_243[] snapshot() {
        // Allocates new objects on each call, so later steps do not change an array already
        // returned.
        class_243[] out = new class_243[NODE_COUNT];
        for (int i = 0; i < NODE_COUNT; i++) {
            out[i] = new class_243(this.px[i], this.py[i], this.pz[i]);
        }
        return out;
    }

    // =====================================================================
    // Helpers
    // =====================================================================

    private void pinEndpoints(class_243 hook, class_243 hand) {
        // Setting previous equal to current gives the endpoints zero Verlet velocity. step's
        // integration loop covers only interior nodes.
        this.px[0] = hook.field_1352;
        this.py[0] = hook.field_1351;
        this.pz[0] = hook.field_1350;
        this.ox[0] = hook.field_1352;
        this.oy[0] = hook.field_1351;
        this.oz[0] = hook.field_1350;

        this.px[NODE_COUNT - 1] = hand.field_1352;
        this.py[NODE_COUNT - 1] = hand.field_1351;
        this.pz[NODE_COUNT - 1] = hand.field_1350;
        this.ox[NODE_COUNT - 1] = hand.field_1352;
        this.oy[NODE_COUNT - 1] = hand.field_1351;
        this.oz[NODE_COUNT - 1] = hand.field_1350;

        double currentDist = hook.method_1022(hand);
        // Uses the same rest-length rule as seed and step.
        this.restSegLen = Math.max(currentDist / (NODE_COUNT - 1), MIN_SEG_LEN);
    }

    /**
     * Compares the endpoints pinned on the previous step with the new targets. A jump over 3.0 in
     * either one triggers a re-seed.
     */
    private boolean needsReseed(class_243 hook, class_243 hand) {
        double dHook = dist(this.px[0], this.py[0], this.pz[0], hook.field_1352, hook.field_1351, hook.field_1350);
        double dHand = dist(this.px[NODE_COUNT - 1], this.py[NODE_COUNT - 1], this.pz[NODE_COUNT - 1], hand.field_1352, hand.field_1351, hand.field_1350);
        return dHook > RESEED_DISTANCE || dHand > RESEED_DISTANCE;
    }

    /**
     * Lays every node evenly on the straight line from hook to hand with zero velocity. t runs
     * from 0 at the hook to 1 at the hand in 57 equal steps.
     */
    private void seed(class_243 hook, class_243 hand) {
        double dist = hook.method_1022(hand);
        this.restSegLen = Math.max(dist / (NODE_COUNT - 1), MIN_SEG_LEN);

        for (int i = 0; i < NODE_COUNT; ++i) {
            double t = i / (double) (NODE_COUNT - 1);
            this.px[i] = lerp(t, hook.field_1352, hand.field_1352);
            this.py[i] = lerp(t, hook.field_1351, hand.field_1351);
            this.pz[i] = lerp(t, hook.field_1350, hand.field_1350);
            this.ox[i] = this.px[i];
            this.oy[i] = this.py[i];
            this.oz[i] = this.pz[i];
            // Clearing contact counts keeps stale resting state from freezing nodes at their new
            // positions.
            this.contactTicks[i] = 0;
        }
        this.initialized = true;
    }

    /** Pushes any interior node out of nearby block collision boxes; runs during
     *  every constraint pass so the rope tracks surfaces immediately. */
    private void positionCorrectBlocks(class_1937 level) {
        // Scans the 3x3x3 block cells around the cell holding each interior node. A zero bias
        // moves nodes only out to the contact margin.
        for (int i = 1; i < NODE_COUNT - 1; i++) {
            class_2338 base = class_2338.method_49637(this.px[i], this.py[i], this.pz[i]);
            for (int bx = base.method_10263() - 1; bx <= base.method_10263() + 1; ++bx) {
                for (int by = base.method_10264() - 1; by <= base.method_10264() + 1; ++by) {
                    for (int bz = base.method_10260() - 1; bz <= base.method_10260() + 1; ++bz) {
                        class_2338 bp = new class_2338(bx, by, bz);
                        class_265 shape = level.method_8320(bp).method_26220(level, bp);
                        if (shape.method_1110()) continue;
                        for (class_238 localBox : shape.method_1090()) {
                            class_238 box = localBox.method_996(bp);
                            // Each box sees the node as already moved by earlier boxes, so visit
                            // order can change the end position where boxes overlap.
                            double[] r = eject(this.px[i], this.py[i], this.pz[i], box, 0.0);
                            if (r != null) {
                                this.px[i] = r[0];
                                this.py[i] = r[1];
                                this.pz[i] = r[2];
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Final contact pass. It ejects each interior node with a small extra bias, then rewrites its
     * previous position so the next integration carries only a damped tangential velocity.
     */
    private void keepOutOfBlocks(class_1937 level) {
        for (int i = 1; i < NODE_COUNT - 1; ++i) {
            class_2338 baseCurr = class_2338.method_49637(this.px[i], this.py[i], this.pz[i]);
            class_2338 basePrev = class_2338.method_49637(this.ox[i], this.oy[i], this.oz[i]);
            // The scan covers the cells of both the current and previous position, plus one cell
            // on each side, so a node that crossed a cell boundary this tick checks blocks around
            // both ends of its move.
            int minBx = Math.min(baseCurr.method_10263(), basePrev.method_10263()) - 1;
            int maxBx = Math.max(baseCurr.method_10263(), basePrev.method_10263()) + 1;
            int minBy = Math.min(baseCurr.method_10264(), basePrev.method_10264()) - 1;
            int maxBy = Math.max(baseCurr.method_10264(), basePrev.method_10264()) + 1;
            int minBz = Math.min(baseCurr.method_10260(), basePrev.method_10260()) - 1;
            int maxBz = Math.max(baseCurr.method_10260(), basePrev.method_10260()) + 1;

            double ax = this.px[i];
            double ay = this.py[i];
            double az = this.pz[i];
            double cnx = 0, cny = 0, cnz = 0;
            boolean hit = false;

            for (int bx = minBx; bx <= maxBx; bx++) {
                for (int by = minBy; by <= maxBy; by++) {
                    for (int bz = minBz; bz <= maxBz; bz++) {
                        class_2338 bp = new class_2338(bx, by, bz);
                        class_265 shape = level.method_8320(bp).method_26220(level, bp);
                        if (shape.method_1110()) continue;
                        for (class_238 localBox : shape.method_1090()) {
                            class_238 box = localBox.method_996(bp);
                            double[] result = eject(ax, ay, az, box, 0.002);
                            if (result != null) {
                                ax = result[0]; ay = result[1]; az = result[2];
                                // Normals from all touched boxes are summed, so at an inner corner
                                // two faces combine into a diagonal normal.
                                cnx += result[3]; cny += result[4]; cnz += result[5];
                                hit = true;
                            }
                        }
                    }
                }
            }

            if (hit) {
                this.contactTicks[i]++;
                double nLen = Math.sqrt(cnx*cnx + cny*cny + cnz*cnz);
                // When the normals nearly cancel, they are left unnormalized, and the projection
                // below then removes little.
                if (nLen > 1e-6) { cnx /= nLen; cny /= nLen; cnz /= nLen; }

                double vx = this.px[i] - this.ox[i];
                double vy = this.py[i] - this.oy[i];
                double vz = this.pz[i] - this.oz[i];
                double dot = vx * cnx + vy * cny + vz * cnz;
                // Removes the velocity component along the contact normal, leaving only motion
                // along the surface.
                vx -= dot * cnx; vy -= dot * cny; vz -= dot * cnz;

                // A node freezes only after three consecutive contacting steps. The first two
                // contacts keep 15% of the tangential velocity.
                boolean resting = this.contactTicks[i] >= RESTING_TICKS;
                if (resting) {
                    vx = 0; vy = 0; vz = 0;
                } else {
                    vx *= CONTACT_FRICTION; vy *= CONTACT_FRICTION; vz *= CONTACT_FRICTION;
                }

                this.px[i] = ax; this.py[i] = ay; this.pz[i] = az;
                // Setting previous to position minus velocity is how the chosen velocity is stored
                // for the next Verlet step.
                this.ox[i] = ax - vx; this.oy[i] = ay - vy; this.oz[i] = az - vz;
            } else {
                this.contactTicks[i] = 0;
            }
        }
    }

    /**
     * Computes the position to push node (x,y,z) out of a given AABB.
     * If already outside margin, returns null (ignore).
     * If inside, pushes to nearest face.
     * If just near (within margin), places it at margin distance from the surface.
     * 
     * Returns an array of: {targetX, targetY, targetZ, normalX, normalY, normalZ}
     */
    private static double[] eject(double x, double y, double z, class_238 box, double extraBias) {
        // Nodes outside the box grown by CONTACT_MARGIN on every side are ignored.
        if (!box.method_1014(CONTACT_MARGIN).method_1008(x, y, z)) return null;

        // Clamping gives the point of the box closest to the node, which the outside case uses.
        double cx = Math.max(box.field_1323, Math.min(x, box.field_1320));
        double cy = Math.max(box.field_1322, Math.min(y, box.field_1325));
        double cz = Math.max(box.field_1321, Math.min(z, box.field_1324));
        // The comparisons are strict, so a node exactly on a face counts as outside.
        boolean inside = x > box.field_1323 && x < box.field_1320 && y > box.field_1322 && y < box.field_1325 && z > box.field_1321 && z < box.field_1324;

        if (inside) {
            // Find nearest face to eject out
            double dx1 = Math.abs(x - box.field_1323);
            double dx2 = Math.abs(box.field_1320 - x);
            double dy1 = Math.abs(y - box.field_1322);
            double dy2 = Math.abs(box.field_1325 - y);
            double dz1 = Math.abs(z - box.field_1321);
            double dz2 = Math.abs(box.field_1324 - z);
            double min = dx1;
            double tx = box.field_1323 - (CONTACT_MARGIN + extraBias), ty = y, tz = z;
            double nx = -1, ny = 0, nz = 0;
            // Strict < means that on ties the face tested first wins, in the order -x, +x, -y, +y,
            // -z, +z. Example: in a unit box at the origin, (0.5, 0.9, 0.5) is 0.1 from the top.
            // With bias 0.002 it moves to y = 1.062 with normal (0,1,0).
            if (dx2 < min) { min = dx2; tx = box.field_1320 + (CONTACT_MARGIN + extraBias); ty = y; tz = z; nx = 1; ny = 0; nz = 0; }
            if (dy1 < min) { min = dy1; tx = x; ty = box.field_1322 - (CONTACT_MARGIN + extraBias); tz = z; nx = 0; ny = -1; nz = 0; }
            if (dy2 < min) { min = dy2; tx = x; ty = box.field_1325 + (CONTACT_MARGIN + extraBias); tz = z; nx = 0; ny = 1; nz = 0; }
            if (dz1 < min) { min = dz1; tx = x; ty = y; tz = box.field_1321 - (CONTACT_MARGIN + extraBias); nx = 0; ny = 0; nz = -1; }
            if (dz2 < min) { tx = x; ty = y; tz = box.field_1324 + (CONTACT_MARGIN + extraBias); nx = 0; ny = 0; nz = 1; }
            return new double[]{tx, ty, tz, nx, ny, nz};
        } else {
            // Outside but in margin band: place at margin distance from the surface
            double ddx = x - cx, ddy = y - cy, ddz = z - cz;
            double distSq = ddx*ddx + ddy*ddy + ddz*ddz;
            // A node within 1e-4 of the surface, including one exactly on a face, has no usable
            // direction and is left alone.
            if (distSq > CONTACT_MARGIN * CONTACT_MARGIN || distSq < 1e-8) return null;
            double d = Math.sqrt(distSq);
            double nnx = ddx / d, nny = ddy / d, nnz = ddz / d;
            double distTo = CONTACT_MARGIN + extraBias;
            // Pushes along the line from the closest point, which is diagonal near an edge or
            // corner. Example: a node 0.03 above a top face moves to 0.06 plus bias above it.
            return new double[]{cx + nnx * distTo, cy + nny * distTo, cz + nnz * distTo, nnx, nny, nnz};
        }
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /**
     * Plain Euclidean distance, used only by needsReseed.
     */
    private static double dist(double ax, double ay, double az, double bx, double by, double bz) {
        double dx = bx - ax, dy = by - ay, dz = bz - az;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
