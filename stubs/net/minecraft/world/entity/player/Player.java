// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, only the members this mod uses.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
        // An offline-mode server's profile id: the same player keeps one UUID from one start to the next.
        setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED)
                .add(Attributes.LUCK).add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE).add(Attributes.FOLLOW_RANGE);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    @Override public Component getName() { return Component.literal(name); }
    @Override public String getScoreboardName() { return name; }
    @Override public String getPlainTextName() { return name; }
    @Override public boolean isSpectator() { return false; }
    @Override public boolean isCreative() { return abilities.instabuild; }
    public boolean mayBuild() { return abilities.mayBuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public double blockInteractionRange() { return getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE); }
    public double entityInteractionRange() { return getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE); }
    public void displayClientMessage(Component message, boolean actionBar) { sendSystemMessage(message); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot.getType() == EquipmentSlot.Type.HAND || slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR ? inventory.getEquipped(slot) : super.getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { if (!inventory.setEquipped(slot, stack)) super.setItemSlot(slot, stack); }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return super.isInvulnerableTo(level, source) || abilities.invulnerable && !source.is(DamageTypes.GENERIC_KILL) && !source.is(DamageTypes.FELL_OUT_OF_WORLD);
    }
    /**
     * Deals plain attack-damage only, unlike Minecraft, which also weighs the attack cooldown,
     * critical hits, sweeping, knockback and enchantments.
     */
    public void attack(Entity target) {
        if (level() instanceof ServerLevel server) target.hurtServer(server, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
    /**
     * Only mobs are asked here; Minecraft lets any entity handle the interaction and falls back to
     * the held item's use on a living target.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        return entity instanceof net.minecraft.world.entity.Mob mob ? mob.interact(this, hand) : InteractionResult.PASS;
    }
    /**
     * A fixed 1.0 for every block, where Minecraft derives it from the held tool, enchantments,
     * effects, water and whether the player stands on ground.
     */
    public float getDestroySpeed(BlockState state) { return 1.0f; }
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public ItemEntity drop(ItemStack stack, boolean randomly) { return drop(stack, randomly, false); }
    /**
     * Both flags are ignored and the item spawns at rest, whereas Minecraft scatters it in a
     * random direction or throws it forward along the player's look.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly, boolean thrownFromHand) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) { return drop(stack, randomly, false); }
}
