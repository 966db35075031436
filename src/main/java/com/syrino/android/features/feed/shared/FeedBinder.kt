/*
 * Registers feed-card binders into a ComponentBinderGroup<FeedCard>. Each binder is an anonymous
 * ComponentBinder that matches one card type with an is-check, builds a fresh component around a
 * fresh model, and later copies the shared FeedScreenHost and the typed card into that model.
 * registerPostCardBinders adds six post binders; registerAllBinders adds those, then six prompt
 * and space binders, then a CatchAllBinder; registerPostBinders adds the post binders and a
 * CatchAllBinder. Both public entry points clear the group first unless clearExisting is false.
 * Every binder captures the host it was registered with, so a different host needs a fresh
 * registration.
 */
package com.syrino.android.features.feed.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCard
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComposite
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerCompositeModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardModel
import com.syrino.android.features.feed.cards.space.nonmember.NonMemberCard
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventCompositeModel
import com.syrino.android.features.feed.components.polls.PollHotColdComposite
import com.syrino.android.features.feed.components.polls.PollHotColdCompositeModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceCompositeModel
import com.syrino.android.features.feed.components.polls.PollPercentageComposite
import com.syrino.android.features.feed.components.polls.PollPercentageCompositeModel
import com.syrino.android.features.feed.components.mivero.MiveRoComposite
import com.syrino.android.features.feed.components.mivero.MiveRoCompositeModel
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollHotColdCard
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.feed.models.PollPercentageCard
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Component binder definitions for feed cards
 */
