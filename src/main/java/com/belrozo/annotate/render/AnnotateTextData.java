/*
 * Setter surface for a block of annotation text: content, padding, position, box and text sizes,
 * alignment, font size, text length, line count, text and background colours, and bold, italic and
 * underline flags.
 */
package com.belrozo.annotate.render;

public class AnnotateTextData {
    public void setText(java.lang.String a0) {
    }
    public void setPadding(int a0) {
    }
    public void setPosX(int a0) {
    }
    public void setPosY(int a0) {
    }
    public void setWidth(int a0) {
    }
    public void setHeight(int a0) {
    }
    public void setTextWidth(int a0) {
    }
    public void setTextHeight(int a0) {
    }
    public void setTextAlignment(int a0) {
    }
    public void setFontSize(int a0) {
    }
    public void setTextLength(int a0) {
    }
    public void setTextColor(int a0) {
    }
    public void setLineCount(int a0) {
    }
    public void setBold(boolean a0) {
    }
    public void setItalic(boolean a0) {
    }
    public void setUnderLine(boolean a0) {
    }
    public void setBgColor(int a0) {
    }
    /**
     * Declared as Object, so callers must cast the result to the array type they expect.
     */
    public java.lang.Object getTextShortArr() {
        return null;
    }
}
