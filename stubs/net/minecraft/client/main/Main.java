// Stand-in for Minecraft's client main, the example start: in a stand-in world built from the
// arguments it runs frames through class_906 and the client tick, and prints what the line drew.
// Run it with GameClassLoader as the system class loader, as the README shows.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10026;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1536;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.class_906;

/**
 * Reads the hook and player coordinates, the perspective, a frame count and any number of
 * full-cube block triples, and exits with status 2 on a bad or short list. Then, for each frame,
 * it fills a fresh state, records each submitted shape, ticks the client and prints the line's
 * ends shifted back to world coordinates.
 */
public final class Main {
    private static final String USAGE = "usage: hookX hookY hookZ playerX playerY playerZ first|third frames [blockX blockY blockZ]...";

    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        class_243 hookPos;
        class_243 playerPos;
        int frames;
        client.field_1687 = new class_1937();
        try {
            hookPos = new class_243(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]));
            playerPos = new class_243(Double.parseDouble(args[3]), Double.parseDouble(args[4]), Double.parseDouble(args[5]));
            client.field_1690.perspective = switch (args[6]) {
                case "first" -> class_5498.FIRST_PERSON;
                case "third" -> class_5498.THIRD_PERSON;
                default -> throw new IllegalArgumentException(args[6]);
            };
            frames = Integer.parseInt(args[7]);
            if ((args.length - 8) % 3 != 0) {
                throw new IllegalArgumentException("blocks");
            }
            for (int i = 8; i < args.length; i += 3) {
                client.field_1687.blocks.put(new class_2338(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2])), class_2680.FULL_CUBE);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.err.println(USAGE);
            System.exit(2);
            return;
        }

        // The player faces the hook.
        float yaw = (float) Math.toDegrees(Math.atan2(playerPos.field_1352 - hookPos.field_1352, hookPos.field_1350 - playerPos.field_1350));
        class_746 player = new class_746(playerPos, yaw);
        client.field_1724 = player;
        client.method_1561().field_4686.update(player.method_5836(1.0f), yaw);
        class_1536 hook = new class_1536(player, hookPos);
        class_906 renderer = new class_906();

        for (int frame = 1; frame <= frames; ++frame) {
            class_10026 state = new class_10026();
            renderer.method_62443(hook, state, 1.0f);
            List<class_4588> drawn = new ArrayList<>();
            class_11659 collector = (poseStack, layer, submitted) -> {
                class_4588 consumer = new class_4588();
                submitted.render(new class_4587.class_4665(), consumer);
                drawn.add(consumer);
            };
            renderer.method_3974(state, new class_4587(), collector, new class_12075());
            client.method_1574();

            // Vertices are relative to the state's position.
            class_243 origin = new class_243(state.field_53325, state.field_53326, state.field_53327);
            List<class_243> line = drawn.get(1).positions.stream().map(origin::method_1019).toList();
            String ends = "-";
            if (!line.isEmpty()) {
                class_243 lowest = line.stream().min((a, b) -> Double.compare(a.field_1351, b.field_1351)).get();
                ends = String.format("hook end %s, hand end %s, lowest %s", format(line.get(0)), format(line.get(line.size() - 1)), format(lowest));
            }
            System.out.printf("frame %d: %d vertices, %s, hand %s%n", frame, line.size(), ends, format(renderer.method_59755(player, 0.0f, 1.0f)));
        }
    }

    private static String format(class_243 pos) {
        return String.format("(%.3f, %.3f, %.3f)", pos.field_1352, pos.field_1351, pos.field_1350);
    }
}
