/*
 * Tomahawk variant with no overrides: it flies, hits and returns exactly as
 * SpinningTomahawkEntity, under its own entity type.
 */
package com.fenrizo.spinningtomahawk.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BerserkerSpinningTomahawkEntity extends SpinningTomahawkEntity {
    public BerserkerSpinningTomahawkEntity(EntityType<? extends BerserkerSpinningTomahawkEntity> entityType, Level level) {
        super(entityType, level);
    }
}
