/*
 * Public-field holder for a note annotation: a bounding rectangle, background colour, font size,
 * text alignment, bold, italic and underline flags, and the note's text.
 */
package com.belrozo.annotate.event;

public class NoteEvent {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public int bgColor;
    public int fontSize;
    public int textAlignment;
    public boolean bold;
    public boolean italic;
    public boolean underLine;
    public java.lang.String text;
    public NoteEvent(float a0, float a1, float a2, float a3, int a4, int a5, int a6, boolean a7, boolean a8, boolean a9, java.lang.String a10) {
    }
    public NoteEvent() {
    }
}
