// Stand-in for Fabric Loader: set as the JVM's system class loader
// (-Djava.system.class.loader=net.fabricmc.loader.GameClassLoader), it boots Mixin with the
// configs that fabric.mod.json names, calls the mod's client entrypoints and passes every
// net.minecraft and cyteza class through Mixin's transformer.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class GameClassLoader extends ClassLoader {
    /** The client entrypoints created and called at boot. */
    public static final List<ClientModInitializer> CLIENT_ENTRYPOINTS = new ArrayList<>();

    private IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("cyteza.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (this.getClassLoadingLock(name)) {
            Class<?> loaded = this.findLoadedClass(name);
            if (loaded == null) {
                this.boot();
                byte[] bytes = this.transformer.transformClassBytes(name, name, readClass(this.getParent(), name));
                loaded = this.defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }

    static byte[] readClass(ClassLoader loader, String name) throws ClassNotFoundException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /**
     * Runs once, before the first game or mod class is defined: the transformer is set before the
     * entrypoints load, so their classes come back through here already booted.
     */
    private void boot() {
        if (this.transformer != null) {
            return;
        }
        try (InputStream in = this.getParent().getResourceAsStream("fabric.mod.json")) {
            JsonObject mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            MixinBootstrap.init();
            // Reads each mixins entry as a plain string; Fabric Loader also accepts an object
            // naming config and environment, on which getAsString here throws.
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            this.transformer = ((LoaderMixinService) MixinService.getService()).transformerFactory.createTransformer();
            // Runs only the client entrypoints, each given as a class name string; Fabric Loader
            // runs the main entrypoints before these and also accepts an object with a value field
            // and an optional adapter.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ClientModInitializer initializer = (ClientModInitializer) this.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
                CLIENT_ENTRYPOINTS.add(initializer);
                initializer.onInitializeClient();
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("boot failed", e);
        }
    }
}
