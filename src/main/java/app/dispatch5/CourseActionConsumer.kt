/*
 * Packs four unrelated two-argument callbacks into one serializable MNBiConsumer, chosen by kind,
 * with the payload and both arguments cast to the types each branch expects. Kind 0 requests an
 * invite token for a deep link and wraps the caller's success and failure callbacks. Kind 1 binds
 * one table-of-contents row onto a MenuItemComponent, choosing its style, icons, badge, listeners
 * and margin from the driver's course state. Kind 2 navigates to a tag from a post card. Any other
 * kind requests wallet creation. The casts are unchecked, so a kind paired with the wrong payload
 * or arguments throws ClassCastException.
 */
package app.dispatch5



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.InviteData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.builders.TagNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.models.Tag
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel

import app.consumers3.WalletConnectConsumer

import java.io.Serializable

/**
 * Because the class is Serializable, serializing an instance also requires its payload to be
 * serializable.
 */
class CourseActionConsumer(val payload: Any, val kind: Int) :
    MNBiConsumer<Any?, Any?>,
    Serializable {

    /**
     * The arguments differ per kind: success and failure callbacks for 0, a row component and
     * index for 1, an unused first argument and a Tag for 2, and a request body and completion
     * action for the rest.
     */
    override fun accept(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val context = payload as DeepLinkContext
                val onSuccess = first as MNAction
                val onFailure = second as MNConsumer<Any?>
                // Both wrappers hold the deep-link context together with the caller's callback,
                // and their kind 0 selects their behavior; the request runs against the main
                // activity.
                NetworkPresenter.getInviteToken(
                    MBApplication.getMainActivity(), context.networkId,
                    context.inviteTokenParam,
                    (MultiCallback(context, onSuccess, 0) as MNConsumer<InviteData>),
                    (MultiCallbackConsumer(context, onFailure, 0) as MNConsumer<CommandError>)
                )
            }
            1 -> {
                val driver = payload as TableOfContentsDriver
                val component = first as MenuItemComponent
                val i = second as Int
                when {
                    // With no posts and no progress display, the list collapses to a single coming
                    // soon placeholder row, so the index i is ignored.
                    driver.course.courseContentPosts.isEmpty() && !driver.showCurrentProgress -> {
                        driver.composite.model.setItemCount(1)
                        component.setStyle(10)
                        component.withBottomMarginRes(R.dimen.pixel_10dp)
                        component.showBottomFadeOut(false)
                        component.model.setTitle(R.string.coming_soon)
                        // This clears the 10dp bottom margin set just above when the last row must
                        // sit flush.
                        if (driver.removeLastItemBottomMargin) {
                            component.withBottomMargin(0)
                        }
                    }
                    else -> {
                        // In full mode i counts only visible items, so the visible list is rebuilt
                        // on every bind. With A visible, B hidden and C visible, i = 1 yields C.
                        // Otherwise i indexes the whole flat list. An index outside the chosen
                        // list throws IndexOutOfBoundsException.
                        val item: CourseContentTinyData =
                            if (driver.isFullMode) {
                                val allItems = driver.courseContent.flatItemsList
                                val visibleItems = ArrayList<CourseContentTinyData>()
                                for (entry in allItems) {
                                    val it = entry as CourseContentTinyData
                                    if (it.isVisible) {
                                        visibleItems.add(it)
                                    }
                                }
                                visibleItems[i]
                            } else {
                                driver.courseContent.flatItemsList[i]
                            }
                        // Plain rows use style 10, or 11 when completed in full mode. Overview and
                        // section rows use 101, or 111 when completed in full mode. Outside full
                        // mode, completion never changes the style.
                        var style = 10
                        if (!item.isOverview && !item.isSection) {
                            if (driver.course.isCompleted(item.id) && driver.isFullMode) {
                                style = 11
                            }
                        } else {
                            style = if (driver.course.isCompleted(item.id) && driver.isFullMode) 111 else 101
                        }
                        component.setStyle(style, false)
                        component.setLeftIconStyle(4)
                        val model = component.model as MenuItemModel
                        // Full mode picks the left icon by priority. A completed non-overview row
                        // comes first, then a locked row. Overview and section rows are cleared,
                        // then video, then lesson. A row matching none leaves the left icon
                        // untouched.
                        if (driver.isFullMode) {
                            // The indicator marks the course's current post, but only while that
                            // post is not yet completed.
                            model.setLeftIndicatorVisible(driver.course.currentPostId == item.id && !driver.course.isCompleted(
                                item.id))
                            if (driver.course.isCompleted(item.id) && !item.isOverview) {
                                component.setLeftIconStyle(1)
                                // With left icon style 1, completed sections get the non-filled
                                // check and completed lessons the filled one.
                                if (item.isSection) {
                                    model.setLeftIconCompleteNonFilled()
                                } else {
                                    model.setLeftIconCompleteFilled()
                                }
                            } else if (driver.course.isLocked(item.id)) {
                                if (item.isSection) {
                                    // Locked sections switch to icon style 3; other locked rows
                                    // keep the style 4 set earlier.
                                    component.setLeftIconStyle(3)
                                }
                                model.setLeftIconLock()
                            } else if (item.isOverview) {
                                model.clearLeftIcon()
                            } else if (item.isSection) {
                                model.clearLeftIcon()
                            } else if (item.isVideo) {
                                model.setLeftIconVideo()
                            } else if (item.isLesson) {
                                model.setLeftIconLesson()
                            }
                        } else if (item.isLesson) {
                            if (item.isVideo) {
                                model.setLeftIconVideo()
                            } else {
                                model.setLeftIconLesson()
                            }
                        } else {
                            model.clearLeftIcon()
                        }
                        model.setTitle(item.title)
                        // Expandable rows in full mode show a faded up arrow when expanded and an
                        // unfaded down arrow when collapsed.
                        if (item.hasChildren() && driver.isFullMode) {
                            if (item.isExpanded) {
                                model.setRightIcon(R.drawable.arrow_tip_up)
                                model.setRightIconFaded(true)
                            } else {
                                model.setRightIcon(R.drawable.arrow_tip_down)
                                model.setRightIconFaded(false)
                            }
                        } else {
                            model.clearRightIcon()
                        }
                        // Only rows that show an arrow get a right-item listener, a MultiCallback
                        // with kind 4 over the driver and item. Other rows set it to null, which
                        // clears any listener set earlier on this model. Row taps go separately to
                        // a MultiCallbackConsumer with kind 3.
                        if (item.hasChildren() && driver.isFullMode) {
                            (component.model as MenuItemModel).setRightItemClickListener(
                                (MultiCallback(driver, item, 4) as MNConsumer<MenuItemModel>?)
                            )
                        } else {
                            (component.model as MenuItemModel).setRightItemClickListener(null)
                        }
                        // A preview badge in the theme's button colors appears only when the
                        // viewing mode is a preview mode and this item allows previews.
                        if (TableOfContentsViewingMode.isAnyPreview(driver.viewingMode) && driver.course.isPreviewEnabled(
                                item.id
                            )
                        ) {
                            component.model.setRightBadge(BadgeModel.createSimpleBadge(
                                MNString.fromStringRes(R.string.preview),
                                driver.solmeBex.theme.buttonColor,
                                driver.solmeBex.theme.textOnButtonColor))
                        } else {
                            component.model.clearRightBadge()
                        }
                        (component.model as MenuItemModel).setOnClickHandler(MultiCallbackConsumer(driver,
                            item,
                            3))
                        // The bottom fade shows only in partial viewing modes, on the item where
                        // the content says see more belongs.
                        component.showBottomFadeOut(TableOfContentsViewingMode.isAnyPartial(driver.viewingMode) && driver.courseContent.shouldDisplaySeeMoreForItem(
                            item.id))
                        // The margin is 0dp when this is the last displayed row and last-row
                        // margin removal is on, or when the content says this item needs none.
                        // Otherwise it is 2dp; for example, a non-last row that needs a margin
                        // gets 2dp.
                        component.withBottomMarginRes(if ((driver.courseContent.isLastDisplayedItem(
                                driver.viewingMode,
                                item.id,
                                driver.showCurrentProgress) && driver.removeLastItemBottomMargin) || !driver.courseContent.shouldHaveBottomMargin(
                                item.id)
                        ) {
                            R.dimen.pixel_0dp
                        } else {
                            R.dimen.pixel_2dp
                        })
                        // This flags the model as changed once every property above has been set.
                        component.model.markDirty()
                    }
                }
            }
            // Here the first argument is unused; the post card and tag build a navigation that
            // go() carries out.
            2 -> TagNavigationBuilder.createForCard(payload as PostCard,
                (second as Tag)).go()
            else -> {
                // The success path goes to a MultiCallbackConsumer with kind 8 and the failure
                // path to a WalletConnectConsumer with kind 3, and both receive onComplete.
                val fragment = payload as ExternalSelectWalletFragment
                val onComplete = second as MNAction
                NetworkPresenter.createWallet(fragment, first as CreateWalletBody,
                    (MultiCallbackConsumer(onComplete, fragment, 8) as MNConsumer<Wallet>),
                    (WalletConnectConsumer(onComplete, 3) as MNConsumer<CommandError>))
            }
        }
    }
}
