/*
 * Registers one client-to-server payload under protocol version 1. Each EnderRecallC2SPacket
 * queues SpinningTomahawkMod.tryEnderRecall for the sending player on the main thread through
 * enqueueWork.
 */
package com.fenrizo.spinningtomahawk.network;

import com.fenrizo.spinningtomahawk.SpinningTomahawkMod;
import com.fenrizo.spinningtomahawk.network.packet.EnderRecallC2SPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModMessages {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(EnderRecallC2SPacket.TYPE, EnderRecallC2SPacket.STREAM_CODEC,
                (packet, context) -> context.enqueueWork(() -> SpinningTomahawkMod.tryEnderRecall(context.player())));
    }
}
