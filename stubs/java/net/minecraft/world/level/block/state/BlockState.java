// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonParser;
import java.io.*;
import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class BlockState {
    private static final Map<TagKey<Block>, Set<String>> TAGS = new HashMap<>();
    private final Block block;
    private final Direction facing;

    public BlockState(Block block, Direction facing) { this.block = block; this.facing = facing; }
    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean is(Block other) { return block == other; }
    /**
     * Tags load once from classpath JSON; "#" entries aren't expanded as in Minecraft, and a
     * missing file gives an empty tag.
     */
    public boolean is(TagKey<Block> tag) { return TAGS.computeIfAbsent(tag, BlockState::readTag).contains(block.toString()); }
    public Direction getValue(DirectionProperty property) { return facing; }
    public BlockState setValue(DirectionProperty property, Direction value) { return new BlockState(block, value); }

    private static Set<String> readTag(TagKey<Block> tag) {
        Set<String> ids = new HashSet<>();
        InputStream in = BlockState.class.getClassLoader().getResourceAsStream(
                "data/" + tag.location().getNamespace() + "/tags/block/" + tag.location().getPath() + ".json");
        if (in != null) {
            JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject().getAsJsonArray("values")
                    .forEach(value -> ids.add(value.getAsString()));
        }
        return ids;
    }
}
