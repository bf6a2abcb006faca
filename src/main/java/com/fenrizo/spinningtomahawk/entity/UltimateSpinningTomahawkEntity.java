/*
 * A thrown tomahawk variant that flies through entities, marks each one it hits and later
 * detonates those marks. tick() watches for the switch to the return leg, so each target can be
 * struck once going out and once coming back. The block hooks break anything except bedrock,
 * obsidian and netherite blocks, and those send the tomahawk back instead. Each hit stores a Mark
 * in a static map keyed by target, and returnItemToOwner schedules every mark from this tomahawk
 * to go off 15 ticks later. One server-tick listener draws particles on marked targets, deals half
 * their maximum health when a mark is due, and drops marks whose level, target or unscheduled
 * lifetime is gone.
 */
package com.fenrizo.spinningtomahawk.entity;

import com.fenrizo.spinningtomahawk.SpinningTomahawkMod;
import com.fenrizo.spinningtomahawk.item.SpinningTomahawkItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class UltimateSpinningTomahawkEntity extends SpinningTomahawkEntity {
           /**
            * Key of the damage type used by detonations; if the damage type registry lacks it,
            * building the damage source throws.
            */
           private static final ResourceKey<DamageType> ULTIMATE_MARK_DAMAGE = ResourceKey.create(
                  Registries.DAMAGE_TYPE,
                  ResourceLocation.fromNamespaceAndPath(SpinningTomahawkMod.MOD_ID, "ultimate_mark")
           );

           /**
            * Ticks between the tomahawk's return and its marks going off: three quarters of a
            * second at the normal 20 ticks per second.
            */
           private static final int DETONATE_DELAY_TICKS = 15;
           /**
            * A mark with no detonation scheduled lasts 400 ticks, which is 20 seconds at 20 ticks
            * per second.
            */
           private static final int UNSCHEDULED_MARK_LIFETIME = 20 * 20;

           /**
            * Live marks by target UUID, shared by every instance and every level; a new hit on a
            * target replaces its older mark, even one another tomahawk has already scheduled.
            */
           private static final Map<UUID, Mark> MARKS = new HashMap<>();
           private static boolean listenerRegistered = false;
           /**
            * UUIDs already struck on the current leg of the flight; canHitEntity adds to this set
            * and tick() empties it when the return starts.
            */
           private final Set<UUID> piercedTargets = new HashSet<>();

           /**
            * Returning state at the end of the previous tick, which makes the reset below fire
            * once per switch.
            */
           private boolean wasReturning = false;

           public UltimateSpinningTomahawkEntity(EntityType<? extends UltimateSpinningTomahawkEntity> entityType, Level level) {
                      super(entityType, level);

                      // Every instance runs this constructor, so this static flag keeps the
                      // detonation listener registered only once.
                      if (!listenerRegistered) {
                                 listenerRegistered = true;

                                 NeoForge.EVENT_BUS.addListener(
                                        (ServerTickEvent.Post event) -> onServerTick()
                                 );
                      }
           }

           @Override
           public void tick() {
                      // The state is read before and after the base tick so that a switch to
                      // returning during this tick can be seen.
                      boolean returningBeforeTick = this.isReturning();

                      super.tick();

                      boolean returningAfterTick = this.isReturning();

                      // Allow each target to be pierced once more on the way back
                      if (!returningBeforeTick && returningAfterTick && !this.wasReturning) {
                                 // Example: a target struck on the way out is still in the set, so
                                 // canHitEntity refuses it until this clear lets it be struck once
                                 // more on the way back.
                                 this.piercedTargets.clear();
                      }

                      this.wasReturning = returningAfterTick;
           }

           /**
            * Tree felling is turned off; blocks are handled only by the destroy and return hooks
            * below.
            */
           @Override
           protected boolean shouldFellTreeOnHit(BlockState state) {
                      return false;
           }

           /**
            * Particles along the path: four END_ROD points spread behind the tomahawk, plus
            * circling ENCHANT and random PORTAL particles on some ticks.
            */
           @Override
           protected void spawnTrailParticles() {
                      Vec3 velocity = this.getDeltaMovement();
                      // The trail points backward and is 0.35 long; with no real motion it
                      // collapses to zero and all four particles land at the center.
                      Vec3 trail = velocity.lengthSqr() > 1.0E-4D ? velocity.normalize().scale(-0.35D) : Vec3.ZERO;

                      for (int trailIndex = 0; trailIndex < 4; trailIndex++) {
                                 // The fractions are 0, 0.25, 0.5 and 0.75, so when flying east
                                 // the particles sit 0, 0.0875, 0.175 and 0.2625 blocks behind.
                                 double offsetScale = trailIndex / 4.0D;
                                 double x = this.getX() + trail.x * offsetScale;
                                 double y = this.getY() + 0.10D + trail.y * offsetScale;
                                 double z = this.getZ() + trail.z * offsetScale;

                                 this.level().addParticle(
                                        ParticleTypes.END_ROD,
                                        x,
                                        y,
                                        z,
                                        trail.x * 0.03D,
                                        trail.y * 0.03D,
                                        trail.z * 0.03D
                                 );
                      }

                      // Every other tick, two particles go on opposite sides of a 0.35-radius
                      // circle; the angle grows by 0.9 radians between draws, so the pair circles
                      // the tomahawk.
                      if (this.tickCount % 2 == 0) {
                                 double spin = this.tickCount * 0.45D;
                                 double radius = 0.35D;

                                 this.level().addParticle(
                                        ParticleTypes.ENCHANT,
                                        this.getX() + Math.cos(spin) * radius,
                                        this.getY() + 0.10D,
                                        this.getZ() + Math.sin(spin) * radius,
                                        0.0D,
                                        0.04D,
                                        0.0D
                                 );

                                 this.level().addParticle(
                                        ParticleTypes.ENCHANT,
                                        this.getX() + Math.cos(spin + Math.PI) * radius,
                                        this.getY() + 0.10D,
                                        this.getZ() + Math.sin(spin + Math.PI) * radius,
                                        0.0D,
                                        0.04D,
                                        0.0D
                                 );
                      }

                      // Every third tick, one portal particle appears within 0.3 blocks sideways
                      // and 0.2 up or down, drifting by up to 0.075 on each axis.
                      if (this.tickCount % 3 == 0) {
                                 this.level().addParticle(
                                        ParticleTypes.PORTAL,
                                        this.getX() + (this.random.nextDouble() - 0.5D) * 0.6D,
                                        this.getY() + (this.random.nextDouble() - 0.5D) * 0.4D,
                                        this.getZ() + (this.random.nextDouble() - 0.5D) * 0.6D,
                                        (this.random.nextDouble() - 0.5D) * 0.15D,
                                        (this.random.nextDouble() - 0.5D) * 0.15D,
                                        (this.random.nextDouble() - 0.5D) * 0.15D
                                 );
                      }
           }

           @Override
           protected boolean shouldDestroyBlockOnHit(BlockState state, BlockPos pos, boolean collidedWithBlock) {
                      // Any block outside the protected set is broken on hit.
                      return !isProtectedBlock(state);
           }

           @Override
           protected boolean shouldReturnOnBlockHit(BlockState state, BlockPos pos) {
                      // A protected block sends the tomahawk back only on the outward leg; while
                      // it is already returning, such a block asks for no return.
                      return !this.isReturning() && isProtectedBlock(state);
           }

           @Override
           protected boolean canHitEntity(LivingEntity target) {
                      // Set.add returns true only for a UUID not yet in the set, so each target is
                      // struck at most once per leg.
                      return this.piercedTargets.add(target.getUUID());
           }

           @Override
           protected float getThrownDamage(
                  ItemStack toolStack,
                  SpinningTomahawkItem tomahawk,
                  LivingEntity owner
           ) {
                      // Always one point above the item's attack damage; the stack and the owner
                      // are not used.
                      return tomahawk.getAttackDamage() + 1.0F;
           }

           @Override
           protected void onEntityHit(LivingEntity target, boolean damaged) {
                      // Marks are server state; client copies of the entity do nothing here.
                      if (!(this.level() instanceof ServerLevel level)) {
                                 return;
                      }

                      // The owner may be absent; the mark then stores null, and its detonation
                      // damage has no attacking entity.
                      UUID ownerUuid = this.getOwner().orElse(null);

                      // -1 means not yet scheduled; such a mark expires 400 ticks from now unless
                      // returnItemToOwner schedules it first. A mark is stored on every hit,
                      // whether or not damage was dealt.
                      MARKS.put(
                             target.getUUID(),
                             new Mark(
                                    level.dimension(),
                                    target.getUUID(),
                                    ownerUuid,
                                    this.getUUID(),
                                    -1L,
                                    level.getGameTime() + UNSCHEDULED_MARK_LIFETIME
                             )
                      );
           }

           @Override
           protected boolean shouldReturnAfterEntityHit(LivingEntity target) {
                      // Hitting an entity never asks for a return.
                      return false;
           }

           @Override
           public void returnItemToOwner() {
                      // The owner is looked up before the base return runs, and detonations are
                      // scheduled only if an owning player was found then.
                      Player owner = this.getPlayerOwner().orElse(null);

                      super.returnItemToOwner();

                      if (owner == null || !(this.level() instanceof ServerLevel level)) {
                                 return;
                      }

                      // Example: if the tomahawk returns at game time 1000, every mark from it
                      // goes off on the first server tick at or after time 1015.
                      this.scheduleMarkedDetonation(level.getGameTime() + DETONATE_DELAY_TICKS);
           }

           /**
            * Marks are matched by this tomahawk's UUID, so a mark that another tomahawk's hit has
            * since replaced is left alone. Once a time is set, the mark no longer expires on its
            * own.
            */
           private void scheduleMarkedDetonation(long detonateAt) {
                      for (Mark mark : MARKS.values()) {
                                 if (mark.sourceAxeId.equals(this.getUUID())) {
                                            mark.detonateAt = detonateAt;
                                 }
                      }
           }

           /**
            * Bedrock, obsidian and netherite blocks are the only blocks this tomahawk won't break.
            */
           private static boolean isProtectedBlock(BlockState state) {
                      return state.is(Blocks.BEDROCK)
                             || state.is(Blocks.OBSIDIAN)
                             || state.is(Blocks.NETHERITE_BLOCK);
           }

           /**
            * Runs after every server tick. A mark is removed when its level is gone or its target
            * is missing or dead. Marks with a live target get particles and are then removed if
            * due to detonate, or if unscheduled and past expiry.
            */
           private static void onServerTick() {
                      MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

                      if (server == null) {
                                 return;
                      }

                      Iterator<Map.Entry<UUID, Mark>> iterator = MARKS.entrySet().iterator();

                      while (iterator.hasNext()) {
                                 Mark mark = iterator.next().getValue();

                                 // The level is looked up by the dimension stored with the mark,
                                 // since the map spans all levels.
                                 ServerLevel level = server.getLevel(mark.dimension);

                                 if (level == null) {
                                            iterator.remove();
                                            continue;
                                 }

                                 Entity entity = level.getEntity(mark.targetId);

                                 // A target that has left or died loses its mark, so a scheduled
                                 // detonation never fires for it.
                                 if (!(entity instanceof LivingEntity target) || !target.isAlive()) {
                                            iterator.remove();
                                            continue;
                                 }

                                 spawnMarkParticles(level, target);

                                 long gameTime = level.getGameTime();

                                 // A negative detonateAt means unscheduled, so only marks
                                 // scheduled by returnItemToOwner can detonate.
                                 if (mark.detonateAt >= 0L && gameTime >= mark.detonateAt) {
                                            // The damage is half of maximum health whatever the
                                            // current health: a target with 20 maximum health
                                            // takes 10 before any reductions.
                                            float damage = target.getMaxHealth() * 0.50F;

                                            // Bypass the hit cooldown so the detonation always lands
                                            int previousInvulnerableTime = target.invulnerableTime;
                                            target.invulnerableTime = 0;

                                            target.hurt(createMarkDamageSource(level, mark.ownerId), damage);

                                            // Restoring the previous value means the detonation
                                            // leaves no hit cooldown of its own behind.
                                            target.invulnerableTime = previousInvulnerableTime;

                                            iterator.remove();
                                            continue;
                                 }

                                 // Only unscheduled marks time out; a scheduled mark stays until
                                 // it fires or its target is gone.
                                 if (mark.detonateAt < 0L && gameTime >= mark.expireAt) {
                                            iterator.remove();
                                 }
                      }
           }

           private static void spawnMarkParticles(ServerLevel level, LivingEntity target) {
                      // Eight ENCHANT particles centered at mid-height, spread by half the width
                      // and 35% of the height with a 0.25 floor; a target 0.6 wide and 1.8 tall
                      // gets spreads of 0.3, 0.63 and 0.3.
                      level.sendParticles(
                             ParticleTypes.ENCHANT,
                             target.getX(),
                             target.getY() + target.getBbHeight() * 0.5D,
                             target.getZ(),
                             8,
                             Math.max(target.getBbWidth() * 0.5D, 0.25D),
                             Math.max(target.getBbHeight() * 0.35D, 0.25D),
                             Math.max(target.getBbWidth() * 0.5D, 0.25D),
                             0.10D
                      );
           }

           private static DamageSource createMarkDamageSource(ServerLevel level, @Nullable UUID ownerUuid) {
                      // The owner is resolved in the mark's level only; if it is not found there,
                      // the damage has no attacking entity.
                      Entity owner = ownerUuid == null ? null : level.getEntity(ownerUuid);

                      // Throws if the damage type key is missing from this level's registry.
                      Holder.Reference<DamageType> damageType = level.registryAccess()
                             .registryOrThrow(Registries.DAMAGE_TYPE)
                             .getHolderOrThrow(ULTIMATE_MARK_DAMAGE);

                      return owner == null
                             ? new DamageSource(damageType)
                             : new DamageSource(damageType, owner);
           }

           /**
            * One mark per target: its level, who threw the tomahawk, which tomahawk made the mark,
            * and the times that decide when it fires or lapses.
            */
           private static class Mark {
                      private final ResourceKey<Level> dimension;
                      private final UUID targetId;

                      @Nullable
                      private final UUID ownerId;

                      private final UUID sourceAxeId;

                      /**
                       * The only mutable field: -1 until scheduled, then the game time at which
                       * the mark detonates.
                       */
                      private long detonateAt;
                      /**
                       * Game time from which an unscheduled mark is dropped.
                       */
                      private final long expireAt;

                      private Mark(
                             ResourceKey<Level> dimension,
                             UUID targetId,
                             @Nullable UUID ownerId,
                             UUID sourceAxeId,
                             long detonateAt,
                             long expireAt
                      ) {
                                 this.dimension = dimension;
                                 this.targetId = targetId;
                                 this.ownerId = ownerId;
                                 this.sourceAxeId = sourceAxeId;
                                 this.detonateAt = detonateAt;
                                 this.expireAt = expireAt;
                      }
           }
}
