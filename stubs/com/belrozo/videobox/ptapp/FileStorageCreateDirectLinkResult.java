// Stand-in for the native meeting engine type FileStorageCreateDirectLinkResult: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class FileStorageCreateDirectLinkResult {
}
