/*
 * Callbacks a drawing view sends to its host for page, tool, clear, save, tap and width actions;
 * two of them return booleans so the view can query text editing and saving.
 */
package com.belrozo.annotate;

import com.belrozo.annotate.enums.AnnoClearType;
import com.belrozo.annotate.enums.AnnoToolType;

public interface IDrawingViewListener {
    void onNewPageClicked();
    void onRepaint();
    void onToolSelected(AnnoToolType toolType);
    void onClearClicked(AnnoClearType type);
    void onSaveWbClicked();
    void onPageManagementClicked();
    void onAnnoTapDetected();
    boolean isTextBoxEditing();
    void onShapeRecognitionChecked(boolean checked);
    void onAnnoWidthChanged(int annoWidth);
    boolean saveAnnotation();
}
