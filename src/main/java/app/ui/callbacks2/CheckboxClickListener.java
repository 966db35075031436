/*
 * Click handler that flips one position of a CheckboxGroup. It is Serializable and holds only the
 * group and the index.
 */
package app.ui.callbacks2;

import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.CheckBoxComponent;
import com.syrino.android.ui.components.CheckboxGroup;

import java.io.Serializable;

public class CheckboxClickListener implements MNConsumer<CheckBoxComponent>, Serializable
{
    public final CheckboxGroup  checkboxGroup;
    public final int            index;

    public CheckboxClickListener(CheckboxGroup group, int index)
    {
        this.checkboxGroup = group;
        this.index = index;
    }

    @Override
    public void accept(CheckBoxComponent checkBoxComponent)
    {
        // The click is routed through ConsumerDispatch with this listener, rather than toggling
        // the group directly here.
        ConsumerDispatch.accept(this, checkBoxComponent);
    }

    @Override
    public void acceptThrows(CheckBoxComponent checkBoxComponent)
    {
        // Toggles the stored index only; the CheckBoxComponent argument is not used.
        checkboxGroup.toggleIndex(index);
    }
}
