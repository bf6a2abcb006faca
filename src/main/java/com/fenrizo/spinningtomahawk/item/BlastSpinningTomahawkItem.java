/*
 * Blast variant of the thrown tomahawk item. It uses the parent's one-argument constructor and
 * supplies its own tooltip key. Whenever the parent asks for a projectile, it builds a
 * BlastSpinningTomahawkEntity that holds the thrown stack.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.BlastSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlastSpinningTomahawkItem extends SpinningTomahawkItem {
    public BlastSpinningTomahawkItem(Properties properties) {
        super(properties);
    }

    @Override
	public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
		// This only builds the entity and fills in its stack; adding it to the level is left to
		// the caller.
		BlastSpinningTomahawkEntity axe = new BlastSpinningTomahawkEntity(ModEntities.BLAST_SPINNING_TOMAHAWK.get(), level);
        axe.setStack(stack);
		return axe;
	}
        @Override
    protected String getTooltipKey() {
        return "item.spinning_tomahawk.blast_spinning_tomahawk.tooltip";
    }
}
