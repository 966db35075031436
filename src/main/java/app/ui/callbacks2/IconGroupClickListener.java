/*
 * Click handler for one icon in an IconGroupComponent. Lombok generates its constructor from the
 * three fields in declaration order: component, tag, index.
 */
package app.ui.callbacks2;

import android.view.View;

import com.syrino.android.ui.components.IconGroupComponent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class IconGroupClickListener implements View.OnClickListener
{
    public final IconGroupComponent component;
    public final Integer            tag;
    public final int                index;

    @Override
    public void onClick(View view)
    {
        // A click does nothing when no listener is set or the model is disabled. The tag may be
        // null and is passed on unchanged.
        if (component.iconClickListener != null && component.model.isEnabled())
        {
            component.iconClickListener.accept(component, tag, index);
        }
    }
}
