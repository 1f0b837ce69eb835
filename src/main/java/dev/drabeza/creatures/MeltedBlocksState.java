package dev.drabeza.creatures;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4770;
import net.minecraft.class_7923;

/**
 * Persistent record of blocks changed by creatures and of fire they lit, keyed by position
 * with the original block state, so the changes can be reverted later. Saved with the world.
 *
 * Melted blocks and ignited fire are tracked in separate maps.
 */
public class MeltedBlocksState extends class_18 {
    /**
     * Melted and destroyed blocks are recorded per world under this id. The wyvern records use
     * WYVERN_ID with the same class, so the two sets are saved and reverted apart.
     */
    private static final String ID = "creaturesofwesteros_melted_blocks";

    // Cap on each bookkeeping map. When full, the oldest entry is evicted, so the maps — and the
    // save they're written into — stay bounded.
    private static final int MAX_TRACKED_ENTRIES = 50000;

    // LinkedHashMap (not HashMap) so the oldest entry is iterable — the cap evicts FIFO rather than
    // dropping an arbitrary key when full.
    private final Map<class_2338, class_2680> meltedBlocks = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> ignitedFire = new LinkedHashMap<>();
    private static final String WYVERN_ID = "creaturesofwesteros_wyvern_destroyed_blocks";

    /**
     * Returns the saved state, or a new empty one when none is saved yet.
     */
    public static MeltedBlocksState get(class_3218 world) {
        // Stored on the server world's persistent-state manager.
        return world.method_17983().method_17924(
                MeltedBlocksState::fromNbt,
                MeltedBlocksState::new,
                ID);
    }

    // Additions go through record() so the FIFO cap is always enforced.
    private static void record(Map<class_2338, class_2680> into, class_2338 pos, class_2680 originalState) {
        class_2338 key = pos.method_10062();
        // Only record the FIRST original state per position, so a later change at the same spot
        // can't overwrite the real original.
        if (into.containsKey(key)) return;

        // At the limit, evict the oldest entry (LinkedHashMap iterates in insertion order). The
        // evicted block is left permanently changed.
        if (into.size() >= MAX_TRACKED_ENTRIES) {
            // The map is full at this point and the cap is positive, so next() always finds an
            // entry.
            Iterator<class_2338> oldest = into.keySet().iterator();
            oldest.next();
            oldest.remove();
        }
        into.put(key, originalState);
    }

    public static MeltedBlocksState getWyvernState(class_3218 world) {
        return world.method_17983().method_17924(
                MeltedBlocksState::fromNbt,
                MeltedBlocksState::new,
                WYVERN_ID);
    }

    public void addMeltedBlock(class_2338 pos, class_2680 originalState) {
        // The entry is marked dirty so the new record is written with the next save.
        record(meltedBlocks, pos, originalState);
        method_80();
    }

    public void addIgnitedFire(class_2338 pos, class_2680 originalState) {
        record(ignitedFire, pos, originalState);
        method_80();
    }

    /** Outcome of {@link #forceRevertAll} — how many blocks were restored and fires put out. */
    public record RevertResult(int blocksRestored, int fireExtinguished) {}

    /**
     * True if the given state may be replaced with the recorded original: air, a replaceable
     * block, or a block holding a fluid. Anything else (e.g. something a player has built here
     * in the meantime) is left alone.
     */
    private static boolean canRestoreOver(class_2680 current) {
        // Air, replaceable blocks and fluid-holding cells count as still-melted ground. Any other
        // block is treated as built over and kept.
        return current.method_26215()
                || current.method_45474()
                || !current.method_26227().method_15769(); // holds a fluid
    }

    /**
     * Undo everything in one shot — every melted cell back to its original block where allowed,
     * every recorded fire out — then clear both maps.
     */
    public RevertResult forceRevertAll(class_3218 world) {
        // This is taken before the clears, so the state is marked dirty only when there was
        // something to drop.
        boolean tracked = !meltedBlocks.isEmpty() || !ignitedFire.isEmpty();
        int restored = 0;
        for (Map.Entry<class_2338, class_2680> e : meltedBlocks.entrySet()) {
            if (canRestoreOver(world.method_8320(e.getKey()))) {
                world.method_8501(e.getKey(), e.getValue());
                restored++;
            }
        }
        // Skipped cells are cleared too, so they are never retried and are not counted in the
        // result.
        meltedBlocks.clear();

        int extinguished = 0;
        for (Map.Entry<class_2338, class_2680> e : ignitedFire.entrySet()) {
            class_2680 current = world.method_8320(e.getKey());
            // A fire cell is also restored when it still holds a class_4770 block, even though
            // that block is not air or replaceable.
            if (canRestoreOver(current)
                    || current.method_26204() instanceof class_4770) {
                world.method_8501(e.getKey(), e.getValue());
                extinguished++;
            }
        }
        ignitedFire.clear();

        if (tracked) {
            method_80(); // mark dirty so the cleared maps persist
        }
        return new RevertResult(restored, extinguished);
    }

    // Serialization — each map stores its own list of block records.
    // A block record = { x, y, z, block } where block = the block's registry id string.

    @Override
    public class_2487 method_75(class_2487 nbt) {
        // Lists are written in map order. Reading them back in the same order keeps the
        // oldest-first eviction order across reloads.
        nbt.method_10566("melted", writeTrackedList(meltedBlocks));
        nbt.method_10566("fire", writeTrackedList(ignitedFire));
        return nbt;
    }

    private static class_2499 writeTrackedList(Map<class_2338, class_2680> blocks) {
        class_2499 list = new class_2499();
        for (Map.Entry<class_2338, class_2680> e : blocks.entrySet()) {
            class_2487 b = new class_2487();
            b.method_10569("x", e.getKey().method_10263());
            b.method_10569("y", e.getKey().method_10264());
            b.method_10569("z", e.getKey().method_10260());
            // Serialize just the block — it reads back as the block's default state.
            b.method_10582("block", class_7923.field_41175.method_10221(e.getValue().method_26204()).toString());
            list.add(b);
        }
        return list;
    }

    private static void readTrackedList(class_2499 list, Map<class_2338, class_2680> into) {
        for (int i = 0; i < list.size(); i++) {
            class_2487 b = list.method_10602(i);
            class_2338 pos = new class_2338(b.method_10550("x"), b.method_10550("y"), b.method_10550("z"));
            // The entries read here do not go through record(), so MAX_TRACKED_ENTRIES is not
            // applied on load.
            class_2248 block = class_7923.field_41175.method_10223(new class_2960(b.method_10558("block")));
            // putIfAbsent (not put): if the list holds several records of ONE position, the first
            // one is kept.
            into.putIfAbsent(pos, block.method_9564());
        }
    }

    private static MeltedBlocksState fromNbt(class_2487 nbt) {
        MeltedBlocksState state = new MeltedBlocksState();
        readTrackedList(nbt.method_10554("melted", class_2520.field_33260), state.meltedBlocks);
        readTrackedList(nbt.method_10554("fire", class_2520.field_33260), state.ignitedFire);
        return state;
    }
}
