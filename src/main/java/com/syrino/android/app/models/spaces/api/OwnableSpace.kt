/*
 * Defines the contract for a space in which the current user may be a host, moderator or member,
 * adding branding, links, counts, feature tabs and plan data on top of Space and feature-flag
 * lookups. Many permission, privacy and tax checks are default members that pass the instance to
 * SpacePolicy, so their results follow from whatever the implementation reports rather than from
 * stored state. The companion acts as the repository: lookups read the shared Spaces cache, and on
 * a miss or an invalid entry they reload through the space itself or through Space's companion,
 * reporting through a success and an error consumer. EMPTY is a null object that get returns
 * instead of null.
 */
package com.syrino.android.app.models.spaces.api

import app.actions2.SpaceAction
import app.actions2.SpaceCallback
import app.actions2.SpacePolicy
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.SpaceRepository
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.data.pusher.SolmeBexFeaturesReorderedData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Implementations supply the raw values below, while the members with bodies compute their answers
 * by calling SpacePolicy with this instance, so an implementation that overrides a raw value also
 * changes those derived answers.
 */
interface OwnableSpace : Space, FeatureFlagContainer {
  val isHost: Boolean

  val isMember: Boolean

  val isModerator: Boolean

  override val theme: ThemeData

  val overrideTheme: ThemeData

  val feedFeature: Feed<*>

  val eventFeature: Event<*>

  val discoveryFeature: Discovery<*>

  val memberListFeature: MemberList<*>

  val subtitle: String

  val companyUrl: String

  val ambassadorLink: MNString

  val ambassadorReferralsTitle: MNString

  val memberCount: Int

  val hostCount: Int

  val headerImageUrl: String

  val lightAvatarUrl: String

  val darkAvatarUrl: String

  val privacy: String

  val settingsLink: String

  val settingsMembersLink: String

  val calendarLink: String

  val eventCreationLink: String

  /**
   * Computed on every read rather than stored, so it follows the current role and settings; EMPTY
   * overrides it with a constant false instead of asking SpacePolicy.
   */
  val canCurrentUserGoLive: Boolean get() = SpacePolicy.canGoLive(this)

  val groupManagementTitle: MNString

  val brandBannerOnColorUrl: String

  val brandBannerDarkModeUrl: String

  val isBrandBannerOnColorEnabled: Boolean

  val isBrandBannerDarkModeEnabled: Boolean

  val hasBackgroundImage: Boolean

  val backgroundImageUrl: String

  val isBackgroundImageFixedRatio: Boolean

  val hasCustomRoleSilos: Boolean

  val hostSiloName: String

  val moderatorSiloName: String

  val contributorSiloName: String

  val attributionDisplayName: String

  val headerVideo: HeaderVideoData

  val features: List<Feature<*>>

  val inviteLink: String

  val inviteTitleString: MNString

  val suggestedPlanBundlePlanType: String

  val isSuggestedPlanBundleTypeMultiple: Boolean

  val suggestedPlan: PlanData

  fun hasHeaderVideo(): Boolean

  fun buildInfoText(): MNString

  fun buildMemberCountText(): MNString

  fun canCreate(postType: String?): Boolean = SpacePolicy.canCreatePostType(this, postType)

  /**
   * The spread operator forwards the vararg array as separate arguments, so calling it with no
   * types passes an empty list on to SpacePolicy.
   */
  fun canCreateAny(vararg postTypes: String): Boolean = SpacePolicy.canCreateAnyOf(this, *postTypes)

  fun canCreateSpace(spaceType: String?): Boolean

  fun canInvite(): Boolean

  fun fetchTrackingInfoIfNeeded()

  fun allowCompose(): Boolean = SpacePolicy.canCreateAnyContent(this)

  fun allowNativeCompose(): Boolean = SpacePolicy.canCreateTipOrPoll(this)

  fun getFeatureName(feature: String): MNString = SpacePolicy.getFeatureName(this, feature)

  /**
   * Derived by SpacePolicy from this instance on each read rather than kept as a field.
   */
  val role: String get() = SpacePolicy.getHostRoleLabel(this)

  val isBillingAddressRequired: Boolean get() = SpacePolicy.requiresMemberBillingAddress(this)

