/*
 * Stores a tree of values in one flat list, where each node is followed directly by its children,
 * so child c of the node at p sits at flat index p + 1 + c. Each node keeps its value, a link to
 * its parent and a count of its children. Every index calculation relies on those counts, so the
 * add, insert and remove methods update them along with the list. Iteration and get(index) walk
 * the flat order and yield parents and children alike.
 */
package com.syrino.android.models.utils

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.extensions.appendWithNewLine
import timber.log.Timber

@StabilityInferred(parameters = 0)
class ListTree<T>
   : Iterable<T>
{
   private class ListNode<T>(
      var value: T,
      val parent: ListNode<T>?)
   {
      override fun toString(): String =
         "ListTreeNode { hasParent: ${hasParent()}, childrenCount: $childCount, value: $value }"

      var childCount = 0

      val hasChildren: Boolean
         get() = childCount > 0

      fun hasParent(): Boolean = parent != null
   }

   private class ListIterator<T>(private val tree: ListTree<T>) : Iterator<T> {
      private var index = 0

      override fun hasNext(): Boolean = index < tree.size
      /**
       * Yields every node in flat order, children included, because it reads through get(index).
       */
      override fun next(): T = tree[index++]
   }

   private val nodes = ArrayList<ListNode<T>>()

   operator fun get(index: Int): T = nodes[index].value
   /**
    * Example: after add(A), add(B), addChild(0, X) the list is A, X, B, and get(0, 0) reads index
    * 1, which is X.
    */
   operator fun get(parentIndex: Int, childIndex: Int): T = nodes[parentIndex + 1 + childIndex].value

   operator fun set(index: Int, value: T) { nodes[index].value = value }
   operator fun set(parentIndex: Int, childIndex: Int, value: T) { nodes[parentIndex + 1 + childIndex].value = value }

   /**
    * Returns -1 when the parent has no children.
    */
   fun getLastChildIndex(parentIndex: Int): Int = getChildrenCount(parentIndex) - 1
   val size: Int
      get() = nodes.size

   fun add(value: T): Int {
      nodes.add(ListNode(value, null))
      return size - 1
   }

   fun addChild(parentIndex: Int, value: T) {
      // The count is raised first so the new child lands at the end of the parent's run: with one
      // child already at index 1, the second goes to 0 + 2.
      nodes[parentIndex].childCount++
      nodes.add(parentIndex + nodes[parentIndex].childCount, ListNode(value, nodes[parentIndex]))
   }

   fun clear() { nodes.clear() }
   fun clearChildren(parentIndex: Int) {
      if (nodes[parentIndex].hasChildren) {
         if (nodes[parentIndex + 1].hasChildren) {
            clearChildren(parentIndex + 1)
         }

         nodes.subList(parentIndex + 1, parentIndex + nodes[parentIndex].childCount + 1).clear()

         nodes[parentIndex].childCount = 0
      }
   }
   fun getChildrenCount(parentIndex: Int): Int = nodes[parentIndex].childCount

   // Turns a flat index of a child node into its position among its parent's children
   fun convertToChildIndex(index: Int): Int {
      if (nodes[index].hasParent()) {
         // Starts at the first sibling and steps over each sibling plus its children, counting the
         // steps until the node is reached.
         var i = nodes.indexOf(nodes[index].parent) + 1
         var childIndex = 0
         while (nodes[i] != nodes[index] && i < size) {
            i += (1 + nodes[i].childCount)
            childIndex++
         }
         return childIndex
      } else {
         return index
      }
   }

   fun insert(index: Int, value: T): Int {
      if (index >= size) {
         return add(value)
      } else {
         var indexModified = index

         // A child target is walked back to its nearest top-level node (or to 0), so the new node
         // goes before that parent instead of splitting it from its children; for A, X, B,
         // insert(1, C) gives C, A, X, B and returns 0.
         if (nodes[indexModified].hasParent()) {
            while (indexModified > 0 && nodes[indexModified].hasParent()) {
               indexModified--
            }
            nodes.add(indexModified, ListNode(value, null))
         } else {
            nodes.add(indexModified, ListNode(value, null))
         }

         return indexModified
      }
   }
   fun insertChild(parentIndex: Int, childIndex: Int, value: T) {
      nodes[parentIndex].childCount++
      nodes.add(parentIndex + 1 + childIndex, ListNode(value, nodes[parentIndex]))
   }

   /**
    * Removes the children of the node first, then the node itself, and lowers the parent's
    * childCount when a child is removed here.
    */
   fun removeAt(index: Int) {
      // The parent is read before the node is removed, since the node is gone afterwards.
      val parent = nodes[index].parent
      if (nodes[index].hasChildren) {
         removeSubtree(index)
      }

      nodes.removeAt(index)
      parent?.let { it.childCount-- }
   }
   fun removeChild(parentIndex: Int, childIndex: Int) {
      if (parentIndex < 0 || parentIndex >= nodes.size) {
         Timber.e("parentIndex out of bounds, index: $parentIndex, tree size: ${nodes.size}")
         return
      }

      // Only removes when a child is counted, so childCount is not lowered below zero here.
      if (nodes[parentIndex].hasChildren) {
         nodes.removeAt(parentIndex + 1 + childIndex)
         nodes[parentIndex].childCount--
      }
   }

   private fun removeSubtree(index: Int) {
      if (nodes[index].hasChildren) {
         removeSubtree(index + 1)
      }

      nodes.subList(index, index + nodes[index].childCount).clear()
   }

   override fun iterator(): Iterator<T> {
      return ListIterator(this)
   }

   override fun toString(): String {
      val builder = StringBuilder()

      nodes.forEach {
         var indentation = 0
         var currentNode = it
         // Depth is the number of parent hops, printed as four spaces per level.
         while (currentNode.hasParent()) {
            indentation++
            currentNode = currentNode.parent!!
         }
         builder.appendWithNewLine("${" ".repeat(indentation * 4)}$it")
      }

      return builder.toString()
   }
}
