/*
 * Builds a RecyclerView of discovery cards from a list of search results. Incoming results are
 * filtered down to nine type codes, and each row's view type is the ordinal of a CardType picked
 * from that code. onCreateViewHolder inflates a matching holder, and onBindViewHolder casts it
 * back and hands it to a populator, or, for bundles, fills a BundleCardModel directly. The
 * discovery, the filtered items and the create-network flag are set together by the constructors
 * or updateModels; when the discovery reports more results, an extra card is appended as the last
 * row. Bundle cards fetch the full bundle behind a loading dialog before opening the plan screen
 * or asking the host to re-render.
 */
package com.syrino.android.features.carousel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.paintDrawable
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setHorizontalMarginRes
import com.syrino.android.extensions.setVerticalMargin
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.populators.DiscoveryCardArticlePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardCommunityPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSolmeBexPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardGenericSeeMorePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardNetworkCreatePopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPollPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardPostPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardSuggestionPopulator
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.adapters.holders.MNViewHolder
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.AsyncImageView
import com.syrino.android.ui.views.AsyncRoundedImageView
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.DateTileView
import com.syrino.android.ui.views.IconWithTextView

import timber.log.Timber

class DiscoveryCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until a discovery is supplied; while it is null getItemCount returns 0, so nothing is
     * bound.
     */
    private var discovery: BaseDiscovery? = null
    /**
     * Chooses what fills the trailing slot: the create-network card when true, the see-more card
     * otherwise. It is recomputed every time the items are replaced.
     */
    private var showCreateNetwork: Boolean = false
    /**
     * Holds only results whose type code passed filterItems, in their original order, so positions
     * here match adapter positions except for the trailing slot.
     */
    private var items: ArrayList<SearchResultData> = ArrayList()
    private var reRenderCallback: MNAction? = null
    private var fragment: MBFragment? = null
    /**
     * Set only by the space constructor or from outside; the bundle branch themes its model with
     * Network.intermediate(true) rather than with this value.
     */
    var space: OwnableSpace = Network.intermediate(true)

    /**
     * Dimension resource for the outer edges of the row: the left margin of the first card and the
     * right margin of the last.
     */
    @DimenRes private var sideMarginsRes: Int = R.dimen.pixel_10dp

    /**
     * Leaves discovery null, so the adapter shows no rows until updateModels is called.
     */
    constructor(space: OwnableSpace) {
        this.space = space
    }

    constructor(card: DiscoveryCard) {
        updateModels(card)
    }

    /**
     * Runs the same three steps as updateModels(discovery, items) and also keeps the fragment that
     * most populators require.
     */
    constructor(
        fragment: MBFragment,
        discovery: BaseDiscovery,
        items: List<SearchResultData>,
    ) {
        this.fragment = fragment
        this.discovery = discovery
        // Filtering must run before the flag update, because updateCreateNetworkFlag reads the
        // first entry of the filtered list.
        filterItems(items)
        updateCreateNetworkFlag(this.items)
    }

    /**
     * Gives each content card a left margin of sideMarginsRes at position 0 and pixel_10dp
     * elsewhere, and a right margin of sideMarginsRes at the last position and pixel_0dp
     * elsewhere. With three items and no trailing card, position 2 gets pixel_10dp on the left and
     * sideMarginsRes on the right. When a trailing card exists it takes position itemCount - 1 and
     * does not call this method, so no content card gets the end margin.
     */
    private fun applyMargins(position: Int, viewHolder: RecyclerView.ViewHolder) {
        // The cast assumes the item view already has RecyclerView layout params and throws
        // ClassCastException otherwise.
        val layoutParams = ViewHelper.getViewLayoutParams(viewHolder.itemView) as RecyclerView.LayoutParams

        val endLeftMargin: Int = viewHolder.itemView.resolveDimen(
            if (position == 0) sideMarginsRes else R.dimen.pixel_10dp
        )
        val endRightMargin: Int = viewHolder.itemView.resolveDimen(
            if (position == itemCount - 1) sideMarginsRes else R.dimen.pixel_0dp
        )

        layoutParams.setMargins(
            endLeftMargin,
            0,
            endRightMargin,
            0
        )

        // The params are assigned again so the view picks up the changed margins.
        viewHolder.itemView.setLayoutParams(layoutParams)
    }

    /**
     * Replaces the contents of items rather than appending to them. Any unlisted code is dropped,
     * so codes [20, 99, 30] leave two items, [20, 30].
     */
    private fun filterItems(items: List<SearchResultData>) {
        this.items.clear()

        val filterItems: ArrayList<SearchResultData> = ArrayList()
        for (resultData in items) {
            when (resultData.getType()) {
                // Networks, flex spaces, bundles, posts, polls, articles, events and suggestions
                20,
                21,
                50,
                51,
                30,
                31,
                32,
                33,
                34 -> {
                    filterItems.add(resultData)
                }
            }
        }

        this.items.addAll(filterItems)
    }

    /**
     * Content items plus one trailing slot when the discovery has more results: four items with
     * hasMore gives 5, and position 4 is the trailing card.
     */
    override fun getItemCount(): Int {
        val currentDiscovery: BaseDiscovery = discovery ?: return 0
        val more = if (currentDiscovery.hasMore()) 1 else 0
        return items.size + more
    }

    /**
     * The trailing-slot test has to come first, because that position has no entry in items and
     * indexing it would throw.
     */
    override fun getItemViewType(position: Int): Int {
        val cardType: CardType
        // hasMore is checked through the nullable discovery, so with no discovery only the items
        // branch can run.
        if (discovery?.hasMore() == true && position == itemCount - 1) {
            cardType = if (showCreateNetwork) {
                CardType.CREATE_NETWORK
            } else {
                CardType.SEE_MORE
            }
        } else {
            // Maps each filtered code to its card kind; IGNORE covers any code that reaches this
            // point without being listed.
            cardType = when (items[position].getType()) {
                20 -> CardType.NETWORK
                21 -> CardType.FLEX_SPACE
                50 -> CardType.BUNDLE
                51 -> CardType.EXTERNAL_BUNDLE
                30 -> CardType.POST
                31 -> CardType.POLL
                32 -> CardType.ARTICLE
                33 -> CardType.EVENT
                34 -> CardType.SUGGESTION
                else -> CardType.IGNORE
            }
        }

        // The ordinal is the view type, and onCreateViewHolder and onBindViewHolder turn it back
        // into a CardType through CardType.values(), so the two stay consistent only while the
        // enum order does.
        return cardType.ordinal
    }

    /**
     * Every branch casts holder to the class that onCreateViewHolder built for the same CardType;
     * a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = CardType.values()[getItemViewType(position)]

        when (type) {
            CardType.SEE_MORE -> {
                val populator = DiscoveryCardGenericSeeMorePopulator(
                    this,
                    fragment,
                    holder as GenericSeeMoreViewHolder
                )
                // The see-more card receives the discovery's moreLink, and null when no discovery
                // is set.
                populator.populate(discovery?.moreLink)
            }
            CardType.CREATE_NETWORK -> {
                // The create-network card sets its margins directly instead of using applyMargins,
                // so it gets sideMarginsRes on both sides and no vertical margin.
                holder.itemView.setHorizontalMarginRes(sideMarginsRes)
                holder.itemView.setVerticalMargin(0)
                DiscoveryCardNetworkCreatePopulator(
                    this,
                    fragment,
                    holder as NetworkCreateViewHolder
                ).populate()
            }
            CardType.NETWORK -> {
                applyMargins(position, holder)
                // With no fragment the populator is never built and the holder is neither cast nor
                // filled; the flex-space, post, poll, event and suggestion branches behave the
                // same way.
                val communityPopulator =
                    fragment?.let {
                        DiscoveryCardCommunityPopulator(
                            this,
                            it,
                            holder as NetworkViewHolder
                        )
                    }
                communityPopulator?.populate(items[position].network)
            }
            CardType.FLEX_SPACE -> {
                val solmeBex = items[position].toSpace()
                // Binding is skipped when the result cannot be turned into a SolmeBex, so a
                // recycled holder keeps whatever it showed before.
                if (solmeBex is SolmeBex) {
                    applyMargins(position, holder)
                    val solmeBexPopulator = fragment?.let {
                        DiscoveryCardSolmeBexPopulator(
                            this,
                            it,
                            holder as SolmeBexViewHolder
                        )
                    }
                    solmeBexPopulator?.populate(solmeBex)
                }
            }
            CardType.POST -> {
                applyMargins(position, holder)
                val postPopulator =
                    fragment?.let {
                        DiscoveryCardPostPopulator(
                            this,
                            it,
                            holder as PostViewHolder
                        )
                    }
                // Posts, polls, articles and events all wrap the result's post field in a new Post
                // before handing it to their populators.
                postPopulator?.populate(Post(items[position].post))
            }
            CardType.POLL -> {
                applyMargins(position, holder)
                val pollPopulator =
                    fragment?.let {
                        DiscoveryCardPollPopulator(
                            this,
                            it,
                            holder as PollViewHolder
                        )
                    }
                pollPopulator?.populate(Post(items[position].post))
            }
            CardType.ARTICLE -> {
                applyMargins(position, holder)
                // Unlike most branches, the article populator accepts a null fragment, so article
                // cards are filled even before a fragment is set.
                val articlePopulator = DiscoveryCardArticlePopulator(
                    this,
                    fragment,
                    holder as ArticleViewHolder
                )
                articlePopulator.populate(Post(items[position].post))
            }
            CardType.EVENT -> {
                applyMargins(position, holder)
                val eventPopulator =
                    fragment?.let {
                        DiscoveryCardEventPopulator(
                            this,
                            it,
                            holder as EventViewHolder
                        )
                    }
                eventPopulator?.populate(Post(items[position].post))
            }
            CardType.BUNDLE, CardType.EXTERNAL_BUNDLE -> {
                applyMargins(position, holder)

                // The bundle card shows the thin bundle and reads its suggested plan for the
                // button logic below.
                val bundle: BundleThinData = items[position].bundle
                val suggestedPlan = bundle.suggestedPlan

                val cardViewHolder: BundleViewHolder = holder as BundleViewHolder
                // The component and its model were created once in onCreateViewHolder and live
                // with the holder, so each bind overwrites the model's fields and listeners.
                val bundleCardComponent: BundleCardComponent =
                    (cardViewHolder.component as BundleCardComponent)

                val model: BundleCardModel = bundleCardComponent.model
                model.setThemeContext(Network.intermediate(true))

                model.populateFromBundle(bundle)
                // A separate details action is attached only when digital plans cannot be bought
                // and the suggested plan is paid. When the condition is false the listener is left
                // untouched, so a recycled holder keeps any listener set for an earlier bundle.
                if (!Network.intermediate(true).canPurchaseDigitalPlans() && suggestedPlan.isPaid()) {
                    model.moreDetailsButtonClickListener = MNConsumer {
                        cardViewHolder.onCardClickListener(bundle)
                    }
                }
                // The primary button passes the suggested plan along, because
                // onButtonClickListener takes a different path for paid and unpaid plans.
                model.primaryButtonClickListener = MNConsumer {
                    cardViewHolder.onButtonClickListener(bundle, suggestedPlan)
                }
                model.onClickHandler = {
                    cardViewHolder.onCardClickListener(bundle)
                }
                // Called after every field and listener has been assigned, so the component sees
                // the whole update at once.
                model.markDirty()
            }
            CardType.SUGGESTION -> {
                applyMargins(position, holder)
                val suggestionPopulator =
                    fragment?.let {
                        DiscoveryCardSuggestionPopulator(
                            this,
                            it,
                            holder as SuggestionViewHolder
                        )
                    }
                suggestionPopulator?.populate(items[position].suggestion)
            }
            else -> {}
        }
    }

    /**
     * Turns the view type back into a CardType and inflates the layout for that kind, without
     * attaching it to the parent; both bundle kinds share one component-based holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, cardType: Int): RecyclerView.ViewHolder {
        val type = CardType.values()[cardType]

        return when (type) {
            CardType.SEE_MORE -> GenericSeeMoreViewHolder(
                LayoutInflater.from(
                    parent.context
                )
                    .inflate(
                        R.layout.discovery_card_generic_see_more_layout,
                        parent,
                        false
                    )
            )
            CardType.CREATE_NETWORK -> NetworkCreateViewHolder(
                LayoutInflater.from(
                    parent.context
                )
                    .inflate(
                        R.layout.discovery_card_network_create_layout,
                        parent,
                        false
                    )
            )
            CardType.NETWORK -> NetworkViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_network_layout, parent, false)
            )
            CardType.FLEX_SPACE -> SolmeBexViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_flex_space_layout, parent, false)
            )
            CardType.POST -> PostViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_post_layout, parent, false)
            )
            CardType.POLL -> PollViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_poll_layout, parent, false)
            )
            CardType.ARTICLE -> ArticleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_article_layout, parent, false)
            )
            CardType.EVENT -> EventViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discovery_card_event_layout, parent, false)
            )
            CardType.BUNDLE, CardType.EXTERNAL_BUNDLE -> {
                // Each bundle holder gets its own model, which onBindViewHolder later fills.
                val bundleCardComponent: BundleCardComponent =
                    BundleCardComponent(BundleCardModel())
                bundleCardComponent.createView(LayoutInflater.from(parent.context), parent)

                BundleViewHolder(bundleCardComponent)
            }
            CardType.SUGGESTION -> SuggestionViewHolder(
                LayoutInflater.from(
                    parent.context
                )
                    .inflate(R.layout.discovery_card_suggestion_layout, parent, false)
            )
            else -> {
                // Unknown types are logged and given a plain holder, and onBindViewHolder's empty
                // else branch leaves that holder unbound.
                Timber.e("Attempted to create a view holder for an unknown card type: %s", cardType)
                MNViewHolder(parent)
            }
        }
    }

    /**
     * Treats the card's first prompt as the discovery and its prompt items as the raw results. No
     * notify call is made here.
     */
    fun updateModels(card: DiscoveryCard) {
        val prompt = card.firstPrompt
        discovery = prompt
        filterItems(prompt.promptItems)
        updateCreateNetworkFlag(items)
    }

    /**
     * Replaces the discovery and the items together so getItemCount and getItemViewType agree on
     * the trailing slot. No notify call is made here.
     */
    fun updateModels(discovery: BaseDiscovery, items: List<SearchResultData>) {
        this.discovery = discovery
        filterItems(items)
        updateCreateNetworkFlag(this.items)
    }

    /**
     * True only when the filtered list has at least one entry and the first entry's network is not
     * empty; an empty or null list gives false and the see-more card.
     */
    private fun updateCreateNetworkFlag(items: List<SearchResultData>?) {
        showCreateNetwork =
            !items.isNullOrEmpty() && items[0].network.isNotEmpty()
    }

    /**
     * Removes from the filtered list, so every later position shifts down by one; an out-of-range
     * position throws IndexOutOfBoundsException. No notify call is made here.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
    }

    fun setOnReRenderCallback(callback: MNAction?) {
        reRenderCallback = callback
    }

    /**
     * Affects only binds that happen after the call, because margins are applied in
     * onBindViewHolder.
     */
    fun setSideMarginsRes(@DimenRes sideMarginsRes: Int) {
        this.sideMarginsRes = sideMarginsRes
    }

    /**
     * Invokes the registered callback through MNCallback.safeInvoke. Populators receive this
     * adapter, and the bundle flows call it after an unpaid plan or after the plan screen is
     * dismissed.
     */
    fun triggerReRender() {
        MNCallback.safeInvoke(reRenderCallback)
    }

    /**
     * Populators are built from this field at bind time, so a new fragment applies to cards bound
     * after this call.
     */
    fun updateFragment(fragment: MBFragment) {
        this.fragment = fragment
    }

    /**
     * Base for the card holders whose layouts include a bottom_layout view: article, flex space,
     * poll, post and network. Event and suggestion holders extend MNViewHolder directly and have
     * no bottom view.
     */
    open inner class BottomViewHolder(itemView: View) : MNViewHolder(itemView) {
        @BindView(R.id.bottom_layout)
        lateinit var bottomView: DiscoveryBottomView
    }

    inner class ArticleViewHolder(itemView: View) : BottomViewHolder(itemView) {
        @BindView(R.id.article_avatar_image_view)
        lateinit var articleAvatarImageView: AsyncCircularImageView

        @BindView(R.id.article_dark_view)
        lateinit var articleDarkView: View

        @BindView(R.id.article_description_text_view)
        lateinit var articleDescriptionTextView: CustomTextView

        @BindView(R.id.article_image_view)
        lateinit var articleImageView: AsyncRoundedImageView

        @BindView(R.id.article_layout)
        lateinit var articleLayout: RelativeLayout

        @BindView(R.id.article_name_text_view)
        lateinit var articleNameTextView: CustomTextView

        @BindView(R.id.article_text_view)
        lateinit var articleTextView: CustomTextView
    }

    inner class SolmeBexViewHolder(itemView: View) : BottomViewHolder(itemView) {
        @BindView(R.id.card_layout)
        lateinit var cardLayout: RelativeLayout

        @BindView(R.id.logo)
        lateinit var logo: AsyncCircularImageView

        @BindView(R.id.privacy_badge)
        lateinit var privacyBadge: BadgeView

        @BindView(R.id.subtitle_textview)
        lateinit var subtitleTextView: CustomTextView

        @BindView(R.id.super_title_textview)
        lateinit var superTitleTextView: CustomTextView

        @BindView(R.id.title_textview)
        lateinit var titleTextView: CustomTextView
    }

    inner class EventViewHolder(itemView: View) : MNViewHolder(itemView) {
        @BindView(R.id.event_badge)
        lateinit var eventBadge: BadgeView

        @BindView(R.id.event_date_tile)
        lateinit var eventDateTile: DateTileView

        @BindView(R.id.event_date_time_label)
        lateinit var eventDateTimeLabel: CustomTextView

        @BindView(R.id.event_layout)
        lateinit var eventLayout: RelativeLayout

        @BindView(R.id.event_rsvp_button)
        lateinit var eventRsvpButton: ButtonView

        @BindView(R.id.event_text)
        lateinit var eventText: CustomTextView

        @BindView(R.id.event_type)
        lateinit var eventType: IconWithTextView
    }

    inner class PollViewHolder(itemView: View) : BottomViewHolder(itemView) {
        @BindView(R.id.poll_avatar_image_view)
        lateinit var pollAvatarImageView: AsyncCircularImageView

        @BindView(R.id.poll_icon_image_view)
        lateinit var pollIconImageView: ImageView

        @BindView(R.id.poll_layout)
        lateinit var pollLayout: RelativeLayout

        @BindView(R.id.poll_name_text_view)
        lateinit var pollNameTextView: CustomTextView

        @BindView(R.id.poll_text_view)
        lateinit var pollTextView: CustomTextView
    }

    inner class PostViewHolder(itemView: View) : BottomViewHolder(itemView) {
        @BindView(R.id.post_avatar_image)
        lateinit var postAvatarImageView: AsyncCircularImageView

        @BindView(R.id.post_layout)
        lateinit var postLayout: RelativeLayout

        @BindView(R.id.post_link_icon_imageview)
        lateinit var postLinkIconImageView: AsyncImageView

        @BindView(R.id.post_link_image)
        lateinit var postLinkImageView: AsyncRoundedImageView

        @BindView(R.id.post_link_layout)
        lateinit var postLinkLayout: RelativeLayout

        @BindView(R.id.post_link_source_textview)
        lateinit var postLinkSourceTextView: CustomTextView

        @BindView(R.id.post_link_textview)
        lateinit var postLinkTextView: CustomTextView

        @BindView(R.id.post_main_image)
        lateinit var postMainImageView: AsyncRoundedImageView

        @BindView(R.id.post_name_text_view)
        lateinit var postNameTextView: CustomTextView

        @BindView(R.id.post_text_view)
        lateinit var postTextView: CustomTextView
    }

    inner class SuggestionViewHolder(itemView: View) : MNViewHolder(itemView) {
        @BindView(R.id.space_image)
        lateinit var spaceImage: AvatarView

        @BindView(R.id.space_name)
        lateinit var spaceName: CustomTextView

        @BindView(R.id.suggestion_text)
        lateinit var suggestionText: CustomTextView
    }

    inner class NetworkViewHolder(itemView: View) : BottomViewHolder(itemView) {
        @BindView(R.id.community_layout)
        lateinit var communityLayout: RelativeLayout

        @BindView(R.id.community_logo)
        lateinit var communityLogo: AsyncCircularImageView

        @BindView(R.id.community_privacy_badge)
        lateinit var communityPrivacyBadge: BadgeView

        @BindView(R.id.community_subtitle_textview)
        lateinit var communitySubtitleTextView: CustomTextView

        @BindView(R.id.community_title_textview)
        lateinit var communityTitleTextView: CustomTextView
    }

    inner class NetworkCreateViewHolder(itemView: View) : MNViewHolder(itemView) {
        @BindView(R.id.add_imageview)
        lateinit var discoveryAddImageView: ImageView

        @BindView(R.id.discovery_network_create_layout)
        lateinit var discoveryMoreLayout: RelativeLayout

        @BindView(R.id.discovery_create_textview)
        lateinit var discoveryMoreTextView: CustomTextView

        /**
         * The init block reads a lateinit field, which works only if MNViewHolder's constructor
         * has already bound the views, because the superclass constructor runs before this block.
         */
        init {
            discoveryAddImageView.paintDrawable(MNColor.fromColorRes(R.color.white_alpha44))
        }
    }

    inner class GenericSeeMoreViewHolder(itemView: View) : MNViewHolder(itemView) {
        @BindView(R.id.more_layout)
        lateinit var moreLayout: LinearLayout
    }

    /**
     * Wraps a BundleCardComponent rather than an inflated view; the click handlers here are the
     * ones attached to the model in onBindViewHolder.
     */
    inner class BundleViewHolder(component: BundleCardComponent) :
        ComponentViewHolder<BundleCardComponent>(component) {
        /**
         * Shows the dark loading dialog and fetches the full bundle. On success a paid plan opens
         * the plan screen, which closes the dialog later; an unpaid plan closes the dialog and
         * asks the host to re-render. A failed fetch only closes the dialog.
         */
        fun onButtonClickListener(bundleThin: BundleThinData, plan: PlanData) {
            val onFetchSuccess = { bundle: BundleData ->
                if (plan.isPaid()) {
                    launchPlanAbout2(bundle)
                } else {
                    LoadingDialog.close()
                    this@DiscoveryCardAdapter.triggerReRender()
                }
            }

            LoadingDialog.showDark()
            PaymentUtils.fetchFullBundle(bundleThin, onFetchSuccess) { LoadingDialog.close() }
        }

        /**
         * Always opens the plan screen once the full bundle is fetched, whether or not the plan is
         * paid; a failed fetch only closes the dialog.
         */
        fun onCardClickListener(bundleThin: BundleThinData) {
            val onFetchSuccess = { data: BundleData -> launchPlanAbout2(data) }

            LoadingDialog.showDark()
            PaymentUtils.fetchFullBundle(bundleThin, onFetchSuccess) { LoadingDialog.close() }
        }

        /**
         * Called while the loading dialog is still open; both paths close it from their success
         * handler. Only the PlanAboutLauncher path re-renders when the screen is dismissed, and
         * the onboarding navigator path is used whenever it reports a strategy.
         */
        fun launchPlanAbout2(data: BundleData) {
            when (Onboarding.navigator.hasStrategy()) {
                true -> Onboarding.navigator.launchPlanAbout({ LoadingDialog.close() }, data)
                else -> PlanAboutLauncher
                    .forBundle(data)
                    .withSuccessHandler { LoadingDialog.close() }
                    .withDismissHandler { this@DiscoveryCardAdapter.triggerReRender() }
                    .go()
            }
        }
    }
}
