/*
 * Static factories that each start a navigation builder for a post or for a space's about popup,
 * seeded with one identifying value, and return it for the caller to finish and run. The post-id
 * path also leaves a Crashlytics log line naming the post id and the current fragment tag.
 */
package com.syrino.android.features.content.posts;

import app.actions2.Networks;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syrino.android.app.models.spaces.api.Space;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.feed.navigation.PostNavigationBuilder;

import java.util.Locale;

public class ContentController
{

    public static PostNavigationBuilder selectPostId(long postId)
    {
        // Logged before the builder exists, so the id and the calling screen are recorded even if
        // later navigation fails.
        FirebaseCrashlytics.getInstance()
                .log(String.format(Locale.getDefault(), "Trying to access post from id %d from '%s'",
                        postId, FragmentNavigator.getCurrentFragmentTag()));
        return new PostNavigationBuilder().withPostId(postId);
    }

    public static PostNavigationBuilder selectCard(@NonNull PostCard postCard)
    {
        return new PostNavigationBuilder().withPostCard(postCard);
    }

    public static SpaceAboutNavigationBuilder selectNetworkInfo()
    {
        // The space is whatever Networks.getIntermediateFor(true) returns at call time.
        return new SpaceAboutNavigationBuilder()
                .withSpace(Networks.getIntermediateFor(true));
    }

    public static SpaceAboutNavigationBuilder selectSpaceForAboutPopup(@NonNull Space space)
    {
        return new SpaceAboutNavigationBuilder().withSpace(space);
    }

    public static SpaceAboutNavigationBuilder selectSpaceIdForAboutPopup(long spaceId)
    {
        // Takes only an id, unlike selectSpaceForAboutPopup, which takes a loaded Space.
        return new SpaceAboutNavigationBuilder().withSpaceId(spaceId);
    }
}
