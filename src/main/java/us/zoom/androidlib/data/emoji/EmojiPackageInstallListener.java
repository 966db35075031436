/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package us.zoom.androidlib.data.emoji;

public interface EmojiPackageInstallListener {
}
