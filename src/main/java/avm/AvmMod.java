/*
 * Boots the mod: the constructor registers the COMMON config spec and adds two lifecycle listeners
 * to the mod event bus. Common setup then registers the network channel, and client setup only
 * logs a message.
 */
package avm;

import avm.config.AvmConfig;
import avm.network.NetworkHandler;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(AvmMod.MODID)
public class AvmMod {
    public static final String MODID = "avm";
    private static final Logger LOGGER = LogUtils.getLogger();

    public AvmMod(FMLJavaModLoadingContext ctx) {
        IEventBus modEventBus = ctx.getModEventBus();
        
        // Register config
        ctx.registerConfig(ModConfig.Type.COMMON, AvmConfig.SPEC);
        
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("Tundra's Vein Miner (AVM) initializing...");
        // enqueueWork defers NetworkHandler.register to the main thread after the parallel setup
        // dispatch, so packet registration does not run at the same time as other mods' setup.
        event.enqueueWork(NetworkHandler::register);
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("AVM: client setup");
    }
}
