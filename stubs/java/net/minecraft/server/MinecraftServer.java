// Minecraft stand-in.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final List<TickTask> tasks = new ArrayList<>();
    private int tickCount;

    public MinecraftServer() { ServerLifecycleHooks.handleServerAboutToStart(this); }
    public ServerLevel overworld() { return overworld; }
    /**
     * Only the overworld exists here; Minecraft also runs Nether and End levels.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return dimension.equals(Level.OVERWORLD) ? overworld : null; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public int getTickCount() { return tickCount; }
    public void tell(TickTask task) { tasks.add(task); }

    public void tickServer() {
        tickCount++;
        for (TickTask task : List.copyOf(tasks)) {
            if (task.getTick() <= tickCount) {
                tasks.remove(task);
                task.run();
            }
        }
        overworld.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
