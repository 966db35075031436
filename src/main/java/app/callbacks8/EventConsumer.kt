/*
 * Holds one integer code and turns it into a fixed reaction to a UI event, error or value. The
 * reactions include opening URLs and browser links, launching purchases, following deep links,
 * navigating to a space, and logging or showing errors. The companion constants name codes 0 to
 * 16; acceptThrows switches on type and casts the value to the type its branch expects, and accept
 * passes this consumer and the value to ConsumerDispatch. Two error branches close the loading
 * dialog first: code 15 shows only the message through DialogHelper, while 16 and any higher code
 * show the whole CommandError through DialogUtil.
 */
package app.callbacks8


import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import app.feed.actions2.FeedCallbacks
import java.io.Serializable

class EventConsumer(@JvmField val type:Int) : MNConsumer<Any?>, Serializable {

    companion object {
        @JvmField val LOG_IMPRESSION_ERROR   = EventConsumer(0)
        @JvmField val MAIN_ACTIVITY          = EventConsumer(1)
        @JvmField val STORY_MODEL            = EventConsumer(2)
        @JvmField val OPEN_URL               = EventConsumer(3)
        @JvmField val PURCHASE_CLICK         = EventConsumer(4)
        @JvmField val POST_ERROR             = EventConsumer(5)
        @JvmField val LIVE_ERROR             = EventConsumer(6)
        @JvmField val OPEN_DEEP_LINK         = EventConsumer(7)
        @JvmField val OPEN_PRIVACY           = EventConsumer(8)
        @JvmField val BADGE                  = EventConsumer(9)
        @JvmField val CONTACT_SUPPORT        = EventConsumer(10)
        @JvmField val NOTIFICATION_SAVE_ERROR = EventConsumer(11)
        @JvmField val NAVIGATE_SPACE         = EventConsumer(12)
        @JvmField val SLASH_CHAR             = EventConsumer(13)
        @JvmField val AVATAR                 = EventConsumer(14)
        @JvmField val LOADING_DIALOG_ERROR   = EventConsumer(15)
        @JvmField val GENERIC_ERROR          = EventConsumer(16)
    }

    /**
     * Codes 1, 2, 6, 9, 13 and 14 only cast the value, so they throw ClassCastException on a wrong
     * type and otherwise do nothing; code 13 also lets null through.
     */
    override fun acceptThrows(aData: Any?) {
            when (type){
                0 ->{
                    // Only logs the message as a format argument; nothing is shown to the user.
                    Timber.e("Send Card Impressions Failed: %s", (aData as CommandError).message)
                }
                1 ->{
                    aData as CommandError
                }
                2 ->{
                    aData as StoryModel
                }
                3 ->{
                    UrlUtil.handleUrl(aData as String)
                }
                4 ->{
                    // The button model is only type-checked, and the purchase flow reports to
                    // FeedCallbacks.PURCHASES_CALLBACK, the same callback that ActionConsumer code
                    // 11 uses.
                    aData as NavigationButtonModel
                    PaymentController.launchPurchases(FeedCallbacks.PURCHASES_CALLBACK)
                }
                5 ->{
                    DialogUtil.showError(aData as CommandError)
                }
                6 ->{
                    aData as CommandError
                }
                7 ->{
                    val component = aData as ItemPreviewCardComponent
                    // Requires the card's root view tag to carry a NotificationData, read through
                    // HackUtil.magicCast; its link goes to DeepLinkManager.handleLink with all
                    // three flags set to true.
                    DeepLinkManager.handleLink(HackUtil.magicCast<NotificationData>(component.rootView.tag).link,
                        true, true, true)
                }
                8 ->{
                    aData as TextModel
                    // Opens the privacy policy link from AppConfig whatever the text model holds.
                    AppUtil.launchBrowser(AppConfig.getPrivacyPolicyLink())
                }
                9 ->{
                    aData as BadgeModel
                }
                10 ->{
                    aData as LegacyButtonModel
                    Timber.d("Contact Support Button Clicked")
                    AppUtil.launchBrowser(AppConfig.getReportProblemLink())
                }
                11 ->{
                    val error = aData as CommandError
                    // Logs with string concatenation before clearChanges is called on the user
                    // that User.current() returns at that moment.
                    Timber.e("Failed to save user notification changes: " + error.message)
                    User.current().clearChanges()
                }
                12 ->{
                    val space = aData as OwnableSpace
                    // Navigates with the space id, three nulls, true and an empty MNAction; errors
                    // go to ResultConsumer.PRODUCTS_ERROR, which casts the value to CommandError
                    // and logs it at debug level.
                    sendNavigationCommand(NavigateToSpace(space.id, null, null, null, true, MNAction {}, (ResultConsumer.PRODUCTS_ERROR as MNConsumer<CommandError>?)))
                }
                13 ->{
                    aData as Boolean?
                }
                14 ->{
                    aData as AvatarGutterModel
                }
                15 ->{
                    // The cast lets null through, but error!! then throws NullPointerException, so
                    // a null error never reaches the dialog; LoadingDialog.close has already run
                    // by that point.
                    val error = aData as CommandError?
                    LoadingDialog.close()
                    DialogHelper.showErrorDialog(error!!.message)
                }
                else ->{
                    // Handles GENERIC_ERROR and any code above 16, showing the full CommandError
                    // through DialogUtil rather than only its message.
                    val error = aData as CommandError
                    LoadingDialog.close()
                    DialogUtil.showError(error)
                }
            }
    }

    override fun accept(aData: Any?) {
        // Routes through ConsumerDispatch with this consumer and the value rather than calling
        // acceptThrows directly.
        ConsumerDispatch.dispatch(this,aData)
    }
}
