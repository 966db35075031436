package com.syrino.android.features.drawer.components.quickcreate;

import androidx.compose.runtime.Composer;

/**
 * Entry point the generated preview wrapper (quickcreate.QuickCreateItemPreviewContent) calls.
 * Previews only run in the IDE, so at run time this draws nothing.
 */
public final class QuickCreateItemKt
{
    private QuickCreateItemKt() {}

    public static void _access$QuickCreateItemPreview(QuickCreateItemType itemType, Composer composer, int changed)
    {
        // Preview only; the drawer renders quick-create rows through quickCreateItems.
    }
}
