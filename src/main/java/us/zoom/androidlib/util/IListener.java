/*
 * An empty interface: it declares no methods for implementers to supply.
 */
package us.zoom.androidlib.util;

public interface IListener {
}
