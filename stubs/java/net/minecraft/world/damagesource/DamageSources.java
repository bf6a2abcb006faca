// Minecraft stand-in.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource thrown(Entity causingEntity, @Nullable Entity owner) {
        // New type per call; Minecraft uses its registry.
        return new DamageSource(Holder.direct(new DamageType("thrown")), causingEntity, owner);
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource(Holder.direct(new DamageType("explosion")), source, attacker);
    }
}
