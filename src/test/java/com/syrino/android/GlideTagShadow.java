package com.syrino.android;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test's application sets Glide's view tag id again (an app process sets it once), which Glide refuses once an
 * earlier test has loaded a picture into a view; the id is the same each time, so a repeat just keeps it.
 */
@Implements(value = ViewTarget.class, isInAndroidSdk = false)
public class GlideTagShadow {
    @Implementation
    protected static void setTagId(int tagId) { ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", tagId); }
}
