/*
 * Declares the app's Glide module; it overrides nothing, so Glide's default configuration applies.
 */
package com.syrino.android.contexts;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideAppModule extends AppGlideModule
{
}
