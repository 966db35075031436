// Stand-in for the native meeting engine type FileStorageCreateDownloadLinkResult: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class FileStorageCreateDownloadLinkResult {
}
