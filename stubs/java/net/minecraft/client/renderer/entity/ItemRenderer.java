// Minecraft stand-in.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    public ItemStack lastStack;
    public Matrix4f lastPose;

    /**
     * Draws nothing, unlike Minecraft; it only records the stack and pose.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int combinedLight, int combinedOverlay,
            PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
        lastStack = stack;
        lastPose = new Matrix4f(poseStack.last().pose());
    }
}
