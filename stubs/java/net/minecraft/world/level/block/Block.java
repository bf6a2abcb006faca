// Minecraft stand-in.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final BlockState defaultState = new BlockState(this, Direction.NORTH);
    /**
     * Each block owns its own unregistered item.
     */
    private final Item item = new Item(new Item.Properties());

    public Block(String id) { this.id = id; }
    public BlockState defaultBlockState() { return defaultState; }
    public Item asItem() { return item; }

    @Override
    public String toString() { return id; }
}
