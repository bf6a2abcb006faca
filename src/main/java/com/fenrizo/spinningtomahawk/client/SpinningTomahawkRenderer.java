/*
 * Client renderer that draws a thrown tomahawk as the item stack it carries, turned to the
 * entity's yaw and then spun about the Z axis at a fixed rate.
 */
package com.fenrizo.spinningtomahawk.client;

import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

public class SpinningTomahawkRenderer extends EntityRenderer<SpinningTomahawkEntity> {
    /**
     * At 40 degrees per tick the blade completes a turn every 9 ticks, about twice a second at 20
     * ticks per second.
     */
    private static final float SPIN_DEGREES_PER_TICK = 40.0F;
    private final ItemRenderer itemRenderer;

    public SpinningTomahawkRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(SpinningTomahawkEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-entity.getYRot()));
        // Adding partialTicks keeps the spin smooth between ticks: tickCount 5 with partialTicks
        // 0.5 gives 220 degrees. The yaw is applied first, so the spin happens in the entity's own
        // turned frame.
        poseStack.mulPose(Axis.ZP.rotationDegrees((entity.tickCount + partialTicks) * SPIN_DEGREES_PER_TICK));
        itemRenderer.renderStatic(entity.getStack(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY,
                poseStack, buffer, entity.level(), 0);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(SpinningTomahawkEntity entity) {
        return TextureAtlas.LOCATION_BLOCKS;
    }
}
