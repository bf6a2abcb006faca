/*
 * Throwable tomahawk item. Using it on the server spawns a SpinningTomahawkEntity that carries one
 * copy of the held stack and is launched along the player's look, then takes one item from the
 * hand. It also gives main-hand attack damage and speed modifiers and keeps the damage value for
 * the thrown entity to read.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.TickTask;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class SpinningTomahawkItem extends Item {
    private final float attackDamage;

    public SpinningTomahawkItem(Properties properties) {
        // Default stats are 6 attack damage and -3.2 attack speed.
        this(properties, 6.0F, -3.2F);
    }

    public SpinningTomahawkItem(Properties properties, float attackDamage, float attackSpeed) {
        super(properties.attributes(ItemAttributeModifiers.EMPTY
                .withModifierAdded(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .withModifierAdded(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)));
        // Kept so that a thrown hit deals the same amount that the melee modifier adds.
        this.attackDamage = attackDamage;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (!level.isClientSide) {
            SpinningTomahawkEntity axe = createAxe(stack, level);
            axe.setYRot(player.getYRot());
            axe.setXRot(player.getXRot());
            // Launched at 1.5 blocks per tick along the look vector, starting 0.2 below eye
            // height.
            axe.setDeltaMovement(player.getLookAngle().scale(1.5));
            axe.setPos(player.getX(), player.getEyeY() - 0.2, player.getZ());
            axe.setOwner(player);
            axe.setThrownHand(hand);
            level.addFreshEntity(axe);

            int countBefore = stack.getCount();
            // Shrinking after spawning does not touch the thrown item, because setStack stored a
            // one-count copy; a stack of 1 becomes empty and the hand is set to EMPTY.
            stack.shrink(1);
            player.setItemInHand(hand, stack.isEmpty() ? ItemStack.EMPTY : stack);

            // In creative mode the game can put the count back after use. One tick later, if the
            // hand still holds this item at the pre-throw count, it is set to the post-throw
            // count; for example, 1 before and 0 after clears the hand, so creative throws also
            // use up the item.
            if (player.getAbilities().instabuild && countBefore > 0) {
                int countAfter = stack.getCount();
                level.getServer().tell(new TickTask(level.getServer().getTickCount() + 1, () -> {
                    ItemStack current = player.getItemInHand(hand);
                    if (current.is(this) && current.getCount() == countBefore) {
                        current.setCount(countAfter);
                        if (current.isEmpty()) {
                            player.setItemInHand(hand, ItemStack.EMPTY);
                        }
                    }
                }));
            }
        }

        return InteractionResultHolder.success(stack);
    }

    public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
        // This always creates the plain SPINNING_TOMAHAWK type.
        SpinningTomahawkEntity axe = new SpinningTomahawkEntity(ModEntities.SPINNING_TOMAHAWK.get(), level);
        axe.setStack(stack);
        return axe;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable(getTooltipKey()));
    }

    protected String getTooltipKey() {
        return "item.spinning_tomahawk.spinning_tomahawk.tooltip";
    }
}
