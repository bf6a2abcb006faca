// Minecraft stand-in.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(new EntityType<>(0.25F, 0.25F), level);
        setPos(x, y, z);
        this.item = item;
    }

    @Override
    public void tick() { Vec3 next = position().add(getDeltaMovement()); setPos(next.x, next.y, next.z); }
    public ItemStack getItem() { return item; }
}
