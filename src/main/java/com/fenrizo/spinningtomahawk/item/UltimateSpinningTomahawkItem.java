/*
 * Ultimate variant of the thrown tomahawk item. It passes 23.0f and -3.2f to the parent
 * constructor. When the parent asks for a projectile, it builds an UltimateSpinningTomahawkEntity
 * that carries the thrown stack, and it names its own tooltip key.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.UltimateSpinningTomahawkEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UltimateSpinningTomahawkItem extends SpinningTomahawkItem {
    public UltimateSpinningTomahawkItem(Properties properties) {
        super(properties, 23.0f, -3.2f);
    }

    @Override
    public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
        // The caller gets the entity with the stack already set. It is not added to the level
        // here; spawning it is left to the caller.
        UltimateSpinningTomahawkEntity axe = new UltimateSpinningTomahawkEntity(ModEntities.ULTIMATE_SPINNING_TOMAHAWK.get(), level);
        axe.setStack(stack);
        return axe;
    }

    @Override
    protected String getTooltipKey() {
        return "item.spinning_tomahawk.ultimate_spinning_tomahawk.tooltip";
    }
}