  fun isFeatureEnabled(feature: String): Boolean = SpacePolicy.isFeatureEnabled(this, feature)

  /**
   * Decided by SpacePolicy.isManager, not combined here from isHost and isModerator, so the two
   * can only be assumed to agree if SpacePolicy reads them.
   */
  val isHostOrModerator: Boolean get() = SpacePolicy.isManager(this)

  val isPaid: Boolean get() = SpacePolicy.isPaid(this)

  val isPrivate: Boolean get() = SpacePolicy.isPrivate(this)

  val isPublic: Boolean get() = SpacePolicy.isPublic(this)

  val isSecret: Boolean get() = SpacePolicy.isSecret(this)

  val isTaxEnabled: Boolean get() = SpacePolicy.hasTaxEnabled(this)

  val isTaxInclusive: Boolean get() = SpacePolicy.hasTaxInclusive(this)

  fun hasArticleCreationLink(): Boolean

  fun hasEventCreationLink(): Boolean

  fun hasSuggestedPlan(): Boolean

  fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData)

  /**
   * The cast only drops the in-projection: a consumer that accepts CommandError or one of its
   * supertypes can accept any CommandError, which is the type SpacePolicy takes.
   */
  fun showSpaceAbout(onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
    SpacePolicy.showSpaceAbout(this, onSuccess, onError as MNConsumer<CommandError>)

  /**
   * Unlike the two-argument overload, onSuccess may be null here, and onDismiss and scrollToBottom
   * go through to SpacePolicy unchanged.
   */
  fun showSpaceAbout(
    onSuccess: MNAction?,
    onError: MNConsumer<in CommandError>,
    onDismiss: MNConsumer<Intent>,
    scrollToBottom: Boolean?) =
    SpacePolicy.showSpaceAboutWithDismiss(this, onSuccess, onError as MNConsumer<CommandError>, onDismiss, scrollToBottom)

  /**
   * Makes the interface name itself the repository, so callers write OwnableSpace.get(id) or
   * OwnableSpace.refresh(...) without holding an instance.
   */
  companion object : SpaceRepository<OwnableSpace> {
    // The query string is built already URL-encoded: "&amp;" is kept literally and "%24MUAT%24" is
    // the encoded form of "$MUAT$", which later code is expected to replace by string match, so
    // decoding or re-encoding it would break that substitution.
    val AMBASSADOR_FALLBACK_TEMPLATE: String
      get() = Network.current().networkLink + "ambassador?from_mighty_mobile_app=1&amp;muat=%24MUAT%24"

    @JvmStatic
    override fun getOrFetch(
      handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<OwnableSpace>,
      onError: MNConsumer<in CommandError>) {
      // The safe cast treats a cached space that is not an OwnableSpace the same as a missing one,
      // so that case also reaches refresh.
      val space = Spaces.get(spaceId) as? OwnableSpace
      // On a cache hit onSuccess runs synchronously, before getOrFetch returns, and no network
      // work is started.
      if (space != null) {
        onSuccess.accept(space)
        return
      }
      // The tokens are passed along so a space loaded from scratch can use the invite or referral
      // that opened it.
      refresh(handler, spaceId, inviteToken, referralToken, onSuccess, onError)
    }

    // Refreshes the cached space when it is valid, otherwise loads it from scratch
    @JvmStatic
    override fun refresh(
      handler: SubscriptionHandler?,
      spaceId: Long,
      inviteToken: String?,
      referralToken: String?,
      onSuccess: MNConsumer<OwnableSpace>,
      onError: MNConsumer<in CommandError>) {
      // get never returns null; on a miss it yields EMPTY, whose isValid comes from the
      // Space.EMPTY it delegates to.
      val space = get(spaceId)
      if (space.isValid) {
        // The cached instance refreshes itself in place; SpaceAction is built from onSuccess, the
        // space and 0, and the tokens are not used on this path.
        space.refresh(handler, SpaceAction(onSuccess, space, 0), onError)
      } else {
        // The callback wraps both consumers with kind 0 and is cast to a Space consumer, because
        // Space.Companion.refresh reports a plain Space; onError is also passed on its own as the
        // error argument.
        Space.Companion.refresh(
          handler,
          spaceId,
          inviteToken,
          referralToken,
          SpaceCallback(first = onSuccess, second = onError, kind = 0) as MNConsumer<Space>,
          onError)
      }
    }

    /** The cached space, or the space loaded from the server when it is not cached yet. */
    @JvmStatic
    fun getSpaceById(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<OwnableSpace>, onError: MNConsumer<in CommandError>) =
      getOrFetch(handler, spaceId, onSuccess, onError)

    // Returns EMPTY instead of null for a missing id or a non-OwnableSpace entry, so callers
    // compare with EMPTY or check validity instead of null-checking.
    @JvmStatic
    override fun get(spaceId: Long): OwnableSpace {
      val space = Spaces.get(spaceId) as? OwnableSpace
      return space ?: EMPTY
    }

    /** Reloads the space from the server (in place when it is loaded already). */
    @JvmStatic
    fun refreshSpace(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<OwnableSpace>, onError: MNConsumer<in CommandError>) =
      refresh(handler, spaceId, null, null, onSuccess, onError)
  }

  /**
   * Only the OwnableSpace members are written out; every other Space member, theme included, is
   * forwarded to Space.EMPTY by delegation.
   */
  object EMPTY : OwnableSpace, Space by Space.EMPTY {
    override val isHost: Boolean
      get() = false
    override val isMember: Boolean
      get() = false
    override val isModerator: Boolean
      get() = false
    /**
     * Stored once in the singleton, so every reader gets the same ThemeData instance; the same
     * holds for headerVideo, features and suggestedPlan.
     */
    override val overrideTheme: ThemeData = ThemeData()
    override val feedFeature: Feed<*>
      get() = Feed.EMPTY
    override val eventFeature: Event<*>
      get() = Event.EMPTY
    override val discoveryFeature: Discovery<*>
      get() = Discovery.EMPTY
    override val memberListFeature: MemberList<*>
      get() = MemberList.EMPTY
    override val subtitle: String
      get() = String.empty()
    override val companyUrl: String
      get() = String.empty()
    override val ambassadorLink: MNString
      get() = MNString.EMPTY
    /**
     * These title getters are chained: ambassadorReferralsTitle reads ambassadorLink,
     * groupManagementTitle reads this one and inviteTitleString reads groupManagementTitle, so all
     * of them resolve to MNString.EMPTY.
     */
    override val ambassadorReferralsTitle: MNString
      get() = ambassadorLink
    /**
     * -1 rather than 0, so code that shows counts can tell "no space" apart from a real space with
     * no members.
     */
    override val memberCount: Int
      get() = -1
    override val hostCount: Int
      get() = -1
    override val headerImageUrl: String
      get() = String.empty()
    override val lightAvatarUrl: String
      get() = String.empty()
    override val darkAvatarUrl: String
      get() = String.empty()
    override val privacy: String
      get() = String.empty()
    override val settingsLink: String
      get() = String.empty()
    override val settingsMembersLink: String
      get() = String.empty()
    override val calendarLink: String
      get() = String.empty()
    override val eventCreationLink: String
      get() = String.empty()
    override val canCurrentUserGoLive: Boolean
      get() = false
    override val groupManagementTitle: MNString
      get() = ambassadorReferralsTitle
    override val brandBannerOnColorUrl: String
      get() = String.empty()
    override val brandBannerDarkModeUrl: String
      get() = String.empty()
    override val isBrandBannerOnColorEnabled: Boolean
      get() = false
    override val isBrandBannerDarkModeEnabled: Boolean
      get() = false
    override val hasBackgroundImage: Boolean
      get() = false
    override val backgroundImageUrl: String
      get() = String.empty()
    override val isBackgroundImageFixedRatio: Boolean
      get() = false
    override val hasCustomRoleSilos: Boolean
      get() = false
    override val hostSiloName: String
      get() = String.empty()
    override val moderatorSiloName: String
      get() = String.empty()
    override val contributorSiloName: String
      get() = String.empty()
    override val attributionDisplayName: String
      get() = String.empty()
    override val headerVideo: HeaderVideoData = HeaderVideoData()
    override val features: List<Feature<*>> = emptyList()
    override val inviteLink: String
      get() = String.empty()
    override val inviteTitleString: MNString
      get() = groupManagementTitle
    override val suggestedPlanBundlePlanType: String
      get() = String.empty()
    override val isSuggestedPlanBundleTypeMultiple: Boolean
      get() = false
    override val suggestedPlan: PlanData = PlanData()

    override fun hasHeaderVideo(): Boolean {
      return false
    }

    override fun buildInfoText(): MNString {
      return MNString.EMPTY
    }

    override fun buildMemberCountText(): MNString {
      return MNString.EMPTY
    }

    /**
     * Repeats the interface default, so the answer is whatever SpacePolicy concludes from EMPTY's
     * false roles and blank privacy; the same applies to the other SpacePolicy calls in this
     * object.
     */
    override fun canCreate(postType: String?): Boolean {
      return SpacePolicy.canCreatePostType(this, postType)
    }

    override fun canCreateAny(vararg postTypes: String): Boolean {
      return SpacePolicy.canCreateAnyOf(this, *postTypes)
    }

    /**
     * Fixed to false here, unlike canCreate, which still asks SpacePolicy.
     */
    override fun canCreateSpace(spaceType: String?): Boolean {
      return false
    }

    override fun canInvite(): Boolean {
      return false
    }

    /**
     * Does nothing, so callers can invoke it on a missing space without a check.
     */
    override fun fetchTrackingInfoIfNeeded() {}

    override fun allowCompose(): Boolean {
      return SpacePolicy.canCreateAnyContent(this)
    }

    override fun allowNativeCompose(): Boolean {
      return SpacePolicy.canCreateTipOrPoll(this)
    }

    override fun getFeatureName(feature: String): MNString {
      return SpacePolicy.getFeatureName(this, feature)
    }

    override val role: String
      get() = SpacePolicy.getHostRoleLabel(this)
    override val isBillingAddressRequired: Boolean
      get() = SpacePolicy.requiresMemberBillingAddress(this)

    override fun isFeatureEnabled(feature: String): Boolean {
      return SpacePolicy.isFeatureEnabled(this, feature)
    }

    /**
     * Reports every feature flag as disabled, whichever flag is passed.
     */
    override fun isFeatureFlagEnabled(featureFlag: FeatureFlag): Boolean {
      return false
    }

    override val isHostOrModerator: Boolean
      get() = SpacePolicy.isManager(this)
    override val isPaid: Boolean
      get() = SpacePolicy.isPaid(this)
    override val isPrivate: Boolean
      get() = SpacePolicy.isPrivate(this)
    override val isPublic: Boolean
      get() = SpacePolicy.isPublic(this)
    override val isSecret: Boolean
      get() = SpacePolicy.isSecret(this)
    override val isTaxEnabled: Boolean
      get() = SpacePolicy.hasTaxEnabled(this)
    override val isTaxInclusive: Boolean
      get() = SpacePolicy.hasTaxInclusive(this)

    override fun hasArticleCreationLink(): Boolean {
      return false
    }

    override fun hasEventCreationLink(): Boolean {
      return false
    }

    override fun hasSuggestedPlan(): Boolean {
      return false
    }

    /**
     * Ignores the reorder data because EMPTY has an empty, immutable feature list.
     */
    override fun reorderFeatureTabs(data: SolmeBexFeaturesReorderedData) {}

    /**
     * Still forwards to SpacePolicy, so asking to show the about screen for EMPTY is left to
     * SpacePolicy rather than skipped here.
     */
    override fun showSpaceAbout(onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
      SpacePolicy.showSpaceAbout(this, onSuccess, onError as MNConsumer<CommandError>)
    }

    override fun showSpaceAbout(
      onSuccess: MNAction?,
      onError: MNConsumer<in CommandError>,
      onDismiss: MNConsumer<Intent>,
      scrollToBottom: Boolean?) {
      // Same forwarding as the interface default, including the in-projection cast on onError and
      // the nullable onSuccess and scrollToBottom.
      SpacePolicy.showSpaceAboutWithDismiss(
        this,
        onSuccess,
        onError as MNConsumer<CommandError>,
        onDismiss,
        scrollToBottom)
    }
  }
}
