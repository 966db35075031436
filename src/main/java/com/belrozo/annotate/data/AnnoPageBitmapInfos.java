package com.belrozo.annotate.data;

public class AnnoPageBitmapInfos {
    public void putAnnoPageBitmap(long a0, android.graphics.Bitmap a1) {
    }
    public void clear() {
    }
    public void removeAnnoPageBitmap(long a0) {
    }
}
