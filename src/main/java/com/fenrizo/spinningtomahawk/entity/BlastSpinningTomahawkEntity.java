/*
 * Tomahawk variant that sets off an explosion at each living target it reaches and leaves a smoke
 * trail instead of crit particles.
 */
package com.fenrizo.spinningtomahawk.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlastSpinningTomahawkEntity extends SpinningTomahawkEntity {
    public BlastSpinningTomahawkEntity(EntityType<? extends BlastSpinningTomahawkEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void onEntityHit(LivingEntity target, boolean damaged) {
        // Fires whether or not the hit did damage; NONE leaves blocks intact.
        this.level().explode(this, target.getX(), target.getY(), target.getZ(), 2.0F, Level.ExplosionInteraction.NONE);
    }

    @Override
    protected void spawnTrailParticles() {
        this.level().addParticle(ParticleTypes.SMOKE, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
    }
}
