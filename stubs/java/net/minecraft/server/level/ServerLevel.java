// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension); }
    public Entity getEntity(UUID id) { return entities(Entity.class).filter(entity -> entity.getUUID().equals(id)).findFirst().orElse(null); }

    /**
     * Sends nothing, unlike Minecraft, which sends particle packets to players.
     */
    public void sendParticles(ParticleOptions type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {}
}
