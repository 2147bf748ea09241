/*
 * Defines a block with a shape built from three boxes. When used, the block checks that every
 * position above it up to m_151558_ passes m_60795_ before TelescopeScreen opens. The m_5776_ test
 * splits the work: one side sends the blocked message and the other opens the screen, and both
 * return the same m_19078_ result.
 */
package com.yourname.customblockmod.block;

import com.yourname.customblockmod.client.TelescopeScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TelescopeBlock extends Block {

    /**
     * The three boxes are joined into one shape. The third box spans z from -2 to 18 and y from 15
     * to 26, so it reaches past the 0 to 16 range that the other two stay within.
     */
    protected static final VoxelShape SHAPE = Shapes.m_83124_(
            Block.m_49796_(4.0D, 0.0D, 4.0D, 12.0D, 13.0D, 12.0D), // Подставка
            Block.m_49796_(6.0D, 13.0D, 7.0D, 10.0D, 15.0D, 10.0D), // Крепление
            Block.m_49796_(5.0D, 15.0D, -2.0D, 11.0D, 26.0D, 18.0D) // Труба
    );

    public TelescopeBlock(BlockBehaviour.Properties pProperties) {
        super(pProperties);
    }

    /**
     * Both shape overrides return the same SHAPE, so the two shape queries always agree.
     */
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return SHAPE;
    }

    @Override
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        // Проверка свободного неба
        for (int y = pPos.m_123342_() + 1; y < pLevel.m_151558_(); y++) {
            BlockPos checkPos = new BlockPos(pPos.m_123341_(), y, pPos.m_123343_());
            // The scan starts one block above and stops at the first position that fails m_60795_,
            // so a single block anywhere above, however high, blocks use. Reaching m_151558_
            // without finding one lets the screen open.
            if (!pLevel.m_8055_(checkPos).m_60795_()) {
                if (!pLevel.m_5776_()) {
                    pPlayer.m_213846_(Component.m_237115_("message.customblockmod.telescope.blocked_above"));
                }
                return InteractionResult.m_19078_(pLevel.m_5776_());
            }
        }

        // The screen opens only on the side where m_5776_ is true, the same side that skips the
        // blocked message above.
        if (pLevel.m_5776_()) {
            openTelescopeScreen();
        }
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    private void openTelescopeScreen() {
        TelescopeScreen.open();
    }
}
