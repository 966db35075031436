package com.belrozo.videobox.util;

/**
 * The chat file types, as the file content manager reports them.
 */
public class FileTypeUtil {
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_GIF = 4;
    public static final int FILE_TYPE_PNG = 5;

    public static boolean isImageFileType(int fileType) {
        return fileType == FILE_TYPE_IMAGE || fileType == FILE_TYPE_GIF || fileType == FILE_TYPE_PNG;
    }
}
