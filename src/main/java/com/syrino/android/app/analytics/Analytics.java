/*
 * Holds string constants for analytics payloads and static helpers that send them to several
 * sinks: the server event log through NetworkPresenter, Google Analytics trackers, AdWords
 * conversion reporting, the Facebook app-events logger and a server log endpoint. Every event-log
 * helper builds an EventLogBody that includes getTrackingId(), which joins Config.getUuid() with a
 * network id when Networks has one. Each helper passes NetworkPresenter.sendEventLog two
 * consumers, some fixed and some supplied by the caller. The Google helpers send one built hit map
 * to each of the two trackers from MBApplication, skipping any that is null. The only mutable
 * state kept here is the lazily created facebookLogger.
 */
package com.syrino.android.app.analytics;

import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.json.body.EventLogBody;
import com.syrino.android.data.json.body.ServerLogBody;

import app.actions2.Networks;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

import app.callbacks8.ActionConsumer;
import app.callbacks8.EventConsumer;
import app.callbacks8.ResultConsumer;
import app.callbacks8.CardImpressionConsumer;
import app.callbacks8.EventLogConsumer;
import app.callbacks8.PanelActionConsumer;
import app.callbacks8.NavigationActionConsumer;
import app.callbacks8.SettingsActionConsumer;
import app.callbacks8.ScreenCallbackConsumer;
import app.callbacks8.AccountCallbackConsumer;
import app.callbacks8.NavigationCallbackConsumer;

public class Analytics
{
    /**
     * Shared across calls and created on first use by sendFbEvent, so it stays null until the
     * first Facebook event is sent; code reading it directly has to allow for null.
     */
    public static AppEventsLogger facebookLogger;

    /**
     * Screen name strings. These inner classes are non-static, but their static final String
     * fields are compile-time constants, read as Analytics.Screen.FEED without any instance.
     */
    public class Screen
    {
        public static final String PROFILE = "Profile";
        public static final String PROFILE_ACTIVITY = "Profile Activity";
        public static final String PROFILE_MEMBERS = "Profile Members";
        public static final String PROFILE_NOTIFICATION = "Profile Notifications";

        public static final String FACE_DISCOVERY = "Face Discovery";
        public static final String FEED = "Feed";
        public static final String FILTERED_FEED = "Filtered Feed";
        public static final String NOTIFICATION = "Notification";

        public static final String SEARCH = "Search";

        public static final String POLL_DETAIL = "Poll Detail";
        public static final String INTRODUCTION_DETAIL = "Introduction Detail";
        public static final String ARTICLE_DETAIL = "Article Detail";
        public static final String TIP_DETAIL = "Tip Detail";

        public static final String SETTINGS = "Settings";
        public static final String SETTINGS_ACCOUNT = "Settings Account";
        public static final String PROFILE_INTRODUCTION = "Profile Introduction";
        public static final String PROFILE_EDITOR = "Profile Editor";
        public static final String SETTINGS_NOTIFICATIONS = "Settings Notifications";
        public static final String SETTINGS_CHAT = "Settings Chat";
        public static final String SETTINGS_FEEDBACK_AND_INFO = "Settings Feedback and Info";
        public static final String WEB_UI = "Web UI";

        public static final String CHAT = "Chat";

        public static final String LOGIN = "Login";
        public static final String EMAIL_LOGIN = "Email Login";
        public static final String WELCOME = "Welcome";
        public static final String EMAIL_SIGN_UP = "Email Sign Up";
        public static final String EMAIL_VERIFICATION = "Email Verification";
        public static final String USER_PASSWORD = "User Password";

        public static final String COMPOSE = "Compose";

        public static final String SEGMENT_PICKER = "Segment Picker";
        public static final String LOCATION_PICKER = "Location Picker";
        public static final String USER_INFO = "User Info";
    }

