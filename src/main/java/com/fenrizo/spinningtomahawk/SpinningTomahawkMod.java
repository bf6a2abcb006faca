/*
 * Entry point of the mod. The constructor attaches the item, creative tab and entity registers to
 * the mod bus and registers the network message class. During common setup it gives each of the
 * seven tomahawk items a fresh dispenser behavior. On the server, a main-hand item right-click
 * runs tryEnderRecall. On the client, it registers one renderer for each of the seven entity
 * types, and a main-hand empty right-click sends an EnderRecallC2SPacket.
 */
package com.fenrizo.spinningtomahawk;

import com.fenrizo.spinningtomahawk.client.SpinningTomahawkRenderer;
import com.fenrizo.spinningtomahawk.entity.EnderSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.network.ModMessages;
import com.fenrizo.spinningtomahawk.network.packet.EnderRecallC2SPacket;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(SpinningTomahawkMod.MOD_ID)
public class SpinningTomahawkMod {
    /**
     * The same namespace is used by the registers in ModItems and the tag key in ModTags.
     */
    public static final String MOD_ID = "spinning_tomahawk";

    public SpinningTomahawkMod(IEventBus modEventBus) {
        // These registers must be attached here, before the registry events fire; otherwise every
        // DeferredHolder stays unbound and get() fails.
        ModItems.ITEMS.register(modEventBus);
        ModItems.CREATIVE_MODE_TABS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        modEventBus.register(ModMessages.class);
        // Common setup runs in parallel with other mods, so enqueueWork moves the dispenser
        // registration onto the main thread. By then the item registry is filled, so get()
        // succeeds.
        modEventBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            DispenserBlock.registerBehavior(ModItems.SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.ENDER_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.BERSERKER_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.BLAST_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.MAGNETIC_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.FROST_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
            DispenserBlock.registerBehavior(ModItems.ULTIMATE_SPINNING_TOMAHAWK.get(),
                    new SpinningTomahawkDispenseBehavior());
        }));

        // Server-side: handle right-click to recall Ender Tomahawk
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickItem event) -> {
            // RightClickItem fires once for each hand; the filter keeps one click from trying two
            // recalls.
            if (event.getHand() != InteractionHand.MAIN_HAND) return;

            // Recall is tried whatever item is held. If it succeeds, cancelling stops that item's
            // own use and reports SUCCESS.
            if (tryEnderRecall(event.getEntity())) {
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        });

        // Renderer classes exist only on the client, so this check keeps them from loading on a
        // dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modEventBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
                event.registerEntityRenderer(ModEntities.SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.FROST_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.ENDER_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.BERSERKER_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.MAGNETIC_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.BLAST_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
                event.registerEntityRenderer(ModEntities.ULTIMATE_SPINNING_TOMAHAWK.get(), SpinningTomahawkRenderer::new);
            });

            // Client-side: send recall packet on right-click
            NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickEmpty event) -> {
                if (event.getHand() != InteractionHand.MAIN_HAND) return;
                // The packet carries no data; the player's identity comes from the connection it
                // arrives on.
                PacketDistributor.sendToServer(new EnderRecallC2SPacket());
            });
        }
    }

    /**
     * Called server-side when the player right-clicks to recall their Ender Tomahawk.
     */
    public static boolean tryEnderRecall(Player player) {
        // On the client this returns false, so only the server moves the player and changes the
        // item.
        if (player.level().isClientSide) return false;

        // The box grows by 25 blocks on every side. For a standing player 0.6 wide and 1.8 tall,
        // that is about 50.6 by 51.8 by 50.6 blocks.
        var searchBox = player.getBoundingBox().inflate(25.0D);
        List<EnderSpinningTomahawkEntity> found = player.level().getEntitiesOfClass(
                EnderSpinningTomahawkEntity.class,
                searchBox,
                t -> t.isAlive()
                        && t.getOwner().isPresent()
                        && t.getOwner().get().equals(player.getUUID())
        );

        if (!found.isEmpty()) {
            // When several match, the first one in list order is used, which is not necessarily
            // the nearest.
            EnderSpinningTomahawkEntity axe = found.get(0);
            Vec3 pos = axe.position();

            if (player.level() instanceof ServerLevel serverLevel) {
                // Each burst is 64 portal particles spread 0.25/0.5/0.25 at speed 1.0: one at the
                // player's starting point and one at the tomahawk.
                serverLevel.sendParticles(ParticleTypes.PORTAL,
                        player.getX(), player.getY() + 1.0D, player.getZ(),
                        64, 0.25D, 0.5D, 0.25D, 1.0D);
                serverLevel.sendParticles(ParticleTypes.PORTAL,
                        pos.x, pos.y + 0.5D, pos.z,
                        64, 0.25D, 0.5D, 0.25D, 1.0D);
            }

            player.teleportTo(pos.x, pos.y, pos.z);
            // Resetting fall distance keeps a fall begun before the teleport from dealing damage
            // on landing.
            player.fallDistance = 0.0F;

            ItemStack axeStack = axe.getStack();
            if (!axeStack.isEmpty() && axeStack.isDamageableItem()) {
                // Each recall costs one point of durability. With max damage 500, a stack at 499
                // reaches 500 and is shrunk to empty, so the item breaks.
                axeStack.setDamageValue(axeStack.getDamageValue() + 1);
                if (axeStack.getDamageValue() >= axeStack.getMaxDamage()) {
                    axeStack.shrink(1);
                }
            }

            // The stack is handed back after the durability charge, even if it is now empty. Only
            // then is the entity marked caught and removed.
            axe.returnItemToOwner();
            axe.setCaught(true);
            axe.discard();
            return true;
        }
        return false;
    }
}
