/*
 * Exercises the singleton helpers of data.pageable against list models of the program. Paged is a
 * dynamic model whose strategy and paging flags are fixed at construction and whose dynamicAdd
 * only records its arguments, so helper results depend on those flags and the item count alone.
 * The tests cover when an empty model counts as exhausted under each load strategy and the legacy
 * rule on legacy models. They also cover first and last with a default, and how DynamicAddHelper
 * forwards to the model.
 */
package data.pageable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrino.android.data.constants.InfiniteLoadStrategy;
import com.syrino.android.data.contracts.DynamicIndexablePageableModel;
import com.syrino.android.data.models.generic.LegacyEmptyIndexablePageableModel;
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel;
import com.syrino.android.data.models.generic.SimpleIndexablePageableModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 79: the paging helpers of data.pageable on the program's own list models. */
public class PagingHelpersTest {

    /** A list model whose paging directions and remaining pages are set by the test. */
    static class Paged extends SimpleIndexablePageableModel<String> implements DynamicIndexablePageableModel<String> {
        /**
         * Fixed per instance; the helpers read them through the three getters below.
         */
        final int strategy; final boolean next; final boolean previous;
        /**
         * Each dynamicAdd call appends item:forceAdd, so the test can check both the order and the
         * flag.
         */
        final List<String> adds = new ArrayList<>();
        /**
         * Takes previous before next, the reverse of the field order, and empty(strategy,
         * previous, next) passes them in that same order.
         */
        Paged(int strategy, boolean previous, boolean next, List<String> items) {
            super(items); this.strategy = strategy; this.previous = previous; this.next = next;
        }
        @Override public int getLoadStrategy() { return strategy; }
        @Override public boolean getHasNext() { return next; }
        @Override public boolean getHasPrevious() { return previous; }
        @Override public void dynamicAdd(String item, boolean forceAdd) { adds.add(item + ":" + forceAdd); }
        /**
         * The remaining dynamic hooks do nothing, and no test here relies on them.
         */
        @Override public void dynamicRefresh(String item) { }
        @Override public void dynamicRemove(String item) { }
        @Override public void signalCollectionStale() { }
        @Override public void attachDynamicChangeListener(ChangeListener<String> listener) { }
    }

    /**
     * An item-less Paged, the case where strategy and flags decide exhaustion.
     */
    static Paged empty(int strategy, boolean previous, boolean next) {
        return new Paged(strategy, previous, next, List.of());
    }

    @Test
    public void anEmptyModelIsExhaustedOnlyWhenNoPageIsLeftInItsLoadDirections() {
        PageableHelper helper = PageableHelper.INSTANCE;
        // items loaded: never exhausted, whatever the strategy
        assertFalse(helper.isExhausted(new Paged(InfiniteLoadStrategy.NONE, false, false, List.of("a"))));
        // a fixed list of the program with nothing in it
        assertTrue(PageableHelper.isModelExhausted(new SimpleIndexablePageableModel<String>()));
        // With strategy NONE, pages left in both directions do not matter: an empty model is
        // exhausted.
        assertTrue(helper.isExhausted(empty(InfiniteLoadStrategy.NONE, true, true)));
        // backward looks at hasPrevious only, forward at hasNext only
        assertTrue(helper.isExhausted(empty(InfiniteLoadStrategy.BACKWARD, false, true)));
        assertFalse(helper.isExhausted(empty(InfiniteLoadStrategy.BACKWARD, true, false)));
        assertTrue(helper.isExhausted(empty(InfiniteLoadStrategy.FORWARD, true, false)));
        assertFalse(helper.isExhausted(empty(InfiniteLoadStrategy.FORWARD, false, true)));
        // both directions must be spent
        assertFalse(helper.isExhausted(empty(InfiniteLoadStrategy.BOTH, false, true)));
        assertFalse(helper.isExhausted(empty(InfiniteLoadStrategy.BOTH, true, false)));
        assertTrue(helper.isExhausted(empty(InfiniteLoadStrategy.BOTH, false, false)));
        // an unknown strategy never reports exhaustion
        assertFalse(helper.isExhausted(empty(7, false, false)));
    }

    @Test
    public void theLegacyRuleMatchesForTheLegacyModels() {
        LegacyPageableHelper helper = LegacyPageableHelper.INSTANCE;
        // An empty legacy model is exhausted and one holding an item is not.
        assertTrue(helper.isExhausted(new LegacyEmptyIndexablePageableModel<String>()));
        assertFalse(helper.isExhausted(new LegacySimpleIndexablePageableModel<>(List.of("a"))));
    }

    @Test
    public void firstAndLastFallBackToTheDefaultOnlyWhenEmpty() {
        IndexablePageableHelper helper = IndexablePageableHelper.INSTANCE;
        SimpleIndexablePageableModel<String> three = new SimpleIndexablePageableModel<>(List.of("a", "b", "c"));
        assertEquals("a", helper.firstOrDefault(three, "none"));
        assertEquals("c", helper.lastOrDefault(three, "none"));
        // Each default is used only for an empty model; non-empty ones return their own ends.
        assertEquals("none", helper.firstOrDefault(new SimpleIndexablePageableModel<String>(), "none"));
        assertEquals("none", helper.lastOrDefault(new SimpleIndexablePageableModel<String>(), "none"));

        LegacyIndexableHelper legacy = LegacyIndexableHelper.INSTANCE;
        LegacySimpleIndexablePageableModel<String> two = new LegacySimpleIndexablePageableModel<>(List.of("x", "y"));
        assertEquals("x", legacy.firstOrDefault(two, "none"));
        assertEquals("y", legacy.lastOrDefault(two, "none"));
        // The legacy helper falls back the same way on an empty legacy model.
        assertEquals("none", legacy.lastOrDefault(new LegacyEmptyIndexablePageableModel<String>(), "none"));
    }

    @Test
    public void dynamicAddHandsTheItemAndTheClearFlagToTheModel() {
        Paged model = empty(InfiniteLoadStrategy.FORWARD, false, true);
        // The flag passes through unchanged and the helper adds nothing of its own, so adds
        // records a:false then b:true.
        DynamicAddHelper.INSTANCE.dynamicAdd(model, "a", false);
        DynamicAddHelper.INSTANCE.dynamicAdd(model, "b", true);
        assertEquals(List.of("a:false", "b:true"), model.adds);
    }
}
