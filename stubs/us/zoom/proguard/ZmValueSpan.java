// Stand-in for the obfuscated ZmValueSpan: a rich-text span that carries one value (a colour, a size).
package us.zoom.proguard;

public interface ZmValueSpan {
    int getValue();
}
