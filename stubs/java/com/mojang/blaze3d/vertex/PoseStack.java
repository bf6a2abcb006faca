// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.*;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }
    public void pushPose() { poses.push(new Pose(new Matrix4f(last().pose()))); }
    public void popPose() { poses.pop(); }
    public Pose last() { return poses.peek(); }
    public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); }
    /**
     * No normal matrix, unlike Minecraft's Pose.
     */
    public record Pose(Matrix4f pose) {}
}
