// Minecraft stand-in.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block STONE = new Block("minecraft:stone");
    public static final Block BEDROCK = new Block("minecraft:bedrock");
    public static final Block OBSIDIAN = new Block("minecraft:obsidian");
    public static final Block NETHERITE_BLOCK = new Block("minecraft:netherite_block");
    public static final Block OAK_LOG = new Block("minecraft:oak_log");
    public static final Block OAK_LEAVES = new Block("minecraft:oak_leaves");
    public static final Block SHORT_GRASS = new Block("minecraft:short_grass");
    public static final DispenserBlock DISPENSER = new DispenserBlock("minecraft:dispenser");
}
