/*
 * Mutable holder of three public strings, each null until assigned.
 */
package app.model;

public final class TextFields {

    public String first;
    public String second;
    public String third;

}
