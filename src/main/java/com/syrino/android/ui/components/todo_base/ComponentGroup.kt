/*
 * Keeps an ordered, mutable list of child components together with four optional dp margins that
 * are applied to the container view holding them. Mutating methods return the same group so calls
 * can be chained, while the plus and minus operators clone first and leave the original group
 * untouched. A clone gets its own list but shares the same component objects.
 */
package com.syrino.android.ui.components.todo_base

import android.view.View
import com.syrino.android.extensions.setMargins
import com.syrino.android.presenters.utils.HackUtil

/**
 * A collection of one or more components, with optional margins that are applied to the
 * container holding them.
 */
class ComponentGroup : Iterable<BaseComponent<*, *>>, Cloneable {

    /**
     * The four margins are passed to setMargins in left, top, right, bottom order by applyMargins.
     */
    var topMarginDp: Int? = null
    var rightMarginDp: Int? = null
    var bottomMarginDp: Int? = null
    var leftMarginDp: Int? = null

    private val components: MutableList<BaseComponent<*, *>> = mutableListOf()

    fun appendList(list: List<BaseComponent<*, *>>) {
        this.components += list
    }

    fun addComponent(component: BaseComponent<*, *>): ComponentGroup = apply {
        components += component
    }

    /**
     * Any negative index appends. For example, with three components, -1 places the new one at
     * position 3 and 0 places it first. An index above the size makes the list insertion throw
     * IndexOutOfBoundsException.
     */
    fun addComponent(component: BaseComponent<*, *>, index: Int): ComponentGroup = apply {
        if (index < 0) {
            components += component
        } else {
            components.add(index, component)
        }
    }

    /**
     * Returns a separate copy, so later additions or removals on the group do not show in the
     * returned list.
     */
    fun toList(): List<BaseComponent<*, *>> =
        mutableListOf<BaseComponent<*, *>>().also {
            it += components
        }

    fun applyMargins(groupContainerView: View?) {
        groupContainerView.setMargins(leftMarginDp, topMarginDp, rightMarginDp, bottomMarginDp)
    }

    fun clear() {
        components.clear()
    }

    /**
     * The copy is shallow: the new list holds the same component references, and the margins are
     * copied by value.
     */
    public override fun clone(): ComponentGroup = ComponentGroup().apply {
        for (component in this@ComponentGroup.components) {
            plusAssign(component)
        }

        topMarginDp = this@ComponentGroup.topMarginDp
        rightMarginDp = this@ComponentGroup.rightMarginDp
        bottomMarginDp = this@ComponentGroup.bottomMarginDp
        leftMarginDp = this@ComponentGroup.leftMarginDp
    }

    fun containsComponent(component: BaseComponent<*, *>): Boolean = components.contains(component)

    operator fun get(index: Int): BaseComponent<*, *> = components[index]

    fun isEmpty(): Boolean = components.isEmpty()

    override fun iterator(): Iterator<BaseComponent<*, *>> = components.iterator()

    /**
     * Removes only the first occurrence if the same component was added more than once.
     */
    fun removeComponent(component: BaseComponent<*, *>): ComponentGroup = apply { components -= component }

    fun renderAndPopulate() {
        HackUtil.forEach(components) { it.renderAndPopulate() }
    }

    fun size(): Int = components.size

    /**
     * Returns a new group and leaves the receiver unchanged, unlike plusAssign, which adds to this
     * group itself.
     */
    operator fun plus(component: BaseComponent<*, *>): ComponentGroup = clone().addComponent(component)
    operator fun plusAssign(component: BaseComponent<*, *>) { addComponent(component) }

    operator fun minus(component: BaseComponent<*, *>): ComponentGroup = clone().removeComponent(component)
    operator fun minusAssign(component: BaseComponent<*, *>) { removeComponent(component) }

    fun withTopMargin(topMarginDp: Int?): ComponentGroup = apply {
        this.topMarginDp = topMarginDp
    }

    fun withRightMargin(rightMarginDp: Int?): ComponentGroup = apply {
        this.rightMarginDp = rightMarginDp
    }

    fun withBottomMargin(bottomMarginDp: Int?): ComponentGroup = apply {
        this.bottomMarginDp = bottomMarginDp
    }

    fun withLeftMargin(leftMarginDp: Int?): ComponentGroup = apply {
        this.leftMarginDp = leftMarginDp
    }

}
