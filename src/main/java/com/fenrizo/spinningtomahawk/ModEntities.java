/*
 * Declares a deferred registry for entity types in the mod's namespace and queues seven tomahawk
 * types into it, one per entity class, all built by the shared register helper with the same size
 * and category. The holders resolve to nothing until ENTITIES is registered on the mod event bus
 * and the entity-type registration event has run, so get() must not be called earlier; the item
 * code calls SPINNING_TOMAHAWK.get() only when a tomahawk is thrown.
 */
package com.fenrizo.spinningtomahawk;

import com.fenrizo.spinningtomahawk.entity.BerserkerSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.BlastSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.EnderSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.FrostSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.MagneticSpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.SpinningTomahawkEntity;
import com.fenrizo.spinningtomahawk.entity.UltimateSpinningTomahawkEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, SpinningTomahawkMod.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<SpinningTomahawkEntity>> SPINNING_TOMAHAWK =
            register("spinning_tomahawk", SpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<EnderSpinningTomahawkEntity>> ENDER_SPINNING_TOMAHAWK =
            register("ender_spinning_tomahawk", EnderSpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<BerserkerSpinningTomahawkEntity>> BERSERKER_SPINNING_TOMAHAWK =
            register("berserker_spinning_tomahawk", BerserkerSpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<BlastSpinningTomahawkEntity>> BLAST_SPINNING_TOMAHAWK =
            register("blast_spinning_tomahawk", BlastSpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<MagneticSpinningTomahawkEntity>> MAGNETIC_SPINNING_TOMAHAWK =
            register("magnetic_spinning_tomahawk", MagneticSpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<FrostSpinningTomahawkEntity>> FROST_SPINNING_TOMAHAWK =
            register("frost_spinning_tomahawk", FrostSpinningTomahawkEntity::new);
    public static final DeferredHolder<EntityType<?>, EntityType<UltimateSpinningTomahawkEntity>> ULTIMATE_SPINNING_TOMAHAWK =
            register("ultimate_spinning_tomahawk", UltimateSpinningTomahawkEntity::new);

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.EntityFactory<T> factory) {
        // The supplier delays building the type until registration runs. The name serves as both
        // the registry path and the build id. The 0.5 by 0.5 size is the box the tomahawk sweeps
        // along its motion to find entities to hit, and MISC is the category vanilla uses for
        // non-mob entities such as projectiles.
        return ENTITIES.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC).sized(0.5F, 0.5F).build(name));
    }
}