@StabilityInferred(parameters = 0)
object FeedBinder
{
    /**
     * Register all post cards
     * @param feedHost delegate to handle model events
     * @param binders the bindergroup to register into
     */
    fun registerPostCardBinders(
        feedHost: FeedScreenHost,
        binders: ComponentBinderGroup<FeedCard>
    ) {
        // MiveRoCard
        binders.register(object : ComponentBinder<FeedCard>
        {
            // The is-check also admits subclasses of MiveRoCard, so the cast in populateComponent
            // holds for any card this accepts.
            override fun canBind(data: FeedCard): Boolean = data is MiveRoCard

            // Each call returns a new MiveRoComposite with an empty model, which populateComponent
            // fills in later.
            override fun createComponent(): BaseComponent<*, *>
            {
                return MiveRoComposite(MiveRoCompositeModel())
            }

            // The casts below assume the component came from this binder's createComponent and the
            // data passed canBind; a mismatched pair throws ClassCastException. The same holds for
            // every binder in this object.
            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as MiveRoComposite).model.run()
                {
                    // this. targets the model's property; a bare feedHost would name the captured
                    // registerPostCardBinders parameter, because locals outrank the receiver's
                    // members.
                    this.feedHost = feedHost
                    // cardModel gets the card reference itself, and binding the same component to
                    // another card overwrites both fields.
                    cardModel = data as MiveRoCard
                }
            }

            // Label returned when the binder is printed; this one reads Quick Post while the card
            // type is MiveRoCard.
            override fun toString(): String
            {
                return "Feed: Quick Post"
            }
        })

        // EventCard
        binders.register(object : ComponentBinder<FeedCard>
        {
            // Matches EventCard and any subtype, which populateComponent then hands to an
            // EventComposite.
            override fun canBind(data: FeedCard): Boolean = data is EventCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return EventComposite(EventCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as EventComposite).model.run()
                {
                    this.feedHost = feedHost
                    // The card is cast again because populateComponent receives the base FeedCard
                    // type; the canBind check above is what makes the cast hold.
                    cardModel = data as EventCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Event"
            }
        })

        // ArticleCard
        binders.register(object : ComponentBinder<FeedCard>
        {
            // Same shape as the binders above: type check, a fresh ArticleComposite with its own
            // model, then host and card copied in.
            override fun canBind(data: FeedCard): Boolean = data is ArticleCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return ArticleComposite(ArticleCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as ArticleComposite).model.run()
                {
                    this.feedHost = feedHost
                    cardModel = data as ArticleCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Article"
            }
        })

        // Hot-Cold Poll
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is PollHotColdCard

            override fun createComponent(): BaseComponent<*, *>
            {
                // Each createComponent call builds a separate model, so components made by this
                // binder share no poll state through it.
                return PollHotColdComposite(PollHotColdCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as PollHotColdComposite).run()
                {
                    // Here run is called on the composite, not its model, so the properties are
                    // reached through model; the result matches the model.run form used above.
                    model.feedHost = feedHost
                    model.cardModel = data as PollHotColdCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Hot-Cold Poll"
            }
        })

        // Multiple Choice Poll
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is PollMultipleChoiceCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return PollMultipleChoiceComposite(PollMultipleChoiceCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as PollMultipleChoiceComposite).apply()
                {
                    // apply behaves like run here because the returned component is discarded; the
                    // assignments land on the same model either way.
                    model.feedHost = feedHost
                    model.cardModel = data as PollMultipleChoiceCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Multiple Choice Poll"
            }
        })

        // Percentage Poll
        binders.register(object : ComponentBinder<FeedCard>
        {
            // Last of the six post binders; both registerAllBinders and registerPostBinders add
            // this set before anything else.
            override fun canBind(data: FeedCard): Boolean = data is PollPercentageCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return PollPercentageComposite(PollPercentageCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as PollPercentageComposite).apply()
                {
                    model.feedHost = feedHost
                    model.cardModel = data as PollPercentageCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Percentage Poll"
            }
        })
    }

    /**
     * (Re)registers all feed card binders.
     * @param binders the bindergroup to clear and (re)register
     * @param feedHost implementation of [FeedScreenHost]
     * @param clearExisting whether the binders in this group should be cleared
     */
    fun registerAllBinders(
        feedHost: FeedScreenHost,
        binders: ComponentBinderGroup<FeedCard>,
        clearExisting: Boolean = true
    ) {
        // With clearExisting false, the group keeps its old binders and this call appends the full
        // set again, including another CatchAllBinder.
        if (clearExisting)
        {
            // Clearing drops the earlier binders and the hosts they captured, so the group then
            // holds only what this call registers.
            binders.clear()
        }

        // Cards
        registerPostCardBinders(feedHost, binders)

        // Advertisement
        binders.register(object : ComponentBinder<FeedCard>
        {
            // Advertisement, discovery, face explorer, profile builder and both space binders are
            // added only by registerAllBinders, not by registerPostBinders.
            override fun canBind(data: FeedCard): Boolean = data is AdvertisementCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return AdvertisementPromptComponent(AdvertisementPromptModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as AdvertisementPromptComponent).apply()
                {
                    // Same order as the post binders: host first, then the card cast down from the
                    // base type.
                    model.feedHost = feedHost
                    model.cardModel = data as AdvertisementCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Advertisement Prompt"
            }
        })

        // Discovery
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is DiscoveryCard

            override fun createComponent(): BaseComponent<*, *>
            {
                // Discovery prompts use a prompt component rather than a composite, but the
                // binding steps are the same.
                return DiscoveryCardPromptComponent(DiscoveryCardPromptModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as DiscoveryCardPromptComponent).apply()
                {
                    model.feedHost = feedHost
                    model.cardModel = data as DiscoveryCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Discovery Prompt"
            }
        })

        // Face Explorer
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is FaceExplorerCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return FaceExplorerComposite(FaceExplorerCompositeModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as FaceExplorerComposite).apply()
                {
                    model.feedHost = feedHost
                    model.cardModel = data as FaceExplorerCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Face Explorer Prompt"
            }
        })

        // Profile Builder
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is ProfilePromptSetCard

            override fun createComponent(): BaseComponent<*, *>
            {
                // The profile builder container receives the whole ProfilePromptSetCard; nothing
                // here splits the set across separate components.
                return ProfilePromptSetContainerComponent(ProfilePromptSetContainerModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as ProfilePromptSetContainerComponent).apply()
                {
                    model.feedHost = feedHost
                    model.cardModel = data as ProfilePromptSetCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Profile Builder Prompt"
            }
        })

        // Space Member
        binders.register(object : ComponentBinder<FeedCard>
        {
            // MemberCard and NonMemberCard get separate binders and separate composites, and these
            // is-checks decide which binder accepts a card.
            override fun canBind(data: FeedCard): Boolean = data is MemberCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return SpaceMemberCardComposite(SpaceMemberCardModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as SpaceMemberCardComposite).model.run()
                {
                    // this. again targets the model's own feedHost rather than the captured
                    // parameter of registerAllBinders.
                    this.feedHost = feedHost
                    cardModel = data as MemberCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Space Member"
            }
        })

        // Space Non Member
        binders.register(object : ComponentBinder<FeedCard>
        {
            override fun canBind(data: FeedCard): Boolean = data is NonMemberCard

            override fun createComponent(): BaseComponent<*, *>
            {
                return NonSpaceMemberCardComposite(NonSpaceMemberCardModel())
            }

            override fun populateComponent(
                component: BaseComponent<*, *>,
                data: FeedCard)
            {
                (component as NonSpaceMemberCardComposite).model.run()
                {
                    this.feedHost = feedHost
                    // NonMemberCard is cast after canBind checked the same type, mirroring the
                    // member binder above.
                    cardModel = data as NonMemberCard
                }
            }

            override fun toString(): String
            {
                return "Feed: Space Non Member"
            }
        })

        // Put the catch binder at the end
        binders.register(CatchAllBinder())
    }

    /**
     * (Re)registers only the post card binders, followed by the catch-all binder.
     */
    fun registerPostBinders(
        feedHost: FeedScreenHost,
        binders: ComponentBinderGroup<FeedCard>,
        clearExisting: Boolean = true
    ) {
        // After clearing, the group holds only the six post binders and CatchAllBinder, so any
        // other card type is accepted only by CatchAllBinder and gets its unbound-card message.
        if (clearExisting)
        {
            binders.clear()
        }

        // Cards
        registerPostCardBinders(feedHost, binders)

        // Put the catch binder at the end
        binders.register(CatchAllBinder())
    }
}
