// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.item;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

/** A stack of items; tools wear and break. */
public class ItemStack {
    /** A kind of item; {@code durability} is 0 for items that do not wear. */
    public record Item(String name, int durability, String tool, int tier) {
        /** Whether this is a {@code tool} of at least {@code minTier}. */
        public boolean isTool(String tool, int minTier) {
            return tool.equals(this.tool) && tier >= minTier;
        }
    }

    private static final Map<String, Item> TOOLS = Map.of(
            "wooden_pickaxe", new Item("wooden_pickaxe", 59, "pickaxe", 0),
            "stone_pickaxe", new Item("stone_pickaxe", 131, "pickaxe", 1),
            "iron_pickaxe", new Item("iron_pickaxe", 250, "pickaxe", 2),
            "diamond_pickaxe", new Item("diamond_pickaxe", 1561, "pickaxe", 3),
            "iron_shovel", new Item("iron_shovel", 250, "shovel", 2));

    public final Item item;
    public int count;
    public int damage;

    public ItemStack(String name) {
        this(TOOLS.getOrDefault(name, new Item(name, 0, null, 0)), name.equals("air") ? 0 : 1);
    }

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public boolean m_41619_() {
        return count <= 0;
    }

    public boolean m_41763_() {
        return item.durability > 0;
    }

    /** Adds wear; at the item's durability the stack breaks and {@code onBroken} is called. */
    public <T extends Player> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (!m_41763_() || m_41619_()) {
            return;
        }
        damage += amount;
        if (damage >= item.durability) {
            count = 0;
            onBroken.accept(entity);
        }
    }

    @Override
    public String toString() {
        if (m_41619_()) {
            return "empty";
        }
        return item.name + " x" + count + (m_41763_() ? " (wear " + damage + "/" + item.durability + ")" : "");
    }
}
