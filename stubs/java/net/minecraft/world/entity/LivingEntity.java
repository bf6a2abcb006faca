// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        if (invulnerableTime > 0) { invulnerableTime--; }
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return 20.0F; }

    public boolean hurt(DamageSource source, float amount) {
        // Unlike Minecraft, ignores armor and refuses every hit during cooldown, even stronger
        // ones.
        if (!isAlive() || invulnerableTime > 10) { return false; }
        invulnerableTime = 20;
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) { remove(RemovalReason.KILLED); }
        return true;
    }
}
