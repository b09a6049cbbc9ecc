/*
 * Checks that booting applied each of the four cyteza.mixin.client mixins to exactly the target at
 * the same index in targets, and that it created exactly one client entrypoint, a
 * CyteZaFabricClient.
 */
package cyteza.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.fabricmc.loader.GameClassLoader;
import net.minecraft.class_10026;
import net.minecraft.class_310;
import net.minecraft.class_757;
import net.minecraft.class_906;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;

class CyteZaFabricClientTest {
    @Test
    void bootAppliesEveryMixinAndCallsTheClientEntrypoint() {
        List<Class<?>> targets = List.of(class_10026.class, class_906.class, class_757.class, class_310.class);
        List<String> mixins = List.of("FishingHookRenderStateMixin", "FishingHookRendererMixin", "GameRendererAccessor", "MinecraftMixin");
        // Mixin records an applied mixin on the mixin's own class info, with its targets.
        for (int i = 0; i < mixins.size(); ++i) {
            List<String> appliedTo = Mixins.getMixinsForClass("cyteza.mixin.client." + mixins.get(i)).stream().flatMap(mixin -> mixin.getTargetClasses().stream()).toList();
            // Mixin reports targets in internal form, with slashes, so the class name is converted
            // before comparing.
            assertEquals(List.of(targets.get(i).getName().replace('.', '/')), appliedTo);
        }
        assertEquals(List.of(CyteZaFabricClient.class), GameClassLoader.CLIENT_ENTRYPOINTS.stream().map(Object::getClass).toList());
    }
}
