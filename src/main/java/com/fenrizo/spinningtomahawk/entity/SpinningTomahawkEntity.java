/*
 * Flies a one-item copy of a thrown tomahawk out on its launch velocity, then homes back to the
 * owning player or, with no player found, the dispenser it came from, handing the item back on
 * arrival or on any other removal. Each server tick it checks living entities along its motion
 * first, then samples blocks along the same path, and moves only if neither check stopped it.
 * Subclasses change hits, damage, particles and block handling through the protected hooks at the
 * end.
 */
package com.fenrizo.spinningtomahawk.entity;

import com.fenrizo.spinningtomahawk.ModTags;
import com.fenrizo.spinningtomahawk.item.SpinningTomahawkItem;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SpinningTomahawkEntity extends Entity {
    /**
     * Outward flight lasts while tickCount is at most 20; on tick 21 it turns for home even
     * without hitting anything.
     */
    private static final int MAX_OUTWARD_TICKS = 20;
    private static final double RETURN_SPEED = 1.2D;
    /**
     * Compared squared, so the catch happens within a squared distance of 2.25 from the target
     * point.
     */
    private static final double CATCH_DISTANCE = 1.5D;
    private static final int MAX_FELLED_LOGS = 64;

    /**
     * returnItemToOwner swaps this for EMPTY, so the item is handed back at most once.
     */
    private ItemStack stack = ItemStack.EMPTY;
    @Nullable
    private UUID ownerId;
    private InteractionHand thrownHand = InteractionHand.MAIN_HAND;
    @Nullable
    private BlockPos dispenserPos;
    private int dispenserSlot = -1;
    private boolean returning;
    private boolean caught;

    public SpinningTomahawkEntity(EntityType<? extends SpinningTomahawkEntity> entityType, Level level) {
        super(entityType, level);
    }

    public void setStack(ItemStack stack) {
        // A copy is stored so that changes to the thrower's stack, such as the shrink after
        // throwing, do not reach the flying item.
        this.stack = stack.copyWithCount(1);
    }

    public ItemStack getStack() {
        return stack;
    }

    public void setOwner(Player owner) {
        this.ownerId = owner.getUUID();
    }

    public Optional<UUID> getOwner() {
        return Optional.ofNullable(ownerId);
    }

    public Optional<Player> getPlayerOwner() {
        // getPlayerByUUID gives null when the owner is not in this level, and map turns that into
        // an empty Optional.
        return getOwner().map(id -> level().getPlayerByUUID(id));
    }

    public void setThrownHand(InteractionHand hand) {
        this.thrownHand = hand;
    }

    public void setDispenserPos(BlockPos pos) {
        this.dispenserPos = pos;
    }

    public void setDispenserSlot(int slot) {
        this.dispenserSlot = slot;
    }

    public boolean isReturning() {
        return returning;
    }

    public void setCaught(boolean caught) {
        this.caught = caught;
    }

    @Override
    public void tick() {
        super.tick();
        spawnTrailParticles();
        if (level().isClientSide) {
            return;
        }

        if (!returning && tickCount > MAX_OUTWARD_TICKS) {
            returning = true;
        }
        if (returning) {
            Vec3 target = getReturnTarget();
            // With no owner found and no dispenser, discard() leads to remove(), which drops the
            // item where the tomahawk is because caught is still false.
            if (target == null) {
                discard();
                return;
            }
            Vec3 toTarget = target.subtract(position());
            if (toTarget.lengthSqr() <= CATCH_DISTANCE * CATCH_DISTANCE) {
                returnItemToOwner();
                // Set before discard so that remove() does not run the return again.
                setCaught(true);
                discard();
                return;
            }
            // Velocity is re-aimed every tick, so a moving owner is followed; from 6 blocks away
            // it comes within catch range after 4 ticks.
            setDeltaMovement(toTarget.normalize().scale(RETURN_SPEED));
        }

        Vec3 motion = getDeltaMovement();
        // The block sweep runs only if no entity stopped the tomahawk, and either stop skips this
        // tick's move.
        if (hitEntities(motion) || hitBlocks(motion)) {
            return;
        }
        Vec3 next = position().add(motion);
        setPos(next.x, next.y, next.z);
    }

    @Nullable
    private Vec3 getReturnTarget() {
        return getPlayerOwner().map(owner -> new Vec3(owner.getX(), owner.getEyeY(), owner.getZ()))
                .orElse(dispenserPos == null ? null : Vec3.atCenterOf(dispenserPos));
    }

    private boolean hitEntities(Vec3 motion) {
        Player owner = getPlayerOwner().orElse(null);
        // Candidates are living entities other than the owner inside the hitbox swept along this
        // tick's motion, taken nearest first.
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().expandTowards(motion),
                        target -> target.isAlive() && !target.getUUID().equals(ownerId))
                .stream().sorted(Comparator.comparingDouble(this::distanceToSqr)).toList()) {
            if (!canHitEntity(target)) {
                continue;
            }
            // The cast requires the carried stack to hold a SpinningTomahawkItem; owner may be
            // null here.
            boolean damaged = target.hurt(damageSources().thrown(this, owner),
                    getThrownDamage(stack, (SpinningTomahawkItem) stack.getItem(), owner));
            // Each damaging hit costs one durability: damage 249 of 250 becomes 250, the stack
            // shrinks to empty, the tomahawk is discarded, and remove() then hands back nothing.
            if (damaged && stack.isDamageableItem()) {
                stack.setDamageValue(stack.getDamageValue() + 1);
                if (stack.getDamageValue() >= stack.getMaxDamage()) {
                    stack.shrink(1);
                }
            }
            onEntityHit(target, damaged);
            if (stack.isEmpty()) {
                discard();
                return true;
            }
            // By default the first target sends it back; a subclass returning false lets it carry
            // on to the next candidate.
            if (shouldReturnAfterEntityHit(target)) {
                turnBack();
                return true;
            }
        }
        return false;
    }

    private boolean hitBlocks(Vec3 motion) {
        // Samples every half block: a motion of length 1.5 gives 3 samples at one, two and three
        // thirds of the path, and zero motion still checks the current position once.
        int steps = Math.max(1, (int) Math.ceil(motion.length() / 0.5D));
        for (int step = 1; step <= steps; step++) {
            BlockPos pos = BlockPos.containing(position().add(motion.scale(step / (double) steps)));
            BlockState state = level().getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            if (state.is(ModTags.Blocks.TOMAHAWK_PASS_THROUGH)) {
                if (shouldDestroyBlockOnHit(state, pos, false)) {
                    level().destroyBlock(pos, true);
                }
                continue;
            }
            if (shouldFellTreeOnHit(state)) {
                fellTree(pos);
            } else if (shouldDestroyBlockOnHit(state, pos, true)) {
                level().destroyBlock(pos, true);
            }
            // While returning, blocks are still felled or destroyed but never stop the flight.
            if (!returning && shouldReturnOnBlockHit(state, pos)) {
                // Backs up to the previous sample so it stops short of the block; on the first
                // sample it stays where it is.
                Vec3 stop = position().add(motion.scale((step - 1) / (double) steps));
                setPos(stop.x, stop.y, stop.z);
                turnBack();
                return true;
            }
        }
        return false;
    }

    private void fellTree(BlockPos start) {
        // Breadth-first search over all 26 neighbours; seen stops revisits, non-log positions end
        // a branch, and only destroyed logs count toward the cap.
        Deque<BlockPos> open = new ArrayDeque<>(List.of(start));
        Set<BlockPos> seen = new HashSet<>(open);
        int felled = 0;
        while (!open.isEmpty() && felled < MAX_FELLED_LOGS) {
            BlockPos pos = open.poll();
            if (!level().getBlockState(pos).is(BlockTags.LOGS)) {
                continue;
            }
            level().destroyBlock(pos, true);
            felled++;
            for (int i = 0; i < 27; i++) {
                // i decodes to offsets of -1 to 1 on each axis: i=0 is (-1,-1,-1), i=26 is
                // (1,1,1), and i=13 is the block itself, already in seen.
                BlockPos next = pos.offset(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1);
                if (seen.add(next)) {
                    open.add(next);
                }
            }
        }
    }

    private void turnBack() {
        returning = true;
        setDeltaMovement(Vec3.ZERO);
    }

    public void returnItemToOwner() {
        ItemStack returned = stack;
        stack = ItemStack.EMPTY;
        if (returned.isEmpty()) {
            return;
        }
        Player owner = getPlayerOwner().orElse(null);
        if (owner != null) {
            // The thrown hand is used if empty, then the inventory; if both fail, the item drops
            // at the owner.
            if (owner.getItemInHand(thrownHand).isEmpty()) {
                owner.setItemInHand(thrownHand, returned);
            } else if (!owner.getInventory().add(returned)) {
                owner.spawnAtLocation(returned);
            }
        } else if (dispenserPos != null && dispenserSlot >= 0
                && level().getBlockEntity(dispenserPos) instanceof DispenserBlockEntity dispenser
                && dispenser.getItem(dispenserSlot).isEmpty()) {
            // Only the original slot, and only while it is empty; any other case drops the item at
            // the tomahawk.
            dispenser.setItem(dispenserSlot, returned);
        } else {
            spawnAtLocation(returned);
        }
    }

    @Override
    public void remove(RemovalReason reason) {
        // Covers removals other than a catch, such as breaking or losing the return target, so the
        // item is not lost; client copies never hand anything out.
        if (!level().isClientSide && !caught) {
            returnItemToOwner();
        }
        super.remove(reason);
    }

    protected void spawnTrailParticles() {
        level().addParticle(ParticleTypes.CRIT, getX(), getY(), getZ(), 0.0D, 0.0D, 0.0D);
    }

    protected boolean canHitEntity(LivingEntity target) {
        return !isReturning();
    }

    protected float getThrownDamage(ItemStack toolStack, SpinningTomahawkItem tomahawk, @Nullable LivingEntity owner) {
        // Uses the item's attack damage, ignoring the stack and owner.
        return tomahawk.getAttackDamage();
    }

    protected void onEntityHit(LivingEntity target, boolean damaged) {
    }

    protected boolean shouldReturnAfterEntityHit(LivingEntity target) {
        return true;
    }

    protected boolean shouldFellTreeOnHit(BlockState state) {
        return state.is(BlockTags.LOGS);
    }

    protected boolean shouldDestroyBlockOnHit(BlockState state, BlockPos pos, boolean collidedWithBlock) {
        return false;
    }

    protected boolean shouldReturnOnBlockHit(BlockState state, BlockPos pos) {
        return true;
    }
}