    /**
     * Short lowercase action words, used here as the second EventLogBody argument, for example
     * CREATE in logNetworkCreation and CLICK in sendAdClickEvent.
     */
    public class Action
    {
        public static final String CREATE_MESSAGE = "create_message";
        public static final String CREATE_COMMENT = "create_comment";
        public static final String CREATE_ANSWER = "create_answer";
        public static final String CREATE_INTRODUCTION = "create_introduction";
        public static final String CREATE = "create";
        public static final String SUBMIT = "submit";
        public static final String CREATE_TIP = "create_tip";
        public static final String CLICK = "click";
        public static final String VISIT = "visit";
        public static final String BUTTON_PRESSED = "button_pressed";
        public static final String SHOWED_CLOWN_CARD = "showed_clown_card";
        public static final String USER_FOLLOW = "user_follow";
        public static final String CLOSE = "close";
        public static final String OPEN = "open";
        public static final String VIEW = "view";
        public static final String READ = "read";
        public static final String SCROLL = "scroll";
        public static final String SWIPE = "swipe";
    }

    /**
     * Full event names, passed as the first EventLogBody argument, for example IMPRESSION by both
     * impression helpers and CLICKED_FEED_AD by sendAdClickEvent.
     */
    public class EventName
    {
        public static final String CLICK_HASHTAG = "click hashtag";
        public static final String HASHTAG_SEARCH_SUGGESTION_CLICK = "hashtag_search_suggestion_click";
        public static final String SELECT_DROPDOWN_NEUTRAL_HASHTAG = "select dropdown neutral_hashtag";
        public static final String SELECT_DROPDOWN_HIGHLIGHTED_HASHTAG = "select dropdown highlighted_hashtag";
        public static final String SELECT_DROPDOWN_TRENDING_HASHTAG = "select dropdown trending_hashtag";
        public static final String OPEN_HASHTAGS_LIST = "open hashtags_list";

        public static final String OPEN_GIF_PICKER = "open gif_picker";
        public static final String ABANDON_GIF_PICKER = "abandon gif_picker";
        public static final String SELECT_GIF_PICKER = "select gif_picker gif";

        public static final String CREATED_NETWORK_CREATE_FUNNEL = "created network_create_funnel";
        public static final String VISITED_NETWORK_CREATE_FUNNEL = "visited network_create_funnel";

        public static final String VIEWED_POST = "viewed post";

        public static final String IMPRESSION = "impression";
        public static final String CLICKED_FEED_AD = "clicked feed advertisement";

        public static final String CLICKED_INVITEE_WELCOME_MODAL_SAY_HELLO_BUTTON =
                "clicked invitee welcome modal say hello button";
        public static final String CLICKED_INVITEE_WELCOME_MODAL_VIEW_PROFILE_BUTTON =
                "clicked invitee welcome modal view profile button";
        public static final String CLICKED_INVITEE_WELCOME_MODAL_DISMISS_BUTTON =
                "clicked invitee welcome modal dismiss button";
        public static final String VIEWED_INVITEE_WELCOME_MODAL =
                "viewed invitee welcome modal";
        public static final String CLICKED_INVITE_ACCEPTED_MODAL_SAY_HELLO_BUTTON =
                "clicked invite accepted modal say hello button";
        public static final String CLICKED_INVITE_ACCEPTED_MODAL_VIEW_PROFILE_BUTTON =
                "clicked invite accepted modal view profile button";
        public static final String VIEWED_INVITE_ACCEPTED_MODAL =
                "viewed invite accepted modal";

        public static final String SHARED_FROM_LEVEL_DETAILS =
                "shared from level details";
        public static final String SHARED_FROM_INVITE_SCREEN =
                "shared from invite screen";
        public static final String SHARED_FROM_INVITE_ACCEPTED_POPUP =
                "shared from invite accepted popup";
        /**
         * A format template with one %s slot: String.format(VIEWED_REWARD_LEVEL_LAYOUT_TEMPLATE,
         * "gold") gives "Viewed gold reward level layout", while sending it unformatted would log
         * the literal %s.
         */
        public static final String VIEWED_REWARD_LEVEL_LAYOUT_TEMPLATE =
                "Viewed %s reward level layout";

