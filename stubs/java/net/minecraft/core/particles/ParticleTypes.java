// Minecraft stand-in.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions CRIT = new ParticleOptions() {};
    public static final ParticleOptions SNOWFLAKE = new ParticleOptions() {};
    public static final ParticleOptions SMOKE = new ParticleOptions() {};
    public static final ParticleOptions PORTAL = new ParticleOptions() {};
    public static final ParticleOptions END_ROD = new ParticleOptions() {};
    public static final ParticleOptions ENCHANT = new ParticleOptions() {};
}
