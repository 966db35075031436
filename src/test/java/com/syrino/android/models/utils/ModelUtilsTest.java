package com.syrino.android.models.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ModelUtilsTest {

    @Test
    public void keyedTreeFindsNodesOneKeyPerLevel() {
        KeyedTree<String, Integer> tree = new KeyedTree<>("root", null);
        KeyedTreeNode<String, Integer> feed = tree.putChild("feed", 1);
        KeyedTreeNode<String, Integer> post = feed.putChild("post", 2);

        assertSame(post, tree.findNodeByKeys("feed", "post"));
        assertNull(tree.findNodeByKeys("feed", "chat"));
        assertNull(tree.findNodeByKeys("chat"));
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
        map.setFixedSize(2);
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        assertEquals(2, map.size());
        assertFalse(map.containsKey("a"));
        assertTrue(map.containsKey("b") && map.containsKey("c"));
    }
}