        public static final String CLICKED_INVITE_FROM_CONTACTS =
                "clicked invite from contacts";
        public static final String CLICKED_EMAIL_FROM_INVITE_SCREEN =
                "clicked email from invite screen";
        public static final String CLICKED_SMS_FROM_INVITE_SCREEN =
                "clicked sms from invite screen";
        public static final String CLICKED_INVITE_VIA_FROM_INVITE_SCREEN =
                "clicked invite via from invite screen";

        public static final String CLICKED_INVITE_BUTTON_ON_MEMBER_CARD =
                "clicked invite button on member card";
        public static final String CLICKED_INVITE_ICON_ON_MIGHTYBAR_MENU =
                "clicked invite icon on mightybar menu";
        public static final String CLICKED_MEMBER_FUNNEL =
                "clicked member_funnel";
        public static final String CLICKED_INVITE_BUTTON_ON_NETWORK_SETTINGS =
                "clicked invite button on network settings";
        public static final String CLICKED_INVITE_BUTTON_ON_SETTINGS_FLYOUT_BAR =
                "clicked invite button on settings flyout bar";
        public static final String VIEWED_MEMBER_FUNNEL =
                "viewed member_funnel";
        public static final String SUBMITTED_MEMBER_FUNNEL =
                "submitted member_funnel";
        public static final String CLICKED_INVITE_LINK =
                "clicked invite link on left nav";

        public static final String VIEWED_YOUR_SETTINGS_WEB3_WALLETS =
                "viewed your-setting web3 wallet";

        public static final String CLICKED_DISCONNECT_WALLET_LINK_ON_YOUR_SETTINGS =
                "clicked disconnect wallet button on your-settings";

        public static final String CLICKED_ADD_WALLET_LINK_ON_YOUR_SETTINGS =
                "clicked add-wallet link on your-settings";

    }

    /**
     * Identifiers of the element or funnel step an event concerns; logNetworkCreation passes
     * NETWORK_CREATE_CREATED as the fourth EventLogBody argument.
     */
    public class ObjectId
    {
        public static final String HASHTAG = "hashtag";
        public static final String QUICK_POST = "quick_post";
        public static final String SEARCH = "search";
        public static final String COMMENT = "comment";
        public static final String CHAT = "chat";
        public static final String SIGN_UP_NAMES = "sign_up_names";
        public static final String SIGN_UP_EMAIL = "sign_up_email";
        public static final String SIGN_UP_CARD_FORM = "sign_up_card_form";
        public static final String SIGN_UP_TOKEN_GATED_FORM = "sign_up_token_gated_form";
        public static final String SIGN_UP_TOKEN_GATED_FORM_INTERNAL
                = "sign_up_token_gated_form_internal";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM
                = "bundle_buy_crypto_wallet_form";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL
                = "bundle_buy_crypto_wallet_form_internal";
        public static final String SIGN_UP_CHOOSE_PLAN = "sign_up_choose_plan";
        public static final String NETWORK_CREATE_NAME = "network_create_name";
        public static final String NETWORK_CREATE_CATEGORIES = "network_create_categories";
        public static final String NETWORK_CREATE_CREATED = "network_create_created";
        public static final String INVITE_EMAIL = "invite_email";
        public static final String INVITE_VIA = "invite_via";
        public static final String INVITE_SMS = "invite_sms";
        public static final String INVITE_FROM_CONTACTS = "invite_from_contacts";
        public static final String MEMBER_CARD_INVITE_BUTTON = "member_card_invite_button";
        public static final String SETTINGS_USER_WEB3_WALLETS = "settings-user-web3-wallets";
        public static final String DISCONNECT_BUTTON = "disconnect-button";
        public static final String ADD_WALLET = "add-wallet";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM_ADD_WALLET_LINK=
                "bundle_buy_crypto_wallet_form_add-wallet-link";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL_ADD_WALLET_LINK =
                "bundle_buy_crypto_wallet_form_internal_add-wallet-link";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM_GO_TO_CONFIRMATION_SCREEN =
                "bundle_buy_crypto_wallet_form_go_to_confirmation_screen";
        public static final String BUNDLE_BUY_CRYPTO_WALLET_FORM_INTERNAL_GO_TO_CONFIRMATION_SCREEN=
                "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen";
        public static final String SIGN_UP_PLAN_PAY = "sign_up_choose-plan-pay-button";
        public static final String CLICKED_INVITEE_WELCOME_VIEW_PROFILE= "clicked_invitee_welcome_view_profile";
        public static final String CLICKED_INVITEE_WELCOME_SAY_HELLO = "clicked_invitee_welcome_say_hello";
        public static final String CLICKED_INVITEE_WELCOME_DISMISS = "clicked_invitee_welcome_dismiss";
        public static final String VIEWED_INVITEE_WELCOME_MODAL = "viewed_invitee_welcome_modal";
        public static final String CLICKED_INVITE_WELCOME_SAY_HELLO = "clicked_invite_welcome_say_hello";
        public static final String CLICKED_INVITE_WELCOME_VIEW_PROFILE = "clicked_invite_welcome_view_profile";
        public static final String VIEWED_INVITE_ACCEPTED_MODAL= "viewed_invite_accepted_modal";

    }

