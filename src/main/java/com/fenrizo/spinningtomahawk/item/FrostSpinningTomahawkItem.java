/*
 * Frost variant of the thrown tomahawk item. It uses the parent's one-argument constructor and
 * supplies its own tooltip key. Whenever the parent asks for a projectile, it builds a
 * FrostSpinningTomahawkEntity that holds the thrown stack.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.FrostSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class FrostSpinningTomahawkItem extends SpinningTomahawkItem {
    public FrostSpinningTomahawkItem(Properties properties) {
        super(properties);
    }

    @Override
	public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
		// This only builds the entity and sets its stack; adding it to the level is left to the
		// caller.
		FrostSpinningTomahawkEntity axe = new FrostSpinningTomahawkEntity(ModEntities.FROST_SPINNING_TOMAHAWK.get(), level);
        axe.setStack(stack);
		return axe;
	}
        @Override
    protected String getTooltipKey() {
        return "item.spinning_tomahawk.frost_spinning_tomahawk.tooltip";
    }
}
