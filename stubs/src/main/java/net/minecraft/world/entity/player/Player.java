// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A player: position, look, main hand, creative flag and a 36-slot inventory. */
public class Player {
    private final UUID id;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    public Vec3 position = new Vec3(0, 64, 0);
    public Vec3 look = new Vec3(0, 0, -1);
    public ItemStack mainHand = new ItemStack("air");

    public Player(UUID id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return id;
    }

    public Vec3 m_20154_() {
        return look;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Whether the held item gets drops from this block. */
    public boolean m_36298_(BlockState state) {
        return state.m_60734_().dropsWith(mainHand);
    }

    public void m_21190_(InteractionHand hand) {
        System.out.println("the tool in " + hand + " broke");
    }

    /** The player's abilities. */
    public static class Abilities {
        public boolean f_35937_;
    }

    /** 36 stacks of up to 64 items. */
    public static class Inventory {
        public final ItemStack[] items = new ItemStack[36];

        Inventory() {
            Arrays.setAll(items, i -> new ItemStack("air"));
        }

        /** Adds as much of {@code stack} as fits, first onto like stacks; false when some is left in it. */
        public boolean m_36054_(ItemStack stack) {
            for (ItemStack slot : items) {
                if (!slot.m_41619_() && slot.item.equals(stack.item)) {
                    int moved = Math.min(stack.count, 64 - slot.count);
                    slot.count += moved;
                    stack.count -= moved;
                }
            }
            for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
                if (items[i].m_41619_()) {
                    items[i] = stack.m_41777_();
                    stack.count = 0;
                }
            }
            return stack.m_41619_();
        }
    }
}