    /**
     * Channel strings; sendSharedEvent takes its channel from the caller, so these are used only
     * where a caller passes them.
     */
    public class Channel
    {
        public static final String REFERRAL_LINK_CHANNEL = "referral link";
    }

    /**
     * Object type strings; SHARE is fixed by sendSharedEvent, FEED_AD by sendAdClickEvent and
     * IMPRESSION by both impression helpers.
     */
    public class ObjectType
    {
        public static final String POST = "post";
        public static final String FEED_AD = "feed_advertisement";
        public static final String MODAL = "modal";
        public static final String BUTTON = "button";
        public static final String PROMPT = "prompt";
        public static final String HASHTAB = "hashtab";
        public static final String HASHTAG_DROPDOWN = "hashtag_dropdown";
        public static final String HASHTAG = "hashtag";
        public static final String GIF_PICKER = "gif_picker";
        public static final String SEARCH_SUGGESTIONS_DROPDOWN = "search_suggestions_dropdown";

        public static final String NETWORK_CREATE_FUNNEL = "network_create_funnel";
        public static final String IMPRESSION = "impression";
        public static final String MEMBER_FUNNEL = "member_funnel";
        public static final String SHARE = "share";

        public static final String SPACE = "space";
    }

    /**
     * Label strings of the kind sendGAEvent takes as its EventLabel argument.
     */
    public class Label
    {
        public static final String POST_DISMISS = "post_dismiss";
        public static final String POST_SHARE = "post_share";
        public static final String COMMENT_SHARE = "comment_share";
        public static final String POST_MORE = "post_more";
        public static final String COMMENT_DELETE = "comment_delete";
        public static final String POST_EDIT = "post_edit";
        public static final String POST_DELETE = "post_delete";
        public static final String POST_CREATOR_PROFILE = "post_creator_profile";
        public static final String COMMENT_CREATOR_PROFILE = "comment_creator_profile";
        public static final String POST_UNCHEER = "post_uncheer";
        public static final String POST_CHEER = "post_cheer";
        public static final String COMMENT_CHEER = "comment_cheer";
        public static final String CHEER_CREATOR_PROFILE = "cheer_creator_profile";
        public static final String PROFILE_MEMBERS = "profile_members";
        public static final String PROFILE_NOTIFICATION = "profile_notification";
        public static final String PROFILE_ACTIVITY = "profile_activity";
        public static final String USER_TOKEN = "user_token";
        public static final String APP_TOKEN = "app_token";
        public static final String FEED_SCROLL = "feed_scroll";
        public static final String FEED_REFRESH = "feed_refresh";
        public static final String POST_FACE_PILE = "post_face_pile";
        public static final String POST_DARKEN = "post_darken";
        public static final String POST_DETAIL = "post_detail";
        public static final String PROFILE_AVATAR = "profile_avatar";
    }

