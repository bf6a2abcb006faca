/*
 * Pulls dropped items and experience orbs toward a flying tomahawk and keeps them drifting along
 * its path afterward. On each server tick of the entity, tick() pulls every live experience orb
 * and every non-empty item stack within four blocks toward it. Each pull records a carry vector
 * and a 40-tick countdown in two static maps that all instances share. remove() gives one last
 * pull in the direction of travel. One server-tick listener, registered by the first instance
 * built, then keeps nudging each recorded entity along its carry vector until its countdown runs
 * out.
 */
package com.fenrizo.spinningtomahawk.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MagneticSpinningTomahawkEntity extends SpinningTomahawkEntity {
           /**
            * Carry vector per pulled entity UUID, written by the pulls and by tick() and read
            * every server tick; an entry is dropped only when its countdown in CARRY_TICKS runs
            * out.
            */
           private static final Map<UUID, Vec3> CARRIED_ITEMS = new HashMap<>();
           /**
            * Remaining carry ticks per UUID, kept in step with CARRIED_ITEMS; a UUID with no count
            * here reads as zero and is dropped on the next server tick.
            */
           private static final Map<UUID, Integer> CARRY_TICKS = new HashMap<>();
           /**
            * Static, so the listener is added once for the whole class rather than once per
            * entity; the flag is never reset.
            */
           private static boolean listenerRegistered = false;

           public MagneticSpinningTomahawkEntity(EntityType<? extends MagneticSpinningTomahawkEntity> entityType, Level level) {
                      super(entityType, level);

                      // Every instance runs this constructor, so this check is what stops
                      // onServerTick from being registered, and run, more than once per server
                      // tick.
                      if (!listenerRegistered) {
                                 listenerRegistered = true;

                                 NeoForge.EVENT_BUS.addListener(
                                        (ServerTickEvent.Post event) -> onServerTick()
                                 );
                      }
           }

           /**
            * Shared pull used every tick: each match gets a new velocity that replaces its old
            * motion. That velocity is a 0.45-long step toward a point 0.2 above the center, plus
            * the throw and return vectors. Example: an item 2 blocks east of the raised center,
            * with the tomahawk flying north at full throw strength, gets (-0.45, 0, 0) + (0, 0,
            * -0.9).
            */
           private <T extends Entity> void applyMagneticForce(
                  Class<T> entityClass,
                  Predicate<T> filter,
                  Vec3 center,
                  Vec3 throwDirection,
                  Vec3 returnDirection
           ) {
                      for (T entity : this.level().getEntitiesOfClass(
                             entityClass,
                             this.getBoundingBox().inflate(4.0D),
                             filter
                      )) {
                                 Vec3 magnet = center.add(0.0D, 0.2D, 0.0D)
                                        .subtract(entity.position())
                                        .normalize()
                                        .scale(0.45D);

                                 Vec3 motion = magnet.add(throwDirection);

                                 // returnDirection is either ZERO or 0.5 long, so this threshold
                                 // only tells apart the returning and non-returning cases.
                                 if (returnDirection.lengthSqr() > 1.0E-4D) {
                                            motion = motion.add(returnDirection);
                                 }

                                 entity.setDeltaMovement(motion);
                                 // Flags the velocity as changed so the server sends the new
                                 // motion to clients.
                                 entity.hasImpulse = true;

                                 // Stores the push without the inward step, so later server ticks
                                 // carry the entity along the tomahawk's path; each pull restarts
                                 // the 40-tick countdown.
                                 CARRIED_ITEMS.put(entity.getUUID(), throwDirection.add(returnDirection));
                                 CARRY_TICKS.put(entity.getUUID(), 40);
                      }
           }

           /**
            * One-off pull used when the tomahawk leaves the world: the inward step is weaker
            * (0.35), and the carry vector is the direction of travel alone, with no return term.
            */
           private <T extends Entity> void applyMagneticForceOnRemove(
                  Class<T> entityClass,
                  Predicate<T> filter,
                  Vec3 throwDirection
           ) {
                      for (T entity : this.level().getEntitiesOfClass(
                             entityClass,
                             this.getBoundingBox().inflate(4.0D),
                             filter
                      )) {
                                 Vec3 magnet = this.position()
                                        .add(0.0D, 0.2D, 0.0D)
                                        .subtract(entity.position())
                                        .normalize()
                                        .scale(0.35D);

                                 entity.setDeltaMovement(magnet.add(throwDirection));
                                 entity.hasImpulse = true;

                                 CARRIED_ITEMS.put(entity.getUUID(), throwDirection);
                                 CARRY_TICKS.put(entity.getUUID(), 40);
                      }
           }

           /**
            * Runs after every server tick for all levels. For each recorded UUID it counts one
            * tick down and drops the entry at zero; otherwise it blends the entity's velocity with
            * a fifth of its carry vector. An entity that no level holds keeps counting down until
            * it expires.
            */
           private static void onServerTick() {
                      MinecraftServer server = ServerLifecycleHooks.getCurrentServer();

                      if (server == null) {
                                 return;
                      }

                      Iterator<Map.Entry<UUID, Vec3>> iterator = CARRIED_ITEMS.entrySet().iterator();

                      while (iterator.hasNext()) {
                                 Map.Entry<UUID, Vec3> carried = iterator.next();

                                 UUID entityId = carried.getKey();
                                 // Example: a fresh pull stores 40, so the entity is moved on 39
                                 // server ticks before this reaches zero, unless a nearby player
                                 // or another pull resets the count.
                                 int remainingTicks = CARRY_TICKS.getOrDefault(entityId, 0) - 1;

                                 if (remainingTicks <= 0) {
                                            iterator.remove();
                                            CARRY_TICKS.remove(entityId);
                                            continue;
                                 }

                                 CARRY_TICKS.put(entityId, remainingTicks);

                                 // UUIDs are stored without a level, so each loaded level is
                                 // searched; only the level that holds the entity does anything.
                                 for (ServerLevel level : server.getAllLevels()) {
                                            Entity entity = level.getEntity(entityId);

                                            if (entity == null || !entity.isAlive()) {
                                                       continue;
                                            }

                                            Vec3 previousVelocity = entity.getDeltaMovement();
                                            // Example: a carry vector of (0.9, 0, 0) adds 0.18 per
                                            // tick; with the 0.8 damping below and nothing else
                                            // acting, the speed settles toward 0.18 / 0.2 = 0.9.
                                            Vec3 carriedVelocity = carried.getValue().scale(0.20D);

                                            Player nearestPlayer = level.getNearestPlayer(entity, 3.0D);

                                            // Close to a player: pull toward them and keep the carry alive a bit longer
                                            if (nearestPlayer != null) {
                                                       Vec3 pullToPlayer = nearestPlayer.position()
                                                              .add(0.0D, 0.5D, 0.0D)
                                                              .subtract(entity.position())
                                                              .normalize()
                                                              .scale(0.25D);

                                                       carriedVelocity = carriedVelocity.add(pullToPlayer);
                                                       // This sets the count rather than adding to it: it
                                                       // reads 20 on every tick a player stays within 3
                                                       // blocks, and the entry lapses about 20 ticks after
                                                       // the last player leaves.
                                                       CARRY_TICKS.put(entityId, 20);
                                            }

                                            // Keeping 80% of the current motion blends the push in
                                            // over several ticks instead of snapping the entity
                                            // straight to the carry speed.
                                            entity.setDeltaMovement(
                                                   previousVelocity.scale(0.80D).add(carriedVelocity)
                                            );

                                            entity.hasImpulse = true;
                                 }
                      }
           }

           @Override
           public void tick() {
                      // The base movement runs first, so the velocity and returning state read
                      // below are the values after this tick's move.
                      super.tick();

                      // Pulls and the shared maps are server-only, and a tomahawk that died during
                      // super.tick() does nothing more this tick.
                      if (this.level().isClientSide || !this.isAlive()) {
                                 return;
                      }

                      Vec3 magnetCenter = this.position();
                      Vec3 currentVelocity = this.getDeltaMovement();

                      Vec3 throwDirection = Vec3.ZERO;

                      // Below a speed of 0.01 the direction is meaningless, so a nearly still
                      // tomahawk adds no throw push; otherwise the push is 0.9 long whatever the
                      // speed.
                      if (currentVelocity.lengthSqr() > 1.0E-4D) {
                                 throwDirection = currentVelocity.normalize().scale(0.90D);
                      }

                      Vec3 returnDirection = Vec3.ZERO;

                      // getOwner() holds a UUID, and that owner must also be loaded in this level,
                      // or the return term stays zero.
                      if (this.isReturning() && this.getOwner().isPresent()) {
                                 Player owner = this.level().getPlayerByUUID(this.getOwner().get());

                                 if (owner != null) {
                                            // The target point is 0.2 below the owner's eye
                                            // height, and the return push is a fixed 0.5 toward
                                            // it.
                                            Vec3 ownerPosition = new Vec3(
                                                   owner.getX(),
                                                   owner.getEyeY() - 0.20D,
                                                   owner.getZ()
                                            );

                                            returnDirection = ownerPosition
                                                   .subtract(magnetCenter)
                                                   .normalize()
                                                   .scale(0.50D);
                                 }
                      }

                      // Item stacks must be alive and not empty to be pulled; orbs only need to be
                      // alive.
                      applyMagneticForce(
                             ItemEntity.class,
                             itemEntity -> itemEntity.isAlive() && !itemEntity.getItem().isEmpty(),
                             magnetCenter,
                             throwDirection,
                             returnDirection
                      );

                      applyMagneticForce(
                             ExperienceOrb.class,
                             Entity::isAlive,
                             magnetCenter,
                             throwDirection,
                             returnDirection
                      );

                      // Re-arms already-carried entities inside the same 4-block zone. This
                      // overwrites any carry vector another tomahawk stored with this one's and
                      // restarts the 40-tick count.
                      if (this.level() instanceof ServerLevel serverLevel) {
                                 // Iterates over a copy, so the puts below never write to the map
                                 // being walked.
                                 for (Map.Entry<UUID, Vec3> entry : new HashMap<>(CARRIED_ITEMS).entrySet()) {
                                            Entity carriedEntity = serverLevel.getEntity(entry.getKey());

                                            if (carriedEntity != null
                                                   && carriedEntity.isAlive()
                                                   && this.getBoundingBox().inflate(4.0D).intersects(carriedEntity.getBoundingBox())) {
                                                       CARRIED_ITEMS.put(
                                                              carriedEntity.getUUID(),
                                                              throwDirection.add(returnDirection)
                                                       );

                                                       CARRY_TICKS.put(carriedEntity.getUUID(), 40);
                                            }
                                 }
                      }
           }

           @Override
           public void remove(RemovalReason reason) {
                      // This runs before super.remove, so position, motion and level are read
                      // while the entity is still present; client copies skip it because the maps
                      // are server state.
                      if (!this.level().isClientSide) {
                                 Vec3 motion = this.getDeltaMovement();
                                 Vec3 throwDirection = Vec3.ZERO;

                                 if (motion.lengthSqr() > 1.0E-4D) {
                                            // The parting throw push is a full unit long, stronger
                                            // than the 0.9 used while flying.
                                            throwDirection = motion.normalize().scale(1.00D);
                                 }

                                 applyMagneticForceOnRemove(
                                        ItemEntity.class,
                                        itemEntity -> itemEntity.isAlive() && !itemEntity.getItem().isEmpty(),
                                        throwDirection
                                 );

                                 applyMagneticForceOnRemove(
                                        ExperienceOrb.class,
                                        Entity::isAlive,
                                        throwDirection
                                 );
                      }

                      super.remove(reason);
           }
}
