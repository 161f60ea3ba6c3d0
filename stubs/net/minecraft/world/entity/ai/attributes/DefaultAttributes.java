// Stand-in for Minecraft: net.minecraft.world.entity.ai.attributes.DefaultAttributes, only the members this mod uses.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.bee.Bee;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.animal.rabbit.Rabbit;
import net.minecraft.world.entity.animal.squid.Squid;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static Map<EntityType<?>, AttributeSupplier> suppliers;

    /**
     * Only these twelve types have suppliers, so getSupplier gives null and hasSupplier false for
     * any other, while Minecraft covers every living entity type.
     */
    private static Map<EntityType<?>, AttributeSupplier> suppliers() {
        if (suppliers == null) {
            Map<EntityType<?>, AttributeSupplier> map = new HashMap<>();
            map.put(EntityTypes.ARMOR_STAND, LivingEntity.createLivingAttributes().build());
            map.put(EntityTypes.BEE, Bee.createAttributes().build());
            map.put(EntityTypes.CAT, Cat.createAttributes().build());
            map.put(EntityTypes.CREEPER, Creeper.createAttributes().build());
            map.put(EntityTypes.PLAYER, Player.createAttributes().build());
            map.put(EntityTypes.POLAR_BEAR, PolarBear.createAttributes().build());
            map.put(EntityTypes.RABBIT, Rabbit.createAttributes().build());
            map.put(EntityTypes.SQUID, Squid.createAttributes().build());
            map.put(EntityTypes.STRAY, Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25).build());
            map.put(EntityTypes.VILLAGER, Villager.createAttributes().build());
            map.put(EntityTypes.WOLF, Wolf.createAttributes().build());
            map.put(EntityTypes.ZOMBIE, Zombie.createAttributes().build());
            suppliers = map;
        }
        return suppliers;
    }

    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) { return suppliers().get(type); }
    public static boolean hasSupplier(EntityType<?> type) { return suppliers().containsKey(type); }
}