    /**
     * Category strings of the kind sendGAEvent takes as its eventCategory argument.
     */
    public class Category
    {
        public static final String USER_GESTURE_INTERACTION = "user_gesture_interaction";
        public static final String USER_CONTENT_INTERACTION = "user_content_interaction";
        public static final String APPLICATION = "application";
    }

    /**
     * Labels naming error conditions such as an empty app config; sendServerLog takes free-form
     * message and api strings, so these are used only where callers pass them.
     */
    public class LogLabel
    {
        public static final String DEEP_LINK_ERROR = "deep_link_error";
        public static final String DEEP_LINK_NO_MATCH = "deep_link_no_match";
        public static final String MAIN_FRAGMENT_RELOAD = "main_fragment_reload_error";
        public static final String RESTORE_USER_DATA = "restore_user_data";
        public static final String CAMERA_ERROR = "camera_runtime_exception";
        public static final String EMPTY_APP_CONFIG = "empty_app_config";
        public static final String EMPTY_CACHED_USER_DATA = "empty_cached_user_data";
        public static final String EMPTY_USER_DATA = "empty_user_data";
        public static final String EMPTY_COMMUNITY_ERROR = "empty_current_community_error";
        public static final String EMPTY_SPACE_LIST = "empty_space_list";
        public static final String EMPTY_IMAGE_URL = "empty_image_url";
    }

    //region Tracker accessors

    // The device UUID, suffixed with the network id while a network is present
    public static String getTrackingId()
    {
        // Starts as null, so a NullPointerException caught below makes the method return null
        // instead of an id; callers can receive null.
        String trackingId = null;

        try
        {
            // Either kind of network triggers the suffixed form, but in this branch the id comes
            // from getIntermediateFor(true). For example, a UUID "u1" with network id 42 yields
            // "u1-42".
            if (Networks.hasIntermediate() || Networks.hasCurrent())
            {
                // If getIntermediateFor(true) returns null, the getId call throws and the catch
                // leaves trackingId null.
                trackingId = String.format("%s-%s", Config.getUuid(), String.valueOf(Networks.getIntermediateFor(true).getId()));
            }
            else
            {
                // With no intermediate or current network, the bare UUID is returned with no "-"
                // suffix.
                return Config.getUuid();
            }
        }
        catch (NullPointerException e)
        {
            // The exception's message is read and discarded; execution continues and returns the
            // still-null trackingId.
            e.getMessage();
        }

        return trackingId;
    }

    //endregion

    //region General analytics

    public  static void logNetworkCreation()
    {
        // Reports to three sinks in order: the Facebook logger, then the AdWords create-network
        // conversion (which does nothing unless AppConfig holds both an id and a label), then the
        // server event log.
        sendFbEvent("fb_mobile_add_to_wishlist");
        Analytics.sendAdWordsCreateNetworkConversion();

        // This literal equals EventName.CREATED_NETWORK_CREATE_FUNNEL, so a search for usages of
        // that constant will not find this call.
        Analytics.sendEvent("created network_create_funnel",
                            Action.CREATE,
                            Analytics.ObjectType.NETWORK_CREATE_FUNNEL,
                            Analytics.ObjectId.NETWORK_CREATE_CREATED);
    }
    //endregion

    //region Event log

