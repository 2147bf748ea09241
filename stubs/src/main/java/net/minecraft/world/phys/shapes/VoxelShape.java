// Stand-in for the game (Minecraft 1.20.1), not the game: a shape kept as its boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

public class VoxelShape {
    final List<double[]> boxes;

    public VoxelShape(double[] box) { this(List.of(box)); }

    VoxelShape(List<double[]> boxes) { this.boxes = boxes; }
}
