// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "dimension")),
            ResourceLocation.fromNamespaceAndPath("minecraft", "overworld"));
    /**
     * Fixed to false, so code always takes the server branch, whereas Minecraft sets this per
     * level.
     */
    public final boolean isClientSide = false;
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) { this.server = server; this.dimension = dimension; }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    protected <T extends Entity> Stream<T> entities(Class<T> type) {
        return entities.stream().filter(entity -> type.isInstance(entity) && !entity.isRemoved()).map(type::cast);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities(type).filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    public Player getPlayerByUUID(UUID id) { return entities(Player.class).filter(player -> player.getUUID().equals(id)).findFirst().orElse(null); }

    public Player getNearestPlayer(Entity entity, double distance) {
        return entities(Player.class).filter(player -> player.distanceToSqr(entity) < distance * distance)
                .min(Comparator.comparingDouble(player -> player.distanceToSqr(entity))).orElse(null);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Stores the state with no neighbour updates, block-entity handling or change check, and
     * always returns true.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); return true; }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = blocks.remove(pos);
        if (state == null) { return false; }
        if (dropBlock) {
            Vec3 centre = Vec3.atCenterOf(pos);
            // Drops one item of the block's item instead of rolling the block's loot table as
            // Minecraft does.
            addFreshEntity(new ItemEntity(this, centre.x, centre.y, centre.z, new ItemStack(state.getBlock().asItem())));
        }
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) { blockEntities.put(blockEntity.getBlockPos(), blockEntity); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Only damages living entities, with no broken blocks, knockback or exposure check, and the
     * interaction argument is ignored, unlike Minecraft.
     */
    public void explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 centre = new Vec3(x, y, z);
        for (LivingEntity target : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(radius * 2.0F), LivingEntity::isAlive)) {
            double impact = 1.0D - Math.sqrt(target.position().distanceToSqr(centre)) / (radius * 2.0F);
            if (impact > 0.0D) { target.hurt(damageSources.explosion(source, source), (float) (impact * 7.0D * radius)); }
        }
    }

    public void addParticle(ParticleOptions type, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}
    public ResourceKey<Level> dimension() { return dimension; }
    public long getGameTime() { return gameTime; }
    public MinecraftServer getServer() { return server; }
    public RegistryAccess registryAccess() { return registryAccess; }
    public DamageSources damageSources() { return damageSources; }

    public enum ExplosionInteraction {
        NONE
    }
}
