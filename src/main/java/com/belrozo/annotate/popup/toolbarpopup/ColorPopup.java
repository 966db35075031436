package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.popup.menubar.CommonSimpleMenuBar;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

/**
 * Popup listing the whiteboard pen colours, in the order of CommonSimpleMenuBar.sColorList.
 */
public class ColorPopup extends MenuListPopup implements IToolbarPopup {

    public ColorPopup(Context context) {
        super(context, 4);
        ArrayList<CommonPopupModel> models = new ArrayList<>();
        for (int[] color : CommonSimpleMenuBar.sColorList) {
            models.add(new CommonPopupModel(color[0], color[1], color[2]));
        }
        setData(models);
    }

    /**
     * Returns the toolbar drawable of an opaque colour, or -1 for a colour not in the list.
     */
    public static int getToolbarResIdByColor(int color) {
        for (int[] ints : CommonSimpleMenuBar.sColorList) {
            if (ints[0] == color) {
                return ints[1];
            }
        }
        return -1;
    }
}
