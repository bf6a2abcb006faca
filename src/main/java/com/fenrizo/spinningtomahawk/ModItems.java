/*
 * Sets up the mod's deferred registers for items and creative tabs, registers seven tomahawk
 * variants, and adds one creative tab that lists all of them. Every variant is built with the same
 * properties: it stacks to 1 and has 500 durability. The registers only hold suppliers. The items
 * and the tab are created once SpinningTomahawkMod's constructor attaches both registers to the
 * mod event bus, so no holder's get() may be called before registration has run.
 */
package com.fenrizo.spinningtomahawk;

import com.fenrizo.spinningtomahawk.item.BerserkerSpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.BlastSpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.EnderSpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.FrostSpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.MagneticSpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.SpinningTomahawkItem;
import com.fenrizo.spinningtomahawk.item.UltimateSpinningTomahawkItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    // Create the deferred register for items in our mod
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.createItems(SpinningTomahawkMod.MOD_ID);

    // Create the deferred register for creative mode tabs
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, SpinningTomahawkMod.MOD_ID);

    // Register the items
    public static final DeferredHolder<Item, Item> SPINNING_TOMAHAWK =
            ITEMS.register("spinning_tomahawk",
                    () -> new SpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    /**
     * The other variants copy the base item's properties exactly and differ only in their item
     * class. A new variant also needs a line in the tab below, a dispenser behavior and a renderer
     * in SpinningTomahawkMod.
     */
    public static final DeferredHolder<Item, Item> ENDER_SPINNING_TOMAHAWK =
            ITEMS.register("ender_spinning_tomahawk",
                    () -> new EnderSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    public static final DeferredHolder<Item, Item> BERSERKER_SPINNING_TOMAHAWK =
            ITEMS.register("berserker_spinning_tomahawk",
                    () -> new BerserkerSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    public static final DeferredHolder<Item, Item> BLAST_SPINNING_TOMAHAWK =
            ITEMS.register("blast_spinning_tomahawk",
                    () -> new BlastSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    public static final DeferredHolder<Item, Item> MAGNETIC_SPINNING_TOMAHAWK =
            ITEMS.register("magnetic_spinning_tomahawk",
                    () -> new MagneticSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    public static final DeferredHolder<Item, Item> FROST_SPINNING_TOMAHAWK =
            ITEMS.register("frost_spinning_tomahawk",
                    () -> new FrostSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));
    public static final DeferredHolder<Item, Item> ULTIMATE_SPINNING_TOMAHAWK =
            ITEMS.register("ultimate_spinning_tomahawk",
                    () -> new UltimateSpinningTomahawkItem(new Item.Properties().stacksTo(1).durability(500)));

    /**
     * Both the title key and the icon are resolved lazily. The icon supplier calls get() only when
     * the tab is shown, which is after the items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SPINNING_TOMAHAWK_TAB =
            CREATIVE_MODE_TABS.register("spinning_tomahawk_tab",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.spinning_tomahawk"))
                            .icon(() -> new ItemStack(SPINNING_TOMAHAWK.get()))
                            .displayItems((params, output) -> {
                                // The order of these accept calls sets the order the items appear
                                // in the tab. A holder left out of this list is still registered
                                // but does not show in the tab.
                                output.accept(SPINNING_TOMAHAWK.get());
                                output.accept(ENDER_SPINNING_TOMAHAWK.get());
                                output.accept(BERSERKER_SPINNING_TOMAHAWK.get());
                                output.accept(BLAST_SPINNING_TOMAHAWK.get());
                                output.accept(MAGNETIC_SPINNING_TOMAHAWK.get());
                                output.accept(FROST_SPINNING_TOMAHAWK.get());
                                output.accept(ULTIMATE_SPINNING_TOMAHAWK.get());
                            })
                            .build()
            );
}
