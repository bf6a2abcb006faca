/*
 * Tomahawk variant that freezes the targets it damages past the freezing threshold and trails
 * snowflakes.
 */
package com.fenrizo.spinningtomahawk.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class FrostSpinningTomahawkEntity extends SpinningTomahawkEntity {
    private static final int EXTRA_FROZEN_TICKS = 100;

    public FrostSpinningTomahawkEntity(EntityType<? extends FrostSpinningTomahawkEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void onEntityHit(LivingEntity target, boolean damaged) {
        if (damaged) {
            // The frozen count is replaced, not added to: with a requirement of 140 it becomes
            // 240, putting the target 100 ticks past fully frozen.
            target.setTicksFrozen(target.getTicksRequiredToFreeze() + EXTRA_FROZEN_TICKS);
        }
    }

    @Override
    protected void spawnTrailParticles() {
        this.level().addParticle(ParticleTypes.SNOWFLAKE, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
    }
}
