/*
 * Binds each SelectableCategory to a row and lets click, focus and text listeners feed changes
 * back into the adapter. onBindViewHolder wires those listeners for the row's position, then calls
 * updateHolder, which draws the selection marks, the custom text field and its remaining count
 * from the category's state. The watchers map keeps exactly one TextWatcher on each holder, so a
 * recycled holder never reports edits for a category it no longer shows. bind only scrolls the
 * list so that a holder's row is in view.
 */
package com.syrino.android.features.onboarding.screens

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consumers2.CategoryEditConsumer
import app.onboarding.callbacks.CategoryClickListener
import app.onboarding.callbacks.CategoryFocusListener
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.databinding.SelectableCategoryItemBinding

/**
 * The categories a new network can be described with; the custom entry takes up to
 * MAX_CUSTOM_LENGTH characters. countListener hears of every selection change.
 */
class NetworkCategoryAdapter(
  val categories: List<SelectableCategory>,
  private val customHint: String,
  val countListener: MNConsumer<Int>,
  val recyclerView: RecyclerView
) : RecyclerView.Adapter<NetworkCategoryViewHolder>()
{
  val items: List<SelectableCategory> get() = categories

  /**
   * Keyed by holder, so each rebind can find the watcher it added last time and detach it.
   */
  private val watchers = HashMap<NetworkCategoryViewHolder, TextWatcher>()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkCategoryViewHolder =
    NetworkCategoryViewHolder(SelectableCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun getItemCount(): Int = categories.size

  override fun onBindViewHolder(holder: NetworkCategoryViewHolder, position: Int)
  {
    val category = categories[position]
    holder.descriptionTextView.text = category.title
    holder.itemView.setOnClickListener(CategoryClickListener(category, this, position, holder, holder))
    holder.customEditText.hint = customHint
    holder.customEditText.onFocusChangeListener = CategoryFocusListener(this, holder)
    // The old watcher is removed before setText and the new one is added after, so restoring the
    // saved text below does not count as a user edit.
    watchers.remove(holder)?.let { holder.customEditText.removeTextChangedListener(it) }
    // The text is rewritten only when it differs from the stored value, so a field that already
    // matches is left untouched.
    if (category.isCustom && category.isSelected && holder.customEditText.text.toString() != category.value)
      holder.customEditText.setText(category.value)
    val watcher = object : TextWatcher
    {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable)
      {
        // The watcher captured position at bind time; if the holder now sits at another position,
        // the edit is ignored rather than applied to the wrong category.
        if (holder.bindingAdapterPosition == position)
          CategoryEditConsumer(this@NetworkCategoryAdapter, holder, category, holder, 1).accept(s)
      }
    }
    holder.customEditText.addTextChangedListener(watcher)
    watchers[holder] = watcher
    updateHolder(holder)
  }

  /** Shows the selection marks and, for a selected custom entry, its text field. */
  fun updateHolder(holder: NetworkCategoryViewHolder)
  {
    val position = holder.bindingAdapterPosition
    // A holder that is unbound or being removed has no position, so there is nothing to draw.
    if (position == RecyclerView.NO_POSITION) return
    val category = categories[position]
    // The text field and its counter show only when the custom entry is selected; a selected
    // ordinary category shows just its tick.
    val editing = category.isCustom && category.isSelected
    holder.selectImageView.visibility = if (category.isSelected) View.VISIBLE else View.GONE
    holder.unselectImageView.visibility = if (category.isSelected) View.GONE else View.VISIBLE
    holder.customEditText.visibility = if (editing) View.VISIBLE else View.GONE
    holder.remainingCharCountTextView.visibility = if (editing) View.VISIBLE else View.GONE
    // Counts what is left from the trimmed text, so with 20 trimmed characters typed the counter
    // shows 150 - 20 = 130, and surrounding spaces are not counted.
    holder.remainingCharCountTextView.text = (MAX_CUSTOM_LENGTH - holder.customEditText.trimmedText.length).toString()
  }

  /** Brings the holder's row into view. */
  fun bind(holder: NetworkCategoryViewHolder)
  {
    val position = holder.bindingAdapterPosition
    // Rows that no longer have a position are not scrolled to.
    if (position != RecyclerView.NO_POSITION) recyclerView.smoothScrollToPosition(position)
  }

  companion object
  {
    const val MAX_CUSTOM_LENGTH = 150
  }
}
