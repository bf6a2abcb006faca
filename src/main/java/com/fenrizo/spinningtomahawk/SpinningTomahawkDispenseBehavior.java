package com.fenrizo.spinningtomahawk;

import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.item.SpinningTomahawkItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * The dispenser turns an empty or shrunken return value back into its slot contents, so execute
 * must hand back the same stack after shrinking it.
 */
public class SpinningTomahawkDispenseBehavior extends DefaultDispenseItemBehavior {
    @Override
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        Level level = source.level();
        Direction direction = source.state().getValue(DispenserBlock.FACING);
        BlockPos spawnPos = source.pos().relative(direction);

        // A stack whose item is not a SpinningTomahawkItem makes createAxe return null. That stack
        // is returned unchanged and nothing is spawned or consumed.
        SpinningTomahawkEntity axe = createAxe(stack, level);
        if (axe == null) {
            return stack;
        }

        // The +0.5 offsets centre the entity in the block in front. For example, a dispenser at
        // (10,64,5) facing east spawns it at (11.5,64.5,5.5).
        axe.setPos(spawnPos.getX() + 0.5, spawnPos.getY() + 0.5, spawnPos.getZ() + 0.5);
        axe.setYRot(direction.toYRot());
        // Pitch -90 points straight up and 90 points straight down; horizontal facings keep a
        // level throw.
        axe.setXRot(direction == Direction.UP ? -90.0F : direction == Direction.DOWN ? 90.0F : 0.0F);

        // The facing's unit normal is scaled to 1.5 blocks per tick. For example, north (0,0,-1)
        // becomes (0,0,-1.5).
        axe.setDeltaMovement(Vec3.atLowerCornerOf(direction.getNormal()).scale(1.5D));

        // Remember which dispenser slot the tomahawk came from
        if (source.blockEntity() instanceof DispenserBlockEntity dispenser) {
            axe.setDispenserPos(source.pos());
            // The first slot holding the same stack object, or an equal item with equal
            // components, is taken. With several identical tomahawks the lowest slot wins, and if
            // none matches no slot is recorded.
            for (int i = 0; i < dispenser.getContainerSize(); i++) {
                ItemStack slotStack = dispenser.getItem(i);
                if (slotStack == stack || ItemStack.isSameItemSameComponents(slotStack, stack)) {
                    axe.setDispenserSlot(i);
                    break;
                }
            }
        }

        level.addFreshEntity(axe);
        // Shrinking happens only after the entity has spawned, so a failed createAxe never uses up
        // an item.
        stack.shrink(1);
        return stack;
    }

    private SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
        if (stack.getItem() instanceof SpinningTomahawkItem item) {
            return item.createAxe(stack, level);
        }
        return null;
    }
}
