/*
 * Tracks which checkbox components in a list are checked, in either single or multi selection
 * mode. The constructor gives each component a click listener that carries this group and the
 * component's position. It also seeds selectedIndices from the models that are already checked.
 * toggleIndex and clearSelection update each model, mark it dirty and re-render it, keep
 * selectedIndices in step, and then call toggleHandler if one is set. The query methods read only
 * selectedIndices, so its insertion order decides which index counts as first.
 */
package com.syrino.android.ui.components;

import com.syrino.android.app.callbacks.MNConsumer;

import app.ui.callbacks2.CheckboxClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CheckboxGroup
{
	public final ArrayList<CheckBoxComponent> checkboxes = new ArrayList<>();
	/**
	 * Positions into checkboxes, kept in the order they were selected rather than sorted.
	 */
	public                  ArrayList<Integer>                selectedIndices     = new ArrayList<>();
	public                  MNConsumer<CheckboxGroup>         toggleHandler       = null;
	@SelectionMode
	public                  int                               selectionMode       = SelectionMode.SINGLE;

	public CheckboxGroup(List<CheckBoxComponent> components)
	{
		int checkBoxIndex = 0;
		for (CheckBoxComponent checkBoxComponent : components)
		{
			// The listener gets the position the component will take in checkboxes, because
			// checkBoxIndex advances once per add.
			CheckboxClickListener listener = new CheckboxClickListener(this, checkBoxIndex);
			CheckBoxComponent newComponent = checkBoxComponent.setOnClickListener(listener);
			this.checkboxes.add(newComponent);
			CheckBoxModel model = checkBoxComponent.getModel();
			if (model.isChecked())
				this.selectedIndices.add(checkBoxIndex);

			++checkBoxIndex;
		}
	}

	public void clearSelection()
	{
		for (CheckBoxComponent checkBoxComponent : this.checkboxes)
		{
			checkBoxComponent.getModel().toggleChecked(false).markDirty();
			checkBoxComponent.renderAndPopulate();
		}
		this.selectedIndices.clear();
		if (this.toggleHandler != null)
			this.toggleHandler.accept(this);
	}

	public List<CheckBoxComponent> getAllCheckboxes()
	{
		return new ArrayList<>(this.checkboxes);
	}

	public CheckBoxComponent getCheckbox(int index)
	{
		return this.checkboxes.get(index);
	}

	public CheckBoxComponent[] getSelectedCheckboxes()
	{
		if (!this.hasSelection())
			return new CheckBoxComponent[]{};

		// The array is sized exactly to the selection, and its order follows selectedIndices.
		CheckBoxComponent[] selectedCheckBoxComponents = new CheckBoxComponent[this.selectedIndices.size()];

		int index = 0;
		for (int selectedIndex : this.selectedIndices)
		{
			selectedCheckBoxComponents[index] = this.checkboxes.get(selectedIndex);
			++index;
		}

		return selectedCheckBoxComponents;
	}

	public CheckBoxComponent getSelectedCheckbox()
	{
		if (!this.hasSelection())
			return null;

		return this.checkboxes.get(this.getSelectedIndex());
	}

	/**
	 * Get first index selected
	 *
	 * @return -1 if no items are selected, or first index selected if it is not empty
	 */
	public int getSelectedIndex()
	{
		if (!this.hasSelection())
			return -1;

		// First means earliest added: in multi mode, selecting 3 and then 1 returns 3.
		return this.selectedIndices.get(0);
	}

	public int getSelectedSize()
	{
		return this.selectedIndices.size();
	}

	public Integer[] getSelectionIndices()
	{
		return this.selectedIndices.toArray(new Integer[this.selectedIndices.size()]);
	}

	public int getSize()
	{
		return this.checkboxes.size();
	}

	public boolean hasSelection()
	{
		return !this.selectedIndices.isEmpty();
	}

	public boolean isFirstSelected()
	{
		// Returns false on an empty selection, because -1 is never 0.
		return this.getSelectedIndex() == 0;
	}

	public CheckboxGroup setSelectionMode(@SelectionMode int selectionMode)
	{
		this.selectionMode = selectionMode;
		return this;
	}

	public CheckboxGroup setToggleHandler(MNConsumer<CheckboxGroup> toggleHandler)
	{
		this.toggleHandler = toggleHandler;
		return this;
	}

	public CheckboxGroup toggleFirst()
	{
		return this.toggleIndex(0);
	}

	public CheckboxGroup toggleIndex(int index)
	{
		int size = this.checkboxes.size();
		// An out-of-range index is ignored, and the toggle handler is not called.
		if (index < 0 || index >= size)
			return this;

		// In single mode every box is set and only index is left checked, e.g. index 2 in a group
		// of four unchecks 0, 1 and 3. Toggling an already selected box keeps it selected.
		if (this.selectionMode == SelectionMode.SINGLE)
		{
			for (int i = 0; i < size; i++)
			{
				CheckBoxComponent checkBoxComponent = this.checkboxes.get(i);
				checkBoxComponent.getModel().toggleChecked(i == index).markDirty();
				checkBoxComponent.renderAndPopulate();
			}
			this.selectedIndices.clear();
			this.selectedIndices.add(index);
		}
		else
		{
			// Multi mode follows the model's current checked state rather than flipping it. A
			// checked box is recorded once, and an unchecked one is dropped from the selection.
			CheckBoxComponent checkBoxComponent = this.checkboxes.get(index);
			if (checkBoxComponent.getModel().isChecked())
			{
				if (!this.selectedIndices.contains(index))
					this.selectedIndices.add(index);
				checkBoxComponent.getModel().toggleChecked(true).markDirty();
			}
			else
			{
				// The cast selects remove(Object), which removes the value instead of the element
				// at that position.
				this.selectedIndices.remove((Integer) index);
				checkBoxComponent.getModel().toggleChecked(false).markDirty();
			}
			checkBoxComponent.renderAndPopulate();
		}
		if (this.toggleHandler != null)
			this.toggleHandler.accept(this);

		return this;
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface SelectionMode {
		int MULTI = 1;
		/**
		 * SINGLE is the default value of selectionMode.
		 */
		int SINGLE = 0;
	}
}
