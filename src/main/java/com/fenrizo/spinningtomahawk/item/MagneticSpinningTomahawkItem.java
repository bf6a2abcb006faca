/*
 * Magnetic variant of the thrown tomahawk item. It passes 10.0f and -3.2f to the parent
 * constructor. When the parent asks for a projectile, it builds a MagneticSpinningTomahawkEntity
 * that carries the thrown stack, and it names its own tooltip key.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.MagneticSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class MagneticSpinningTomahawkItem extends SpinningTomahawkItem {
    public MagneticSpinningTomahawkItem(Properties properties) {
        super(properties, 10.0f, -3.2f);
    }

    @Override
	public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
		// The caller gets the entity with the stack already set. It is not added to the level
		// here.
		MagneticSpinningTomahawkEntity axe = new MagneticSpinningTomahawkEntity(ModEntities.MAGNETIC_SPINNING_TOMAHAWK.get(), level);
        axe.setStack(stack);
		return axe;
	}
    @Override
    protected String getTooltipKey() {
        return "item.spinning_tomahawk.magnetic_spinning_tomahawk.tooltip";
    }
}
