/*
 * Builds the title, URL and flags for an in-app web screen, then hands them to a launcher that
 * opens it. The static factories produce a navigator tied to a space or the current network, or a
 * launcher straight away for external pages. Each instance method overwrites fields on that same
 * navigator and wraps it in a WebUiLauncher, so the order is: factory, then one builder method,
 * then show(). show() turns the fields into a WebPayload and a WebFragment and passes it to
 * FragmentNavigator. A separate static gate decides whether the user's pending greeting may be
 * imported after a delay.
 */
package com.syrino.android.features.webui;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.data.json.SiloData;
import com.syrino.android.data.models.Event;
import com.syrino.android.data.models.Tag;
import com.syrino.android.data.models.User;
import com.syrino.android.features.course.CourseHelper;
import com.syrino.android.features.feed.cards.post.course.CourseItemCard;
import com.syrino.android.features.feed.models.ArticleCard;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.android.features.flexspaces.api.SolmeBexCollection;
import com.syrino.android.features.onboarding.models.Onboarding;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.legacy.BroadcastUtil;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.MBFragment;

import app.actions2.Networks;
import app.actions2.SpaceUtils;

import java.net.URISyntaxException;

import javax.annotation.CheckReturnValue;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class WebUiNavigator
{
    /**
     * Space context for the payload; show() attaches it only when non-null, so builders that set
     * it to null open the page with no space context.
     */
    public OwnableSpace space;
    public String url;
    public ArticleCard contentCard;
    /**
     * Defaults to EMPTY, but the constructor always replaces it; greetingPopup() never sets a
     * title, so it keeps whatever the constructor gave.
     */
    public MNString title = MNString.EMPTY;
    /**
     * True by default, and show() then marks the fragment to be skipped on back; the settings,
     * calendar and greeting builders set it to false.
     */
    public boolean skipOnBack = true;
    /**
     * When true, show() opens the fragment for a result and returns its container id instead of an
     * empty string.
     */
    public boolean forResult = false;
    public boolean canSwipeToDismiss = true;
    /**
     * Passed to WebPayload.create; only the external() factory sets it to true.
     */
    public boolean external;

    public WebUiNavigator(OwnableSpace space, String title, String url, boolean external)
    {
        this.space = space;
        this.title = MNString.fromString(title);
        this.url = url;
        this.external = external;
    }

    /**
     * The navigator has no space, so the payload gets no space context.
     */
    public static WebUiLauncher external(String title, String url)
    {
        return new WebUiLauncher(new WebUiNavigator(null, title, url, true));
    }

    /**
     * Title and URL start empty; if no builder fills the URL, show() treats it as absent and opens
     * nothing.
     */
    public static WebUiNavigator inNetwork()
    {
        return new WebUiNavigator(Networks.current(), "", "", false);
    }

    public static WebUiNavigator inSpace(OwnableSpace space)
    {
        // A null space falls back to the current network, so the space-based builders get a
        // non-null space from this factory.
        return new WebUiNavigator((space == null) ? Networks.current() : space, "", "", false);
    }

    /**
     * Returns false at the first check that fails, in this order: no current user, no pending
     * greeting, a full-screen dialog showing, onboarding active, deep links blocked, then
     * deep-link cool-down. True only means the import was scheduled.
     */
    @SuppressLint("WrongConstant")
    public static Boolean tryShowGreetingPopup()
    {
        if (!User.hasCurrent())
        {
            return false;
        }

        User user = User.current();

        if (!user.hasPendingGreeting())
        {
            return false;
        }

        if (FullScreenContainerDialog.isShowing())
        {
            return false;
        }

        if (Onboarding.isActive())
        {
            return false;
        }

        if (DeepLinkManager.isBlocked())
        {
            return false;
        }

        if (DeepLinkManager.isCoolDownActive())
        {
            return false;
        }

        // The import runs later, after the user's greeting delay; none of the checks above are
        // repeated when it fires.
        AppUtil.runAfterDelay(user.getGreetingPopupDelay(), user::importCurrentGreeting);
        return true;
    }

    @CheckReturnValue
    public WebUiLauncher ambassador(OwnableSpace space, String ambassadorJoinLink, Context context)
    {
        // Title and link come from the space argument, not the field, so the payload still carries
        // this navigator's own space context. The link needs a Context to resolve.
        this.title = space.getAmbassadorReferralsTitle();
        // This call declares no checked URISyntaxException, unlike the one in settingsPath(), so
        // no catch is needed here.
        url = UrlUtil.appendPathBeforeQuerySafe(space.getAmbassadorLink().get(context), ambassadorJoinLink);
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher createArticle()
    {
        return createArticle(null);
    }

    @CheckReturnValue
    public WebUiLauncher createEvent()
    {
        return createEvent(null);
    }

    @CheckReturnValue
    public WebUiLauncher createSolmeBex(@Nullable SolmeBexCollection collection)
    {
        // Space is cleared, so the screen opens without space context even though the title comes
        // from the current network.
        this.space = null;
        this.title = Networks.current().getGroupManagementTitle();

        // A null collection gives a null id, which is passed on to WebUrls.createSolmeBex as it
        // is.
        Long collectionId = collection != null
            ? collection.getId()
            : null;

        url = WebUrls.createSolmeBex(Networks.current(), collectionId);
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher createSolmeBexCollection()
    {
        this.space = null;
        this.title = Networks.current().getGroupManagementTitle();
        url = WebUrls.createCollection(Networks.current());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher custom(MNString title, String url)
    {
        this.title = title;
        this.url = url;
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher editArticle(long articleId)
    {
        this.space = null;
        // Clearing both contexts means the payload carries only URL and title for this id-based
        // edit.
        this.contentCard = null;
        this.title = MNString.fromStringRes(R.string.edit_article);
        this.url = Networks.current().getArticleEditLink(articleId);
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher editCourseWork(CourseItemCard courseItem)
    {
        // Unlike the other edit builders, the space field is left as set by the factory.
        this.contentCard = courseItem;
        MNString courseWorkString = MNString.fromStringRes(R.string.edit_coursework_template, CourseHelper.getPostSiloName(courseItem.getOwningSpaceId(), courseItem.getPost().promptType, SiloData.SiloPart.SINGULAR));
        this.title = courseWorkString;
        this.url = Networks.current().getCourseWorkEditLink(courseItem.getPostId());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher editEvent(EventCard eventCard)
    {
        // Sent when the launcher is built, before and regardless of show() being called.
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event");
        this.space = null;
        this.contentCard = eventCard;
        this.title = MNString.fromStringRes(R.string.edit_event);
        this.url = Networks.current().getEventEditLink(eventCard.getPostId());
        // Opened for a result, so show() returns the container id the caller can match later.
        this.forResult = true;
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher editEventInstance(EventCard eventCard)
    {
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event");
        this.space = null;
        this.contentCard = eventCard;
        this.title = MNString.fromStringRes(R.string.edit_event);
        // The link targets the event's current instance by its index.
        this.url = Networks.current().getEventEditLink(eventCard.getPostId(), eventCard.getEvent().getCurrentInstance().index);
        this.forResult = true;
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher eventInstanceSettings(Event event)
    {
        // The fragment is not marked to be skipped on back for this settings page.
        this.skipOnBack = false;
        this.title = MNString.fromStringRes(R.string.event_settings);
        this.url = Networks.current().getEventInstanceSettingsLink(event.getId(), event.getInstanceIndex());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher eventSettings(Event event)
    {
        this.skipOnBack = false;
        this.title = MNString.fromStringRes(R.string.event_settings);
        this.url = Networks.current().getEventSettingsLink(event.getId());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher filteredCalendar(Event event)
    {
        skipOnBack = false;
        // Opened for a result and not skipped on back.
        forResult = true;
        this.title = MNString.fromStringRes(R.string.event_calendar);
        this.url = event.buildCalendarLink();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher manageCollection(SolmeBexCollection collection)
    {
        this.title = MNString.fromStringRes(R.string.manage_collection);
        url = WebUrls.manageCollection(Networks.current(), collection.getId());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher manageCustomLinks()
    {
        this.space = null;
        this.title = Networks.current().getGroupManagementTitle();
        this.url = WebUrls.manageCustomLinks(Networks.current());
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher manageZoom()
    {
        this.title = MNString.fromStringRes(R.string.manage_zoom);
        this.url = Networks.current().getManageZoomUrl();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher greetingPopup()
    {
        this.skipOnBack = false;
        // URL only; the title stays as the constructor set it.
        this.url = User.current().getGreetingPopupUrl();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher invite(String inviteUrl)
    {
        // This check runs before the invite title and link are read from space; an empty URL
        // makes show() skip the screen.
        if (!(space instanceof OwnableSpace))
        {
            Timber.e("Unable to target Invite Page for a non-ownable spaces");
            url = "";
            return new WebUiLauncher(this);
        }

        this.title = this.space.getInviteTitleString();
        this.url = UrlUtil.appendPathBeforeQuerySafe(this.space.getInviteLink(), inviteUrl);

        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher memberSettings()
    {
        this.title = this.space.getGroupManagementTitle();
        this.url = this.space.getSettingsMembersLink();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher settings()
    {
        this.title = this.space.getGroupManagementTitle();
        this.url = this.space.getSettingsLink();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher settingsBillingUpgrade()
    {
        this.title = this.space.getGroupManagementTitle();
        this.url = Networks.current().getBillingUpgradeLink();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher settingsPath(String path)
    {
        // Title is set before the URL, so it is kept even when building the URL fails.
        this.title = this.space.getGroupManagementTitle();

        try
        {
            // Appends the path to the space's settings link, e.g. a settings link plus "members".
            this.url = UrlUtil.appendPathBeforeQuery(this.space.getSettingsLink(), path);
        }
        catch (URISyntaxException ex)
        {
            // On failure url keeps its earlier value; from inNetwork() or inSpace() that is empty,
            // so show() opens nothing and calls onUriAbsent.
            Timber.e("Error parsing link: %s", ex.getMessage());
        }

        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher createArticle(Tag preSelectedTag)
    {
        this.title = MNString.fromStringRes(R.string.create_article);

        // A pre-selected tag gives a creation link scoped to that tag's id and space type;
        // otherwise the network's generic link is used.
        if (preSelectedTag != null)
        {
            this.url = SpaceUtils.getArticleCreationLink(preSelectedTag.getId(), preSelectedTag.toSpaceType());
        }
        else
        {
            this.url = Networks.current().getArticleCreationLink();
        }

        // When the space is not a Network instance, its id is appended to the URL as a tag id.
        if (!(space instanceof Network))
        {
            try
            {
                this.url = UrlUtil.appendTagIdsToUrl(url, space.getId());
            }
            catch (URISyntaxException ex)
            {
                Timber.w("Server provided illegal URL: %s", url);
                // An empty URL makes show() skip the screen and call onUriAbsent.
                url = "";
            }
        }

        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher createEvent(Tag preSelectedTag)
    {
        BroadcastUtil.sendLocalBroadcast("event:data:entered_edit_mode_for_an_event");
        this.title = MNString.fromStringRes(R.string.create_event);

        if (preSelectedTag != null)
        {
            this.url = SpaceUtils.getEventCreationLink(preSelectedTag.getId(), preSelectedTag.toSpaceType());
        }
        else
        {
            // Without a tag, the link comes from this navigator's space, whereas createArticle()
            // falls back to the current network.
            this.url = space.getEventCreationLink();
        }

        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher editArticle(ArticleCard articleCard)
    {
        this.space = null;
        this.contentCard = articleCard;

        MNString webUiTitle;

        // Course items get a title built from the lesson name for the owning space; other articles
        // use the plain edit title.
        if (articleCard.isCourseItem())
        {
            webUiTitle = MNString.fromStringRes(R.string.edit_template, CourseHelper.getLessonSiloName(articleCard.getOwningSpaceId(), SiloData.SiloPart.SINGULAR));
        }
        else
        {
            webUiTitle = MNString.fromStringRes(R.string.edit_article);
        }

        this.title = webUiTitle;
        this.url = Networks.current().getArticleEditLink(articleCard.getPostId());

        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher filteredCalendar()
    {
        space.getName();
        skipOnBack = false;
        this.title = MNString.fromStringRes(R.string.event_calendar);
        // Uses the space's calendar link, not one built from an event as in
        // filteredCalendar(Event).
        this.url = space.getCalendarLink();
        return new WebUiLauncher(this);
    }

    @CheckReturnValue
    public WebUiLauncher welcomeChecklist()
    {
        // The network's checklist page is a whole URL, used as it is.
        this.title = this.space.getGroupManagementTitle();
        this.url = WebUrls.welcomeChecklist(Networks.current());
        return new WebUiLauncher(this);
    }

    /**
     * Holds the navigator by reference, so its public fields can still be changed between building
     * and show().
     */
    public static class WebUiLauncher
    {
        public final WebUiNavigator navigator;

        public WebUiLauncher(WebUiNavigator navigator)
        {
            this.navigator = navigator;
        }

        public String show()
        {
            // No hooks: nothing runs before showing or when the URL is absent.
            return show(null, null);
        }

        /**
         * Returns the container id only for a forResult screen that was shown; in every other
         * case, including a blank URL, it returns an empty string.
         */
        public String show(MNAction beforeShow, MNAction onUriAbsent)
        {
            String containerId = "";

            // isBlank covers null, empty and whitespace-only URLs, such as the empty URL set by
            // invite(), settingsPath() or createArticle() on failure.
            if (StringUtils.isBlank(navigator.url))
            {
                MNCallback.safeInvoke(onUriAbsent);
                return "";
            }

            // The external flag is fixed into the payload here; the space and content contexts are
            // added only when present.
            WebPayload payload = WebPayload.create(navigator.url, navigator.external);

            if (navigator.space != null)
            {
                payload.setSpaceContext(navigator.space);
            }

            if(navigator.contentCard != null)
            {
                payload.setContentContext(navigator.contentCard);
            }

            // Always set, even when it is EMPTY.
            payload.setTitleText(navigator.title);

            MBFragment fragment = WebFragment.create(payload);
            fragment.setCanSwipeToDismiss(navigator.canSwipeToDismiss);

            // Runs after the fragment is built but before it is shown, and never when the URL is
            // blank.
            MNCallback.safeInvoke(beforeShow);

            // Only ever sets true; when the flag is false the fragment keeps its own default.
            if (navigator.skipOnBack)
            {
                fragment.setSkipOnBack(true);
            }

            if (navigator.forResult)
            {
                // The container id from the navigator is what callers get back to identify the
                // result.
                containerId = FragmentNavigator.showFragmentForResult(fragment);
            }
            else
            {
                FragmentNavigator.showFragment(fragment);
            }

            return containerId;
        }
    }
}
