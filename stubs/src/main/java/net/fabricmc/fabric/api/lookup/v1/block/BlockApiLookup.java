// Stand-in for Fabric API's BlockApiLookup (see README).
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import org.jspecify.annotations.Nullable;

/**
 * Has no static get, registerForBlocks or registerSelf here, unlike Fabric API, where lookups are
 * obtained from get by identifier.
 */
public final class BlockApiLookup<A, C> {
    private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, A>> providers = new HashMap<>();
    private final List<BlockApiProvider<A, C>> fallbacks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @SafeVarargs
    public final <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, @Nullable A> provider, BlockEntityType<T>... types) {
        for (BlockEntityType<T> type : types) providers.put(type, (be, context) -> provider.apply((T) be, context));
    }

    public void registerFallback(BlockApiProvider<A, C> fallbackProvider) {
        fallbacks.add(fallbackProvider);
    }

    public @Nullable A find(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null && state.hasBlockEntity()) blockEntity = level.getBlockEntity(pos);
        var provider = blockEntity == null ? null : providers.get(blockEntity.getType());
        A api = provider == null ? null : provider.apply(blockEntity, context);
        for (int i = 0; api == null && i < fallbacks.size(); i++) api = fallbacks.get(i).find(level, pos, state, blockEntity, context);
        return api;
    }

    @FunctionalInterface
    public interface BlockApiProvider<A, C> {
        @Nullable A find(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, C context);
    }
}
