/*
 * While the mod and its preview are enabled and the activate key reports pressed, asks the current
 * pattern which blocks it would mine from the looked-at block, up to the configured maximum. Each
 * of those blocks is then outlined as a unit cube in the world. It also tracks the key state seen
 * by the latest render call and exposes it through isActive().
 */
package avm.client;

import avm.AvmMod;
import avm.config.AvmConfig;
import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AvmMod.MODID, value = Dist.CLIENT)
public class UltimineRenderer {
    /**
     * Set on each render call from the key state and cleared when the key is up. It keeps its old
     * value when the preview or mod is disabled or no world is loaded, because those cases return
     * first.
     */
    private static boolean isActive = false;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (!AvmConfig.showPreview || !AvmConfig.enabled) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) {
            return;
        }

        // Check if our custom keybind is active
        boolean keyPressed = Keybinds.ACTIVATE_VEIN_MINER != null &&
                Keybinds.ACTIVATE_VEIN_MINER.m_90857_();

        if (keyPressed) {
            isActive = true;

            // Get the block they're looking at
            HitResult hitResult = mc.f_91077_;
            // Only a block hit gives a preview; an entity hit or a miss draws nothing.
            if (hitResult != null && hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) hitResult;
                // Get current selected pattern
                MiningPattern pattern = PatternRegistry.getCurrentPattern();

                if (pattern != null) {
                    // Collect the blocks the current pattern would mine
                    Set<BlockPos> blocks = pattern.getBlocksToMine(
                            mc.f_91073_,
                            player,
                            blockHit,
                            AvmConfig.maxBlocksPerOperation
                    );

                    // The event fires once per render stage, so drawing only at
                    // AFTER_TRANSLUCENT_BLOCKS keeps the outlines from being emitted several times
                    // per frame.
                    if (!blocks.isEmpty() &&
                            event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
                        renderBlockOutlines(event, blocks);
                    }
                }
            }
        } else {
            isActive = false;
        }
    }

    private static void renderBlockOutlines(RenderLevelStageEvent event, Set<BlockPos> blocks) {
        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();

        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110504_());

        poseStack.m_85836_();

        Vec3 cameraPos = mc.f_91063_.m_109153_().m_90583_();
        // Translating by the negated camera position lets the boxes below use absolute block
        // coordinates while the vertices end up relative to the camera.
        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

        // Parse ARGB color from config
        int color = AvmConfig.previewColor;
        // Each channel is masked to one byte before dividing, so the sign of a negative ARGB int
        // does not leak in. For example, 0x80FF0000 gives r=1.0, g=0, b=0 and a=128/255≈0.5.
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        float a = ((color >> 24) & 0xFF) / 255.0f;

        // Render each block outline
        for (BlockPos pos : blocks) {
            // Always a full 1x1x1 box from the block's corner, whatever the block's real shape.
            AABB aabb = new AABB(
                    pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                    pos.m_123341_() + 1.0, pos.m_123342_() + 1.0, pos.m_123343_() + 1.0
            );

            LevelRenderer.m_109646_(
                    poseStack,
                    vertexConsumer,
                    aabb,
                    r, g, b, a
            );
        }

        poseStack.m_85849_();
        // Submits the lines buffered for this render type before returning, so they are drawn
        // within this stage.
        bufferSource.m_109912_(RenderType.m_110504_());
    }

    public static boolean isActive() {
        return isActive;
    }
}
