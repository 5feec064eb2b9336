// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** A buffer of drawn lines, one text line per shape. */
public class VertexConsumer {
    public final List<String> lines = new ArrayList<>();
}
