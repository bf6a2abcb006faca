// The start: plays the host with the stand-in in stubs/ and throws the named tomahawk at a zombie 4 blocks ahead.
package com.fenrizo.spinningtomahawk.example;

import com.fenrizo.spinningtomahawk.ModItems;
import com.fenrizo.spinningtomahawk.SpinningTomahawkMod;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class TomahawkExample {
    /**
     * The result of the single mod load; null until loadMod first runs, then shared by main and
     * every test.
     */
    private static EntityRenderersEvent.RegisterRenderers renderers;

    /**
     * Builds a new mod bus, constructs the mod on it, then posts common setup, payload
     * registration and renderer registration in that order. It keeps the renderer event that post
     * hands back. Because it is synchronized around the null check, later calls return that same
     * event without building another bus.
     */
    public static synchronized EntityRenderersEvent.RegisterRenderers loadMod() {
        if (renderers == null) {
            IEventBus modBus = BusBuilder.builder().build();
            new SpinningTomahawkMod(modBus);
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        return renderers;
    }

    /**
     * Finds an item by the path of its registry id among the mod's deferred entries, in
     * registration order. Gives null when no entry matches, which main checks before use.
     */
    public static Item item(String name) {
        return ModItems.ITEMS.getEntries().stream().filter(holder -> holder.getId().getPath().equals(name))
                .findFirst().<Item>map(holder -> holder.get()).orElse(null);
    }

    public static void main(String[] args) {
        loadMod();
        // The first argument names the item, and the plain tomahawk is the default.
        String name = args.length > 0 ? args[0] : "spinning_tomahawk";
        if (item(name) == null) {
            System.out.println("Unknown item: " + name);
            return;
        }
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        Player player = new Player(level);
        // The player must be in the level and also set as the client player before the throw.
        level.addFreshEntity(player);
        Minecraft.getInstance().player = player;
        InteractionHand hand = InteractionHand.MAIN_HAND;
        player.setItemInHand(hand, new ItemStack(item(name)));
        Zombie target = new Zombie(EntityType.ZOMBIE, level);
        target.setPos(0.0D, 0.0D, 4.0D);
        level.addFreshEntity(target);

        // Throws through the stub game mode, which posts the right-click event before calling the
        // item's use.
        ServerPlayerGameMode.useItem(player, level, player.getItemInHand(hand), hand);
        int ticks = 0;
        // Ticks until no tomahawk is left within 64 blocks of the player, capped at 200. ticks
        // ends as the flight time, or 200 if the axe never came back.
        while (ticks < 200 && !level.getEntitiesOfClass(SpinningTomahawkEntity.class, player.getBoundingBox().inflate(64.0D), axe -> true).isEmpty()) {
            server.tickServer();
            ticks++;
        }
        ItemStack held = player.getItemInHand(hand);
        System.out.println("Threw " + name + "; back after " + ticks + " ticks; zombie health " + target.getMaxHealth() + " -> " + target.getHealth()
                + "; main hand: " + (held.isEmpty() ? "empty" : name + ", damage " + held.getDamageValue()));
    }
}
