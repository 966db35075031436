/*
 * Holds the two button labels for SplitButtonComponent. The getters map null or blank labels to an
 * empty string, so setText always gets a non-null value.
 */
package com.syrino.android.ui.components;

import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import org.apache.commons.lang3.StringUtils;

public class SplitButtonModel extends BaseComponentModel<SplitButtonModel> {

    public String leftActionText;
    public String rightActionText;

    public String getLeftActionText() {
        // A null label or "   " gives "", while " Ok " is returned unchanged with its spaces.
        return StringUtils.isBlank(leftActionText) ? "" : leftActionText;
    }

    public String getRightActionText() {
        return StringUtils.isBlank(rightActionText) ? "" : rightActionText;
    }

    public SplitButtonModel setLeftActionText(String leftActionText) {
        this.leftActionText = leftActionText;
        return this;
    }

    public SplitButtonModel setRightActionText(String rightActionText) {
        this.rightActionText = rightActionText;
        return this;
    }
}
