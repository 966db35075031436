/*
 * Base for the carousel card populators. It holds the adapter, the fragment and a holder cast to
 * the subclass's type, and it provides bottom-bar fillers and click wiring for posts, spaces and
 * network data. Each populateBottom overload casts mHolder to one specific holder type, so a
 * subclass may only call the overload that matches its holder, or a ClassCastException follows.
 * Clicks go through inner listeners that keep the item they were built for. As a ContextResolver
 * it resolves resources from the holder view's context and takes its lifecycle from the fragment.
 */
package com.syrino.android.features.carousel.populators;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.space.NetworkData;
import com.syrino.android.data.models.Post;
import com.syrino.android.extensions.StringKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.BottomViewHolder;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.SolmeBexViewHolder;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.NetworkViewHolder;
import com.syrino.android.features.carousel.views.DiscoveryBottomView;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.ui.utils.ViewHelper;

import app.consumers2.TaskConsumer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public abstract class DiscoveryCardBasePopulator<T extends RecyclerView.ViewHolder> implements ContextResolver {
    public final DiscoveryCardAdapter mAdapter;
    public final MBFragment mFragment;
    public final T mHolder;

    /**
     * The holder comes in as a plain ViewHolder and is cast unchecked. Because of erasure this
     * cast checks nothing at runtime, so a wrong holder only fails later, when a subclass field is
     * read or a populateBottom cast runs.
     */
    public DiscoveryCardBasePopulator(DiscoveryCardAdapter adapter, MBFragment fragment, RecyclerView.ViewHolder holder) {
        mAdapter = adapter;
        mFragment = fragment;

        //noinspection unchecked
        mHolder = (T) holder;
    }

    public void populateBottom(Post post) {
        DiscoveryBottomView bottomView = ((BottomViewHolder) mHolder).bottomView;
        ViewHelper.showViews(bottomView);

        PostCard postCard = PostCard.create(post.postData);

        // Maps the post's contrast style to a bar style: 1 stays 1, and 2 becomes 3 after the
        // context space's override theme is applied. Any other value gives 0.
        int style = 0;
        switch (postCard.getContrastStyle()) {

            case 1:
                style = 1;
                break;

            case 2:
                // getContextSpace() is dereferenced here, so it must be non-null when the contrast
                // style is 2.
                bottomView.setThemeContext(postCard.getContextSpace().getOverrideTheme());
                style = 3;
                break;

            default:
                break;

        }
        bottomView.setStyle(style);

        bottomView.showMoreMenu(true);
        bottomView.setOnMoreClickListener(new MoreMenuClickListener(post));
        // The right-hand text is the post's creation time, shown relative to now.
        bottomView.showRightText(TimeKeeper.getInstance().getRelativeDeltaString(post.postData.createdAt));

    }

    /**
     * Keeps the post it was built for, so each bind makes a new listener tied to the current post.
     */
    public final class MoreMenuClickListener implements View.OnClickListener {
        public Post post;

        public MoreMenuClickListener(Post post) {
            this.post = post;
        }

        public DiscoveryCardBasePopulator<T> getPopulator() {
            return DiscoveryCardBasePopulator.this;
        }

        @Override
        public final void onClick(View anchor) {
            // A fresh PostCard is built at click time; the menu is anchored to the tapped view's
            // context, and the consumer receives this listener and the same card.
            PostCard postCard = PostCard.create(post.postData);

            DialogUtil.showRootMoreMenu(anchor.getContext(),
                    postCard,
                    -1,
                    new TaskConsumer(this, postCard, 1));

        }
    }

    /**
     * Overloads are chosen at compile time by the static type of the first argument; this one
     * opens the post.
     */
    public void setClickHandler(Post post, View... views) {
        ViewHelper.setOnClickToViews(new PostClickListener(post), views);
    }

    public final class PostClickListener implements View.OnClickListener {
        public Post post;

        public PostClickListener(Post post) {
            this.post = post;
        }

        @Override
        public final void onClick(View view) {
            // Selects the card through ContentController, then starts the navigation with go().
            ContentController.selectCard(PostCard.create(post.postData)).go();
        }
    }

    public void setClickHandler(SolmeBex space, View... views) {
        ViewHelper.setOnClickToViews(new SpaceClickListener(space), views);
    }

    public final class SpaceClickListener implements View.OnClickListener {
        public SolmeBex space;

        public SpaceClickListener(SolmeBex space) {
            this.space = space;
        }

        @Override
        public final void onClick(View view) {
            // Sends a navigation command for the space's id on the app navigation bus in the app
            // scope, with empty callbacks, so nothing here reacts to the outcome.
            MBApplication.getNavigationBus()
                    .send(new NavigateToSpace(space.getId(),
                                    null,
                                    null,
                                    "",
                                    true,
                                    RxUtil.getEmptyAction(),
                                    RxUtil.getEmptyConsumer()),
                            MBApplication.getScope());
        }
    }

    /**
     * Network data cards get a listener that does nothing, so taps on these views have no effect;
     * networkData is not read.
     */
    public void setClickHandler(NetworkData networkData, View... views) {
        ViewHelper.setOnClickToViews(new NoOpClickListener(), views);
    }

    public final class NoOpClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
        }
    }

    /**
     * A space's bar always uses style 3 with the space's own theme, plus its last activity time on
     * the right. On the left, hosts and moderators get status tag 1, checked first so it wins over
     * membership; other members get 0, and everyone else gets no left items.
     */
    public void populateBottom(SolmeBex space) {
        DiscoveryBottomView bottomView = ((SolmeBexViewHolder) mHolder).bottomView;

        bottomView.setThemeContext(space.getOverrideTheme());
        bottomView.setStyle(3);

        bottomView.showRightText(resolveString(R.string.active_time_template, StringKt.toRelativeLongPastTime(space.getLastActivityAt())));

        if (space.isHostOrModerator()) {
            bottomView.showStatusTag(1);
        } else if (space.isMember()) {
            bottomView.showStatusTag(0);
        } else {
            bottomView.removeLeftItems();
        }
    }

    public void populateBottom(NetworkData networkData) {
        DiscoveryBottomView bottomView = ((NetworkViewHolder) mHolder).bottomView;

        bottomView.setStyle(1);

        // The member count is shown only above 1000, shortened by minifyNumber; at exactly 1000 or
        // fewer, the left side is cleared.
        if (networkData.memberCount > 1000) {
            bottomView.showLeftText(StringUtil.minifyNumber(networkData.memberCount));
        } else {
            bottomView.removeLeftItems();
        }

        bottomView.showRightText(resolveString(R.string.x_arrow_template, resolveString(R.string.join_us)));
    }

    ////////////////////////////////////////////////////////////////////////
    ////  ContextResolver Implementation
    ////
    ////  Delegates to the static helpers on ContextResolver.
    ////////////////////////////////////////////////////////////////////////

    @Override
    @NonNull
    public Context getViewContext() {
        return mHolder.itemView.getContext();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // The lifecycle comes from the fragment, not from the holder's view.
        return mFragment.getLifecycle();
    }

    @Override
    public final int resolveDimen(int id) {
        return ContextResolver.dimenFor(this, id);
    }

    @Override
    public final int resolveColor(int id) {
        return ContextResolver.colorFor(this, id);
    }

    @Override
    public final Drawable resolveDrawable(int id) {
        return ContextResolver.drawableFor(this, id);
    }

    @Override
    public final String resolveString(int idRes) {
        return ContextResolver.stringFor(this, idRes);
    }

    @Override
    public final String resolveString(int idRes, Object... args) {
        return ContextResolver.stringWithArgsFor(this, idRes, args);
    }

    @Override
    public final String[] resolveStringArray(int idRes) {
        return ContextResolver.stringArrayFor(this, idRes);
    }
}
