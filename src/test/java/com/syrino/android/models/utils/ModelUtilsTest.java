/*
 * Unit checks for the collection and id helpers of models.utils, each test building its structure
 * from scratch. KeyedTree is walked key by key and FixedSizeHashMap is filled past its limit.
 * IndexedMap and ListTree are checked for positions after inserts and removals. LongArraySet is
 * checked for sort and uniqueness, WeakList for removal by equality and IdFactory for the shape
 * and range of its ids.
 */
package com.syrino.android.models.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ModelUtilsTest {

    @Test
    public void keyedTreeFindsNodesOneKeyPerLevel() {
        KeyedTree<String, Integer> tree = new KeyedTree<>("root", null);
        KeyedTreeNode<String, Integer> feed = tree.putChild("feed", 1);
        KeyedTreeNode<String, Integer> post = feed.putChild("post", 2);

        assertSame(post, tree.findNodeByKeys("feed", "post"));
        // A missing key at any level yields null rather than the deepest match, here the existing
        // feed node.
        assertNull(tree.findNodeByKeys("feed", "chat"));
        assertNull(tree.findNodeByKeys("chat"));
        // Only keys that exist among feed's children come back, so chat is dropped.
        assertEquals(List.of("post"), feed.findAnyChildrenKeys("chat", "post"));

        // putting a key again replaces the child with its whole subtree
        tree.putChild("feed", 3);
        assertEquals(Integer.valueOf(3), tree.getChild("feed").getValue());
        assertFalse(tree.getChild("feed").hasChild("post"));
        assertEquals(1, tree.childrenCount());
    }

    @Test
    public void fixedSizeMapKeepsTheNewestEntries() {
        FixedSizeHashMap<String, Integer> map = new FixedSizeHashMap<>();
        // With a limit of 2, putting c evicts a, the earliest inserted key.
        map.setFixedSize(2);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        assertEquals(2, map.size());
        assertFalse(map.containsKey("a"));
        assertTrue(map.containsKey("b") && map.containsKey("c"));
    }

    @Test
    public void indexedMapKeepsInsertionOrderAcrossReplaceAndRemove() {
        IndexedMap<String, Integer> map = new IndexedMap<>();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        map.put("a", 10); // replaces the value, keeps position 0

        assertEquals(Integer.valueOf(10), map.get(0));
        map.remove("b");
        assertEquals(2, map.getSize());
        // After b is removed, c shifts from index 2 down to 1, so indexes are positions, not
        // stable ids.
        assertEquals(1, map.indexAtKey("c"));
        assertEquals(Integer.valueOf(3), map.get(1));
        assertEquals(-1, map.indexAtKey("b"));
        List<Integer> values = new java.util.ArrayList<>();
        for (Integer v : map) values.add(v);
        assertEquals(List.of(10, 3), values);
        // Index 2 is past the two remaining entries and throws instead of returning null.
        assertThrows(IndexOutOfBoundsException.class, () -> map.get(2));
    }

    @Test
    public void listTreeKeepsChildrenRightAfterTheirParent() {
        ListTree<String> tree = new ListTree<>();
        tree.add("A");
        tree.addChild(0, "a1");
        tree.addChild(0, "a2");
        tree.addChild(1, "g"); // nested under a1: A, a1, g, a2
        assertEquals(4, tree.add("B"));

        // Flat positions run A=0, a1=1, g=2, a2=3, B=4.
        assertEquals("a2", tree.get(3));
        // a2 is A's second child even though a1 has a child of its own
        assertEquals(1, tree.convertToChildIndex(3));
        // For the root B the result equals its flat position 4.
        assertEquals(4, tree.convertToChildIndex(4));

        // a root inserted inside a child run moves up before that run's root
        assertEquals(0, tree.insert(2, "C"));
        // C now sits at flat position 0, ahead of A.
        assertEquals("C", tree.get(0));

        // removing A drops its whole subtree
        tree.removeAt(1);
        // Left are C and B: removing A also took a1, g and a2.
        assertEquals(2, tree.getSize());
        assertEquals("B", tree.get(1));

        // an out-of-range parent is ignored, not thrown
        tree.removeChild(9, 0);
        assertEquals(2, tree.getSize());

        // reloading a reply run: remove one, then clear the rest
        tree.addChild(1, "r1");
        tree.addChild(1, "r2");
        tree.removeChild(1, 0);
        // get(1, 0) reads B's first child, which is r2 once r1 is gone.
        assertEquals("r2", tree.get(1, 0));
        assertEquals(1, tree.getChildrenCount(1));
        tree.clearChildren(1);
        assertEquals(2, tree.getSize());
        assertEquals(0, tree.getChildrenCount(1));
    }

    @Test
    public void longArraySetIsSortedAndUnique() {
        LongArraySet set = LongArraySet.newLongArraySet(new long[] {5, 1, 5, 3});
        // The duplicate 5 is kept once and the items come back in ascending order.
        assertArrayEquals(new long[] {1, 3, 5}, set.getAllItems());
        assertTrue(set.contains(3));
        set.remove(3);
        assertFalse(set.contains(3));
        assertEquals("LongArraySet [1, 5]", set.toString());

        set.clearAndAddAll(List.of(7L));
        assertArrayEquals(new long[] {7}, set.getAllItems());
        // A null element in the list throws rather than being skipped.
        assertThrows(NullPointerException.class, () -> set.addAll(Arrays.asList(1L, null)));
    }

    @Test
    public void weakListRemovesByEquality() {
        WeakList<String> list = new WeakList<>();
        // A distinct instance from the literal passed to remove, so removal has to go by equals,
        // not identity.
        String a = new String("a");
        String b = "b";
        list.add(a);
        list.add(b);
        list.remove("a");
        assertEquals(List.of("b"), list.getValidAndPrune());
        assertEquals(1, list.getSize());
    }

    @Test
    public void idFactoryIdsAreDistinctAndCarryTheirContext() {
        String first = IdFactory.generate("feed");
        String second = IdFactory.generate("feed");
        assertTrue(first.matches("feed:\\d+"));
        assertNotEquals(first, second);
        // An anonymous class has an empty simple name, yet still yields an id, which contains an @
        // sign.
        assertTrue(IdFactory.generate(new Object() { }.getClass()).contains("@"));
        for (int i = 0; i < 100; i++) {
            int code = IdFactory.generateActivityResultRequestCode();
            // Checked 100 times: each request code lies between 0 and 0xFFFE inclusive.
            assertTrue(code >= 0 && code < 0xFFFF);
        }
    }
}
