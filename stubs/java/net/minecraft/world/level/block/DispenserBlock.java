// Minecraft stand-in.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends Block {
    public static final DirectionProperty FACING = new DirectionProperty();
    private static final Map<Item, DefaultDispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();

    public DispenserBlock(String id) { super(id); }
    public static void registerBehavior(Item item, DefaultDispenseItemBehavior behavior) { DISPENSER_REGISTRY.put(item, behavior); }
    public DefaultDispenseItemBehavior getDispenseMethod(ItemStack stack) { return DISPENSER_REGISTRY.get(stack.getItem()); }

    public void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        // Takes the first non-empty slot, whereas Minecraft picks a random one; an unregistered
        // item gets null here rather than the default behaviour.
        for (int slot = 0; slot < dispenser.getContainerSize(); slot++) {
            ItemStack stack = dispenser.getItem(slot);
            if (!stack.isEmpty()) {
                dispenser.setItem(slot, getDispenseMethod(stack).dispense(new BlockSource(level, pos, state, dispenser), stack));
                return;
            }
        }
    }
}
