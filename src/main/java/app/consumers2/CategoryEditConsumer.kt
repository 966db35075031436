/*
 * Reacts to a callback value in one of two ways chosen by the kind code: kind 0 hands fetched data
 * to SolmeBexImpl, and any other kind syncs a category's value and character counter from an edit
 * field. The four constructor references are untyped and are cast only when acceptThrows runs, so
 * a kind paired with the wrong objects fails there with a ClassCastException rather than at
 * construction.
 */
package app.consumers2

import android.text.Editable
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.onboarding.screens.NetworkCategoryAdapter
import com.syrino.android.features.onboarding.screens.NetworkCategoryViewHolder
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class CategoryEditConsumer(
	private val owner: Any,
	private val holder: Any,
	private val category: Any,
	private val textHolder: Any,
	private val kind: Int
): MNConsumer<Any>, Serializable{

	/**
	 * Kind 0 forwards to SolmeBexImpl; any other kind handles an Editable from the category text
	 * field.
	 */
	override fun acceptThrows(argument: Any?) {
		when (kind) {
			0->{
				SolmeBexImpl.onSolmeBexFetched(owner as SolmeBexImpl, holder as SubscriptionHandler, category as MNConsumer<Any>, textHolder as MNAction, argument as SolmeBexData)
				return
			}else->{
				(owner as NetworkCategoryAdapter)
				(holder as NetworkCategoryViewHolder)
				(category as SelectableCategory)
				(textHolder as NetworkCategoryViewHolder)
				(argument as Editable)
				owner.updateHolder(holder)
				category.value = argument.toString()
				// The counter shows characters left out of 150, using the trimmed text; for
				// example, 12 trimmed characters gives "138".
				textHolder.remainingCharCountTextView.text = (150 - textHolder.customEditText.trimmedText.length).toString()
				// At one trimmed character or fewer, the listener gets the selected item count.
				if (textHolder.customEditText.trimmedText.length <= 1) owner.countListener.accept(owner.items.count { it.isSelected })
			}
		}
	}

	override fun accept(argument: Any?) {
		when (kind) {
			// Both kinds dispatch the same way, so the kind code matters only in acceptThrows.
			0->ConsumerDispatch.dispatch(this, argument)
			else->ConsumerDispatch.dispatch(this, argument)
		}
	}
}
