/*
 * Covers two graph helpers: a LastEntryMap that caches the entry last reached through key
 * iteration, matched by key identity, and a CacheKeySet view over it; and an EdgeValueFunction
 * that reads edge values from one fixed source node.
 */
package app.graph.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.graph.MutableValueGraph;
import com.google.common.graph.ValueGraphBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class GraphViewsTest {

    @Test
    public void keyIterationCachesTheEntryForThatSameKeyObject() {
        // new String gives an object equal to "a" but not identical to it, so identity and
        // equality lookups can be told apart.
        String key = new String("a");
        Map<String, Integer> backing = new HashMap<>();
        backing.put(key, 1);
        LastEntryMap<String, Integer> map = new LastEntryMap<>(backing);
        CacheKeySet keys = new CacheKeySet(map);

        // Iterating the key set is what fills the cache with the entry for that key.
        Iterator<Object> it = keys.iterator();
        assertEquals(key, it.next());
        assertEquals(Integer.valueOf(1), map.getIfLastKey(key));
        // the cache matches by identity; an equal key still reads through the map
        assertNull(map.getIfLastKey(new String("a")));
        assertEquals(Integer.valueOf(1), map.get(new String("a")));
        // The key iterator does not support removal.
        assertThrows(UnsupportedOperationException.class, it::remove);

        // a write clears the cache so the replaced value is never served
        map.put(key, 2);
        assertNull(map.getIfLastKey(key));
        assertEquals(Integer.valueOf(2), map.get(key));
        assertTrue(keys.contains(key));
        // The key set reflects removals made on the map, so it behaves as a live view.
        map.remove(key);
        assertFalse(keys.contains(key));
        assertEquals(0, keys.size());
    }

    @Test
    public void edgeValueFunctionFollowsEdgeDirection() {
        // A directed graph, so an edge a→b gives no value for b→a.
        MutableValueGraph<String, Integer> graph = ValueGraphBuilder.directed().build();
        graph.putEdgeValue("a", "b", 5);
        assertEquals(5, new EdgeValueFunction(graph, "a").apply("b"));
        assertNull(new EdgeValueFunction(graph, "b").apply("a"));
    }
}
