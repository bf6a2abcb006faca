/*
 * Ender variant of the thrown tomahawk item. Right-clicking either throws a new axe or, while
 * sneaking, moves the player to their nearest thrown Ender axe. All work runs on the server. The
 * throw path builds the entity through createAxe, then takes one item from the hand, with a
 * one-tick delayed correction in creative mode. The recall path wears the recalled axe's stack by
 * one point, hands the item back, and removes the entity.
 */
package com.fenrizo.spinningtomahawk.item;

import com.fenrizo.spinningtomahawk.ModEntities;
import com.fenrizo.spinningtomahawk.entity.EnderSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;

import java.util.List;

import net.minecraft.server.TickTask;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EnderSpinningTomahawkItem extends SpinningTomahawkItem {
	public EnderSpinningTomahawkItem(Properties properties) {
		super(properties, 3.0f, -3.2f);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// The client only returns success. Spawning, teleporting and stack changes all happen on
		// the server side.
		if (!level.isClientSide) {
			if (player.isShiftKeyDown()) {
				// The search box is the player's hitbox grown by 25 blocks on every side. Only
				// live Ender axes whose stored owner UUID equals this player's UUID count, so
				// other players' axes are ignored.
				AABB searchBox = player.getBoundingBox().inflate(25.0);
				List<EnderSpinningTomahawkEntity> found = level.getEntitiesOfClass(
					EnderSpinningTomahawkEntity.class,
					searchBox,
					axe -> axe.isAlive()
						&& axe.getOwner().isPresent()
						&& axe.getOwner().get().equals(player.getUUID())
				);

				// If no axe is found, control falls through to an ordinary throw, so sneaking with
				// nothing in range still throws.
				if (!found.isEmpty()) {
					EnderSpinningTomahawkEntity nearest = found.get(0);
					double nearestDist = nearest.distanceToSqr(player);
					// This is a linear scan by squared distance, which keeps the same ordering
					// without a square root. On ties, the earlier list entry is kept.
					for (int i = 1; i < found.size(); i++) {
						double dist = found.get(i).distanceToSqr(player);
						if (dist < nearestDist) {
							nearestDist = dist;
							nearest = found.get(i);
						}
					}

					Vec3 pos = nearest.position();
					player.teleportTo(pos.x, pos.y, pos.z);
					// Clearing the fall distance stops the teleport from causing fall damage on
					// landing.
					player.fallDistance = 0.0f;

					ItemStack axeStack = nearest.getStack();
					// Each recall costs one point of wear. For example, with max damage 250,
					// damage 249 becomes 250, meets the limit, and the stack shrinks by one.
					if (!axeStack.isEmpty() && axeStack.isDamageableItem()) {
						axeStack.setDamageValue(axeStack.getDamageValue() + 1);
						if (axeStack.getDamageValue() >= axeStack.getMaxDamage()) {
							axeStack.shrink(1);
						}
					}

					// The item is returned before the entity is marked caught and discarded. Once
					// discarded, the entity leaves the level and later searches cannot find it.
					nearest.returnItemToOwner();
					nearest.setCaught(true);
					nearest.discard();
					return InteractionResultHolder.success(stack);
				}
			}

			SpinningTomahawkEntity axe = createAxe(stack, level);
			axe.setYRot(player.getYRot());
			axe.setXRot(player.getXRot());

			// The axe flies at speed 1.5 along the look vector and starts 0.2 below eye height at
			// the player's X and Z.
			axe.setDeltaMovement(player.getLookAngle().scale(1.5));
			axe.setPos(player.getX(), player.getEyeY() - 0.2, player.getZ());

			axe.setOwner(player);
			axe.setThrownHand(hand); // Сохраняем руку, из которой был брошен топор
			level.addFreshEntity(axe);

			// countBefore is taken before shrinking because the creative check below compares
			// against it.
			int countBefore = stack.getCount();
			stack.shrink(1);
			player.setItemInHand(hand, stack.isEmpty() ? ItemStack.EMPTY : stack);

			// В креативе через тик снова уменьшаем стак, если количество вернулось к исходному
			if (player.getAbilities().instabuild && countBefore > 0) {
				int countAfter = stack.getCount();
				// This runs on the next server tick. If the hand still holds this item at the
				// original count, the count is cut back to the post-throw value. For example,
				// countBefore 1 and countAfter 0 clears the hand.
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

	@Override
	public SpinningTomahawkEntity createAxe(ItemStack stack, Level level) {
		EnderSpinningTomahawkEntity axe = new EnderSpinningTomahawkEntity(ModEntities.ENDER_SPINNING_TOMAHAWK.get(), level);
		axe.setStack(stack);
		return axe;
	}

	@Override
	protected String getTooltipKey() {
		return "item.spinning_tomahawk.ender_spinning_tomahawk.tooltip";
	}
}
