/*
 * Dispatches one consumed result to one of ten handlers, chosen by kind, and each handler casts
 * first, second and the incoming data to the types it expects. Kinds 0 through 8 each have their
 * own branch, and any other value falls through to the bundled-plan handler. Several branches
 * store the data in the object held in first, then run the callback or reset the button held in
 * second. A kind that does not match the stored objects only shows up when acceptThrows runs, as a
 * failed cast.
 */
package app.callbacks9


import com.syrino.android.data.json.CommentData
import timber.log.Timber
import app.builder.TextBuilder
import app.callbacks5.ContextualAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * first and second are nullable Any so that one class can carry the pair for every kind; the
 * constructor does not check them against kind.
 */
class ConsumerAction(
    val first: Any?,
    val second: Any?,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(data: Any?) {
        when (kind) {
            // Passes the fetched attendee list to LiveSpacePresence together with the Int consumer
            // held in second.
            0 -> LiveSpacePresence.onMembersFetched(first as LiveSpacePresence, second as MNConsumer<Int>, data as MutableList<LiveAttendeeData>)
            // Here data only has its type checked and the clicked space comes from second. The
            // view model is told about the space before the header swaps from the search bar to
            // the selected-space component and renders it.
            1 -> {
                val r = first as GlobalCreationFragment
                val space = second as Tag
                data as SpaceListItemModel
                r.viewModel.signalSpaceClicked(space)
                r.replaceHeaderComponent(r.searchBarComponent, r.spaceSelectedComponent)
                r.spaceSelectedComponent.renderAndPopulate()
            }
            // Replaces the root comments with the fetched list after logging its size, then
            // invokes the success action through MNCallback.safeInvoke instead of calling run
            // directly as kinds 3 and 5 do.
            2 -> {
                val r = first as PostDetail
                val onSuccess = second as MNAction
                val commentsList = data as ListData<*>
                Timber.d(TextBuilder.create("Fetched ").append(commentsList.size).append(" default comment thread").toString())
                r.replaceRootComments(commentsList as ListData<CommentData>)
                MNCallback.safeInvoke(onSuccess)
            }
            3 -> {
                val r = first as ArticleComposite
                val onSuccess = second as MNAction
                // nextPost is stored before onSuccess runs, so the callback sees the updated
                // value.
                r.nextPost = (data as MorePostsData).next
                onSuccess.run()
            }
            4 -> {
                val link = first as LinkModel
                val composite = second as EventInfoComposite
                data as LinkModel
                // The link is marked busy first, then an action built from ContextualAction with
                // kind 4 is run at once.
                link.markBusy()
                composite.createActionWithTitle(ContextualAction(link, 4)).action.run()
            }
            5 -> {
                val r = first as PostNavigationBuilder
                val onSuccess = second as MNAction
                r.postCard = data as PostCard
                onSuccess.run()
            }
            6 -> {
                val r = first as JoinAsSpeakerFragment
                val button = second as LegacyButtonModel
                // Kinds 6 and 7 hand the result to the fragment's consumer, then set the button
                // back to idle.
                r.errorConsumer.accept(data as CommandError)
                button.markIdle()
            }
            7 -> {
                val r = first as ReadyToGoFragment
                val button = second as LegacyButtonModel
                r.meetingDataConsumer.accept(data as ChimeMeetingData)
                button.markIdle()
            }
            8 -> {
                val r = first as PriceBreakdownDriver
                val onTaxIdValidated = second as MNConsumer<Any?>?
                val taxData = data as TaxData
                r.priceBreakdown.setTaxData(taxData)
                // Tax data is stored before the calculating flag is cleared; a null
                // onTaxIdValidated skips the validity callback.
                r.setIsTaxBeingCalculated(false)
                onTaxIdValidated?.accept(taxData.isTaxIdValid)
            }
            else -> {
                val r = first as ExternalPlanAboutFragment
                val network = second as Network
                data as ProductListItemModel
                // Nothing happens when the bundle is not multi-product; otherwise the about popup
                // for network opens in bundled product mode, with the plan about page skipped.
                if (r.bundle.isMultiProductBundle) {
                    Timber.d("Showing Space About UI (Bundled Product Mode)...")
                    ContentController.selectSpaceForAboutPopup(network)
                        .withForceSkipPlanAboutPage(true)
                        .withBundledProductMode(true)
                        .go()
                }
            }
        }
    }
}
