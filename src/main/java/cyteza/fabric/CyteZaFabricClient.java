/*
 * Fabric client entry point that runs the shared mod initialization at startup.
 */
package cyteza.fabric;

import cyteza.CyteZa;

import net.fabricmc.api.ClientModInitializer;

public final class CyteZaFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        CyteZa.init();
    }
}
