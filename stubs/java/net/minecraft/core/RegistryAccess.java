// Minecraft stand-in.
package net.minecraft.core;

import com.google.gson.Gson;
import java.io.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> registry) {
        // Unlike Minecraft, each lookup parses a classpath JSON file as a DamageType.
        return key -> {
            InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream("data/" + key.location().getNamespace()
                    + "/" + registry.location().getPath() + "/" + key.location().getPath() + ".json");
            if (in == null) {
                throw new IllegalStateException("Missing key in " + registry.location() + ": " + key.location());
            }
            return new Holder.Reference<>(key, (E) new Gson().fromJson(new InputStreamReader(in), DamageType.class));
        };
    }
}
