package com.syrino.android.features.onboarding.screens

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.SelectableCategoryItemBinding

/**
 * One category row: its title, the selection marks and, for the custom entry, a text field with
 * the characters left.
 */
class NetworkCategoryViewHolder(val binding: SelectableCategoryItemBinding) : RecyclerView.ViewHolder(binding.root)
{
  val customEditText get() = binding.customEdittext
  val descriptionTextView get() = binding.descriptionTextview
  val remainingCharCountTextView get() = binding.remainingCharCountTextview
  val selectImageView get() = binding.selectImageview
  val unselectImageView get() = binding.unselectImageview
}
