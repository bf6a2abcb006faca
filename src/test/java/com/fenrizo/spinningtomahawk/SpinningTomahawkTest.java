/*
 * JUnit tests that drive the tomahawk mod through the stub world. JUnit builds a new instance for
 * each test, so each test gets its own server, overworld and player, while TomahawkExample.loadMod
 * registers the mod only once for the whole run. Tests place blocks, zombies and dispensers with
 * small helpers, throw by putting a new stack in a hand and going through
 * ServerPlayerGameMode.useItem, then advance the server with tick or tickUntilGone. They then
 * check health, blocks, held stacks and the live entities that all lists, reading expected numbers
 * straight from the asserts.
 */
package com.fenrizo.spinningtomahawk;

import static com.fenrizo.spinningtomahawk.example.TomahawkExample.item;
import static org.junit.jupiter.api.Assertions.*;

import com.fenrizo.spinningtomahawk.client.SpinningTomahawkRenderer;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.example.TomahawkExample;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

class SpinningTomahawkTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    static final InteractionHand OFF = InteractionHand.OFF_HAND;
    static final String AXE = "spinning_tomahawk";
    static final String ENDER = "ender_spinning_tomahawk";
    /**
     * Instance fields, so tick counts, entities and blocks never carry from one test to the next;
     * only the mod registration made by loadMod is static and shared.
     */
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level = server.overworld();
    final Player player = new Player(level);

    /**
     * The field initializers have already built the world by now; the player must be added to the
     * level and set as the client player before any throw.
     */
    SpinningTomahawkTest() {
        TomahawkExample.loadMod();
        level.addFreshEntity(player);
        Minecraft.getInstance().player = player;
    }

    @Test
    void loadsItemsTheirTabAndTooltipsEntityTypesDispenserBehavioursAndRenderers() throws Exception {
        // The English language file is read as one string so that names and tooltip keys can be
        // checked as quoted substrings.
        String english = new String(getClass().getResourceAsStream("/assets/spinning_tomahawk/lang/en_us.json").readAllBytes());
        List<String> names = ModItems.ITEMS.getEntries().stream().map(holder -> holder.getId().getPath()).toList();
        // Registration order matters here: the entity registry and the creative tab are both
        // compared against this exact list.
        assertEquals(List.of(AXE, ENDER, "berserker_spinning_tomahawk", "blast_spinning_tomahawk",
                "magnetic_spinning_tomahawk", "frost_spinning_tomahawk", "ultimate_spinning_tomahawk"), names);
        // One entity type per item, with the same paths in the same order.
        assertEquals(names, ModEntities.ENTITIES.getEntries().stream().map(holder -> holder.getId().getPath()).toList());
        var tab = ModItems.SPINNING_TOMAHAWK_TAB.get();
        // The tab must show every tomahawk once, in registration order.
        assertEquals(names.stream().map(TomahawkExample::item).toList(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertTrue(english.contains('"' + tab.getDisplayName().getString() + '"'));
        for (String name : names) {
            ItemStack stack = stack(name);
            // Each tomahawk stacks to 1 and has 500 durability, which the broken-stack test
            // depends on when it sets damage 499.
            assertEquals(List.of(1, 500), List.of(stack.getMaxStackSize(), stack.getMaxDamage()));
            assertInstanceOf(SpinningTomahawkDispenseBehavior.class, Blocks.DISPENSER.getDispenseMethod(stack));
            var tooltip = new ArrayList<Component>();
            // A null context and flag are passed; the stub Component returns the key untranslated,
            // so the first tooltip line must equal its key.
            stack.getItem().appendHoverText(stack, null, tooltip, null);
            assertEquals("item.spinning_tomahawk." + name + ".tooltip", tooltip.get(0).getString());
            assertTrue(english.contains('"' + tooltip.get(0).getString() + '"'));
        }

        // A second loadMod call returns the cached renderer event, whose map was filled during the
        // first load.
        var renderers = TomahawkExample.loadMod().renderers;
        for (var holder : ModEntities.ENTITIES.getEntries()) {
            assertEquals(List.of(0.5F, 0.5F), List.of(holder.get().getWidth(), holder.get().getHeight()));
            assertTrue(renderers.containsKey(holder.get()));
        }
        ItemRenderer items = new ItemRenderer();
        // The test's own ItemRenderer is passed in so that lastStack and lastPose can be read
        // after each render.
        var renderer = (SpinningTomahawkRenderer) renderers.get(ModEntities.SPINNING_TOMAHAWK.get()).create(new EntityRendererProvider.Context(items));
        SpinningTomahawkEntity axe = use(AXE, MAIN);
        renderer.render(axe, 0.0F, 0.0F, new PoseStack(), null, 0);
        // One tick between two renders must change the recorded pose, while the drawn stack stays
        // the very stack the entity carries.
        var first = items.lastPose;
        tick(1);
        renderer.render(axe, 0.0F, 0.0F, new PoseStack(), null, 0);
        assertSame(axe.getStack(), items.lastStack);
        assertNotEquals(first, items.lastPose);
    }

    @Test
    void hitsTheFirstMobAndComesBackToTheHandItLeftOrTurnsBackAfterTwentyTicks() {
        // Both zombies stand on the throw line; only the nearer one at z 4 should be hit before
        // the axe turns back.
        Zombie near = zombie(0, 4);
        Zombie far = zombie(0, 7);
        tickUntilGone(use(AXE, MAIN));
        // 20 health minus 6 leaves 14 for the near zombie, and the far one keeps its full 20.
        assertEquals(List.of(14.0F, 20.0F), List.of(near.getHealth(), far.getHealth()));
        // One hit costs one point of durability on the stack that comes back.
        assertEquals(1, player.getItemInHand(MAIN).getDamageValue());

        near.discard();
        far.discard();
        // With no mobs in the way, this throw from the off hand only turns back on its own timer,
        // and it must return to the off hand.
        SpinningTomahawkEntity axe = use(AXE, OFF);
        // After 20 ticks it is still outgoing; on the 21st it is returning.
        tick(20);
        assertFalse(axe.isReturning());
        tick(1);
        assertTrue(axe.isReturning());
        tickUntilGone(axe);
        assertTrue(player.getItemInHand(OFF).is(item(AXE)));
    }

    @Test
    void passesGrassFellsTreesAndTurnsBackAtStone() {
        // The grass at z 2 must be passed through, and the leaves above the struck log must
        // survive. The log at (1, 2, 6) must be felled along with it.
        block(0, 1, 2, Blocks.SHORT_GRASS);
        block(0, 1, 5, Blocks.OAK_LOG);
        block(1, 2, 6, Blocks.OAK_LOG);
        block(0, 3, 5, Blocks.OAK_LEAVES);
        SpinningTomahawkEntity axe = use(AXE, MAIN);
        // Hitting the log turns the axe back within 4 ticks.
        tick(4);
        assertTrue(axe.isReturning());
        tickUntilGone(axe);
        assertTrue(is(0, 1, 2, Blocks.SHORT_GRASS) && is(0, 3, 5, Blocks.OAK_LEAVES) && is(1, 2, 6, Blocks.AIR));

        // Stone at z 4 is not broken, and the axe still comes back to the main hand.
        block(0, 1, 4, Blocks.STONE);
        tickUntilGone(use(AXE, MAIN));
        assertTrue(is(0, 1, 4, Blocks.STONE) && player.getItemInHand(MAIN).is(item(AXE)));
    }

    @Test
    void aDispenserGetsItBackInItsSlotUnlessTheSlotWasFilled() {
        // The dispenser fires from slot 1, which stays empty while the axe is out. The returning
        // axe is put back into that same slot.
        DispenserBlockEntity dispenser = dispenser(AXE);
        assertTrue(dispenser.getItem(1).isEmpty());
        tickUntilGone(all(SpinningTomahawkEntity.class).get(0));
        assertTrue(dispenser.getItem(1).is(item(AXE)));

        dispenser = dispenser(AXE);
        // Slot 1 is filled during the flight, so the returning axe must drop as an item entity
        // instead.
        dispenser.setItem(1, new ItemStack(Blocks.STONE.asItem()));
        tickUntilGone(all(SpinningTomahawkEntity.class).get(0));
        assertTrue(dispenser.getItem(1).is(Blocks.STONE.asItem()));
        assertTrue(all(ItemEntity.class).get(0).getItem().is(item(AXE)));
    }

    @Test
    void inCreativeThePlayerNeverEndsWithTwo() {
        // In creative, the stub useItem restores the held count unless use returns the EMPTY
        // constant. This test checks that the hand still empties and later holds one tomahawk, not
        // two.
        player.getAbilities().instabuild = true;
        SpinningTomahawkEntity axe = use(AXE, MAIN);
        tick(1);
        assertTrue(player.getItemInHand(MAIN).isEmpty());
        tickUntilGone(axe);
        assertEquals(1, player.getItemInHand(MAIN).getCount());
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));
    }

    @Test
    void aBrokenStackGivesNothingARemovedAxeGivesItBackAndAnOwnerlessOneDropsIt() {
        Zombie zombie = zombie(0, 4);
        player.setItemInHand(MAIN, stack(AXE));
        // Damage 499 of 500, so the single point spent on the hit breaks the stack.
        player.getItemInHand(MAIN).setDamageValue(499);
        useHeld(player, MAIN);
        tick(10);
        // The zombie still takes the 6 damage, but no tomahawk entity or dropped item remains and
        // the hand stays empty.
        assertEquals(14.0F, zombie.getHealth());
        assertTrue(all(SpinningTomahawkEntity.class).isEmpty() && all(ItemEntity.class).isEmpty());
        assertTrue(player.getItemInHand(MAIN).isEmpty());

        zombie.discard();
        // Removing the live entity directly, rather than letting it return, must still put the axe
        // back in the hand.
        use(AXE, MAIN).remove(Entity.RemovalReason.KILLED);
        assertTrue(player.getItemInHand(MAIN).is(item(AXE)));

        SpinningTomahawkEntity axe = use(AXE, MAIN);
        // With the owner discarded mid-flight, the axe drops as an item where it ended, checked
        // here on z.
        player.discard();
        tickUntilGone(axe);
        ItemEntity dropped = all(ItemEntity.class).get(0);
        assertTrue(dropped.getItem().is(item(AXE)));
        assertEquals(axe.getZ(), dropped.getZ());
    }

    @Test
    void anEnderTomahawkOfThePlayersOwnIsRecalledByEmptyHandItemAndSneakingOffHandUse() {
        // Another player, 5 blocks away on x, has an ender axe in flight. An empty-hand right
        // click by the test player must not pull them to it, so x stays 0.
        Player other = new Player(level);
        other.setPos(5.0D, 0.0D, 0.0D);
        level.addFreshEntity(other);
        other.setItemInHand(MAIN, stack(ENDER));
        useHeld(other, MAIN);
        SpinningTomahawkEntity others = all(SpinningTomahawkEntity.class).get(0);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(player, MAIN));
        assertEquals(0.0D, player.getX());

        // Each recall moves the player to z 7.5 more than the last one: 0 to 7.5, then 15.0, then
        // 22.5.
        SpinningTomahawkEntity axe = throwEnder(MAIN);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(player, MAIN));
        assertRecalled(axe, 7.5D, player.getItemInHand(MAIN));

        // Using a different item while the ender axe is out also recalls it. The plain axe stays
        // in the main hand and the ender one goes to the first inventory slot.
        axe = throwEnder(MAIN);
        player.setItemInHand(MAIN, stack(AXE));
        useHeld(player, MAIN);
        assertTrue(player.getItemInHand(MAIN).is(item(AXE)));
        assertRecalled(axe, 15.0D, player.getInventory().items.get(0));

        // far is thrown from the off hand 3 ticks before near.
        SpinningTomahawkEntity far = use(ENDER, OFF);
        tick(3);
        SpinningTomahawkEntity near = throwEnder(OFF);
        // Sneaking plus an off-hand use recalls near alone and throws nothing new, since only
        // others and far stay alive; the returned stack lands in inventory slot 1.
        player.setShiftKeyDown(true);
        player.setItemInHand(OFF, stack(ENDER));
        useHeld(player, OFF);
        assertEquals(List.of(others, far), all(SpinningTomahawkEntity.class));
        assertRecalled(near, 22.5D, player.getInventory().items.get(1));
    }

    @Test
    void aMagneticTomahawkCarriesItemsToThePlayerAndTheCarryEndsAfterItsTicks() {
        // The stone drop at (2, 1, 6) is off the throw line and must end within 3 blocks of the
        // player, that is, distance squared under 9.
        ItemEntity drop = new ItemEntity(level, 2.0D, 1.0D, 6.0D, new ItemStack(Blocks.STONE.asItem()));
        level.addFreshEntity(drop);
        tickUntilGone(use("magnetic_spinning_tomahawk", MAIN));
        assertTrue(drop.distanceToSqr(player) < 9.0D);

        // In the second half the player is gone, so the dispenser's throw is the only source of
        // pull on the drop, now moved to (1, 10, 3).
        drop.setPos(1.0D, 10.0D, 3.0D);
        player.discard();
        dispenser("magnetic_spinning_tomahawk");
        tickUntilGone(all(SpinningTomahawkEntity.class).get(0));
        // The drop's velocity is zeroed so that any movement one tick later must come from the
        // carry.
        drop.setDeltaMovement(Vec3.ZERO);
        tick(1);
        assertNotEquals(Vec3.ZERO, drop.getDeltaMovement());
        // 40 more ticks end the carry: after zeroing, the velocity stays zero.
        tick(40);
        drop.setDeltaMovement(Vec3.ZERO);
        tick(1);
        assertEquals(Vec3.ZERO, drop.getDeltaMovement());
    }

    @Test
    void anUltimateTomahawkPiercesMobsTwiceAndBlocksButObsidianAndItsMarksGoOffOnceItIsBack() {
        // Two stacked logs at z 2 and obsidian at z 12; only the lower log and the obsidian lie on
        // the throw line at y 1.
        block(0, 1, 2, Blocks.OAK_LOG);
        block(0, 2, 2, Blocks.OAK_LOG);
        block(0, 1, 12, Blocks.OBSIDIAN);
        // 100 max health, so this zombie outlives the hits and its health can be followed step by
        // step.
        Zombie tough = new Zombie(EntityType.ZOMBIE, level) {
            @Override
            public float getMaxHealth() {
                return 100.0F;
            }
        };
        tough.setPos(0, 0, 3);
        level.addFreshEntity(tough);
        Zombie far = zombie(0, 6);
        SpinningTomahawkEntity axe = use("ultimate_spinning_tomahawk", MAIN);
        tick(8);
        assertTrue(axe.isReturning());
        tickUntilGone(axe);
        assertTrue(is(0, 1, 2, Blocks.AIR) && is(0, 2, 2, Blocks.OAK_LOG) && is(0, 1, 12, Blocks.OBSIDIAN));
        // The marks have not gone off 14 ticks after the return: tough is at 52 and far is dead.
        // One tick later tough falls by 50, to 2.
        tick(14);
        assertEquals(List.of(52.0F, 0.0F), List.of(tough.getHealth(), far.getHealth()));
        tick(1);
        assertEquals(2.0F, tough.getHealth());
    }

    @Test
    void frostFreezesBlastExplodesAndBerserkerHitsForTwelve() {
        Zombie frozen = zombie(0, 4);
        tickUntilGone(use("frost_spinning_tomahawk", MAIN));
        // The zombie's frozen ticks must exceed the freeze threshold after the hit.
        assertTrue(frozen.getTicksFrozen() > frozen.getTicksRequiredToFreeze());
        frozen.discard();

        Zombie hit = zombie(0, 4);
        // beside at x 1.5 is off the throw line, so only the blast can hurt it.
        Zombie beside = zombie(1.5, 4);
        tickUntilGone(use("blast_spinning_tomahawk", MAIN));
        // hit ends at exactly 14, the same as a plain hit.
        assertEquals(14.0F, hit.getHealth());
        assertTrue(beside.getHealth() < 20.0F);
        hit.discard();
        beside.discard();

        Zombie target = zombie(0, 4);
        tickUntilGone(use("berserker_spinning_tomahawk", MAIN));
        // 20 minus 12 leaves 8.
        assertEquals(8.0F, target.getHealth());
        assertTrue(player.getItemInHand(MAIN).is(item("berserker_spinning_tomahawk")));
    }

    /**
     * A new one-item stack of the named tomahawk, looked up by registry path.
     */
    static ItemStack stack(String name) {
        return new ItemStack(item(name));
    }

    /**
     * Passes the hand's current stack to the stub game mode. That posts the right-click event
     * first, and a cancelled event skips the item's use.
     */
    void useHeld(Player user, InteractionHand hand) {
        ServerPlayerGameMode.useItem(user, level, user.getItemInHand(hand), hand);
    }

    /**
     * Puts a new stack in the hand, throws it and returns the last tomahawk in the list that all
     * gives back.
     */
    SpinningTomahawkEntity use(String name, InteractionHand hand) {
        player.setItemInHand(hand, stack(name));
        useHeld(player, hand);
        List<SpinningTomahawkEntity> axes = all(SpinningTomahawkEntity.class);
        // Throws an index error when no tomahawk is alive, for example when use spawned nothing.
        return axes.get(axes.size() - 1);
    }

    /**
     * The ender axe flies for 5 ticks before it is recalled.
     */
    SpinningTomahawkEntity throwEnder(InteractionHand hand) {
        SpinningTomahawkEntity axe = use(ENDER, hand);
        tick(5);
        // The fall distance of 4 lets assertRecalled see it reset to 0 by the recall.
        player.fallDistance = 4.0F;
        return axe;
    }

    /**
     * Checks that the axe entity is gone, that the player stands at the given z with no fall
     * distance, and that the returned stack is an ender tomahawk with one point of damage.
     */
    void assertRecalled(SpinningTomahawkEntity axe, double z, ItemStack back) {
        assertFalse(axe.isAlive());
        assertEquals(List.of(z, 0.0D), List.of(player.getZ(), (double) player.fallDistance));
        assertTrue(back.is(item(ENDER)));
        assertEquals(1, back.getDamageValue());
    }

    /**
     * Zombies stand at y 0, the same height as the player.
     */
    Zombie zombie(double x, double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(x, 0, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    void block(int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    boolean is(int x, int y, int z, Block block) {
        return level.getBlockState(new BlockPos(x, y, z)).is(block);
    }

    /**
     * Puts a south-facing dispenser at (0, 10, 0) with the tomahawk in slot 1, fires it once and
     * returns the block entity. The block entity is made here and set in the level by hand.
     */
    DispenserBlockEntity dispenser(String name) {
        var pos = new BlockPos(0, 10, 0);
        var state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.SOUTH);
        level.setBlockAndUpdate(pos, state);
        var dispenser = new DispenserBlockEntity(pos, state);
        dispenser.setItem(1, stack(name));
        level.setBlockEntity(dispenser);
        // Stone 5 blocks ahead gives the throw a wall to turn back at.
        block(0, 10, 5, Blocks.STONE);
        Blocks.DISPENSER.dispenseFrom(level, state, pos);
        return dispenser;
    }

    <T extends Entity> List<T> all(Class<T> type) {
        // Only live entities inside the 128-block cube around the origin, so discarded zombies and
        // returned axes are left out.
        return level.getEntitiesOfClass(type, new AABB(-64, -64, -64, 64, 64, 64), Entity::isAlive);
    }

    /**
     * Ticks the whole server exactly the given number of times.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /**
     * Stops when the entity is no longer alive or after 200 ticks. Reaching the cap does not fail,
     * so the asserts that follow must catch an entity that never ends.
     */
    void tickUntilGone(Entity entity) {
        for (int i = 0; entity.isAlive() && i < 200; i++) {
            server.tickServer();
        }
    }
}
