/*
 * Creates the activate and pattern-cycle key mappings in the mod's category and registers both
 * when the mod bus fires RegisterKeyMappingsEvent.
 */
package avm.client;

import avm.AvmMod;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AvmMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class Keybinds {
    /**
     * Null until registration runs; every reader in the client classes checks for null before
     * querying it.
     */
    public static KeyMapping ACTIVATE_VEIN_MINER;
    public static KeyMapping CYCLE_PATTERN;

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {

        ACTIVATE_VEIN_MINER = new KeyMapping(
                "key.avm.activate",
                96, // Backtick key
                "category.avm.main"
        );
        CYCLE_PATTERN = new KeyMapping(
                "key.avm.cycle_pattern",
                340, // L-Shift
                "category.avm.main"
        );

        event.register(ACTIVATE_VEIN_MINER);
        event.register(CYCLE_PATTERN);
    }
}
