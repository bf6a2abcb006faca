/*
 * Tomahawk variant with no overrides, so it behaves exactly as SpinningTomahawkEntity under its
 * own type.
 */
package com.fenrizo.spinningtomahawk.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EnderSpinningTomahawkEntity extends SpinningTomahawkEntity {
    public EnderSpinningTomahawkEntity(EntityType<? extends EnderSpinningTomahawkEntity> entityType, Level level) {
        super(entityType, level);
    }
}
