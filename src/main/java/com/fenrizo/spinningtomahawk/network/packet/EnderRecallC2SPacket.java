/*
 * Declares the payload for a recall request. It is a record with no fields, registered under the
 * mod's namespace with the path ender_recall, and its codec writes no bytes.
 */
package com.fenrizo.spinningtomahawk.network.packet;

import com.fenrizo.spinningtomahawk.SpinningTomahawkMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Клиент → сервер: пустой пакет ender_recall для Ender Spinning Tomahawk.
 */
public record EnderRecallC2SPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EnderRecallC2SPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(SpinningTomahawkMod.MOD_ID, "ender_recall"));
    /**
     * The unit codec writes nothing and always decodes to this one instance, which works because
     * the record carries no data.
     */
    public static final StreamCodec<ByteBuf, EnderRecallC2SPacket> STREAM_CODEC = StreamCodec.unit(new EnderRecallC2SPacket());

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