    public static void sendEvent(final String verb,
                                 final String object,
                                 final String objectId,
                                 final String objectName)
    {
        // The four parameters fill EventLogBody's first four slots in order, followed by the
        // tracking id computed at call time, so each event carries the network context present
        // when it is sent.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(verb,
                                 object,
                                 objectId,
                                 objectName,
                                 getTrackingId()

                                 ),
                ResultConsumer.NO_OP,
                EventLogConsumer.ZERO);
    }

    /**
     * Like sendEvent but with a channel, a group name and a space id; spaceId goes after the
     * tracking id, using the six-argument EventLogBody form.
     */
    public static void sendSpaceEvent(final String verb,
                                      final String object,
                                      final String channel,
                                      final String groupName,
                                      final Long spaceId)
    {
        // Unlike sendEvent, this helper routes results to ActionConsumer.NO_OP and failures to
        // AccountCallbackConsumer.EVENT_LOG_FAILED.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(verb,
                                 object,
                                 channel,
                                 groupName,
                                 getTrackingId(),
                                 spaceId),
                ActionConsumer.NO_OP,
                AccountCallbackConsumer.EVENT_LOG_FAILED);
    }

    /**
     * Apart from the list element type (String UUIDs here, Long post ids in
     * sendCardImpressionsEvent), the integer 1 here versus 0 there is the only fixed difference
     * between the two impression payloads, so each value stays paired with its helper.
     */
    public static void sendAdImpressionsEvent(final ArrayList<String> uuidList, final MNConsumer<Object> errorMessageConsumer)
    {
        // The caller's errorMessageConsumer is passed straight through as the first consumer; the
        // second is fixed to EventConsumer.LOG_IMPRESSION_ERROR.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(EventName.IMPRESSION,
                                 Action.CREATE,
                                 ObjectType.IMPRESSION,
                                 1,
                                 uuidList,
                                 getTrackingId()),
                errorMessageConsumer,
                EventConsumer.LOG_IMPRESSION_ERROR);
    }

    public static void sendCardImpressionsEvent(final ArrayList<Long> postIdList, final MNConsumer<Object> errorMessageConsumer)
    {
        // Same payload layout as sendAdImpressionsEvent, but with 0 in the fourth slot and
        // CardImpressionConsumer.ZERO as the fixed second consumer.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(EventName.IMPRESSION,
                                 Action.CREATE,
                                 ObjectType.IMPRESSION,
                                 0,
                                 postIdList,
                                 getTrackingId()),
                errorMessageConsumer,
                CardImpressionConsumer.ZERO);
    }

    public static void sendSharedEvent(final String objectId,
                                       final String objectName,
                                       final String channel,
                                       final String channelName,
                                       final String referralLink,
                                       final Long anchorId)
    {
        // Arguments are placed by position: objectId and objectName take the first two
        // EventLogBody slots and ObjectType.SHARE the third, followed by the channel fields, the
        // referral link, the tracking id and anchorId.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(objectId,
                                 objectName,
                                 ObjectType.SHARE,
                                 "",
                                 channel,
                                 channelName,
                                 referralLink,
                                 getTrackingId(),
                                 anchorId),
                NavigationActionConsumer.ZERO,
                NavigationCallbackConsumer.EVENT_LOG_FAILED);
    }

    public static void sendAdClickEvent(final String objectId,
                                        final MNConsumer<Object> errorMessageConsumer)
    {
        // Unlike getTrackingId, which reads the intermediate network, this takes the extra network
        // id from Networks.current() when the body is built.
        NetworkPresenter.sendEventLog(
                null,
                new EventLogBody(EventName.CLICKED_FEED_AD,
                                 Action.CLICK,
                                 ObjectType.FEED_AD,
                                 objectId,
                                 getTrackingId(),
                                 Networks.current()
                                         .getId()),
                errorMessageConsumer,
                ScreenCallbackConsumer.ADVERTISEMENT_CLICK);
    }
    //endregion

    //region Google

    public static void sendGAEvent(final String eventCategory,
                                   final String eventAction,
                                   final String EventLabel)
    {
        // One hit map is built and reused for both trackers; the value is fixed at 1 for every
        // event sent through this method.
        Map<String, String> event = new HitBuilders.EventBuilder().setCategory(eventCategory)
                                                                  .setAction(eventAction)
                                                                  .setLabel(EventLabel)
                                                                  .setValue(1)
                                                                  .build();
        // Each tracker is checked separately, so a null main tracker does not stop the custom
        // tracker from receiving the hit, and the reverse.
        Tracker tracker = MBApplication.getTracker();

        if (tracker != null)
        {
            tracker.send(event);
        }

        Tracker customTracker = MBApplication.getCustomTracker();

        if (customTracker != null)
        {
            customTracker.send(event);
        }
    }

    public static void sendGAScreen(String screenName)
    {
        // The screen name is set under the "&cd" hit parameter key rather than through a builder
        // setter; the map then goes to both trackers under the same null checks as sendGAEvent.
        Map<String, String> screen = new HitBuilders.ScreenViewBuilder().set("&cd", screenName).build();
        Tracker tracker = MBApplication.getTracker();

        if (tracker != null)
        {
            tracker.send(screen);
        }

        Tracker customTracker = MBApplication.getCustomTracker();

        if (customTracker != null)
        {
            customTracker.send(screen);
        }
    }

    public static void sendAdWordsRegistrationConversion()
    {
        // While an intermediate network exists, reporting is skipped with a warning, so the
        // conversion is reported only once the current network alone is set.
        if (Networks.hasIntermediate())
        {
            Timber.w("Send Ad Words Registration Conversion invoked with an intermediate network still present.");
            return;
        }

        Network network = Networks.current();

        // Reports only when the network says isValid() and has both a conversion id and a label
        // that are not blank; StringUtils.isBlank treats null, empty and whitespace-only strings
        // as blank.
        if (network.isValid())
        {
            if (!StringUtils.isBlank(network.getAdwordsConversionId())
                && !StringUtils.isBlank(network.getAdwordsConversionLabel()))
            {
                String conversionId = network.getAdwordsConversionId();
                String conversionLabel = network.getAdwordsConversionLabel();
                // Passes "0" as the value and false for repeatable, the same fixed pair that
                // sendAdWordsCreateNetworkConversion uses.
                AdWordsConversionReporter.reportWithConversionId(MBApplication.getContext(),
                                                                 network.getAdwordsConversionId(),
                                                                 network.getAdwordsConversionLabel(),
                                                                 "0",
                                                                 false);
            }
        }
    }

    public static void sendAdWordsCreateNetworkConversion()
    {
        // Both the id and the label must be configured; with either missing the method returns
        // without reporting, and logNetworkCreation still goes on to its server event.
        if (AppConfig.hasAdWordsCreateNetworkConversionId() && AppConfig.hasAdWordsCreateNetworkConversionLabel())
        {
            String conversionId = AppConfig.getAdWordsCreateNetworkConversionId();
            String conversionLabel = AppConfig.getAdWordsCreateNetworkConversionLabel();
            AdWordsConversionReporter.reportWithConversionId(MBApplication.getContext(),
                                                             conversionId,
                                                             conversionLabel,
                                                             "0",
                                                             false);
        }
    }
    //endregion

    //region FB

    public static void sendFbEvent(String name)
    {
        // Creates the logger on the first call from the application context and keeps it in the
        // static field for all later calls.
        if (facebookLogger == null)
        {
            facebookLogger = AppEventsLogger.newLogger(MBApplication.getContext());
        }

        // Logs just the event name, with no parameters and no value.
        facebookLogger.logEvent(name);
    }

    //endregion

    //region Server log

    public static void sendServerLog(String message, String api)
    {
        // Wraps the message and the api name in a ServerLogBody and hands it to
        // NetworkPresenter.sendServerLog with a null first argument and fixed consumers.
        ServerLogBody body = new ServerLogBody(message, api);
        NetworkPresenter.sendServerLog(null, body, PanelActionConsumer.ZERO, SettingsActionConsumer.ZERO);
    }

    //endregion
}
