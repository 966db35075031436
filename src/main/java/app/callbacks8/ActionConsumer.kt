/*
 * Maps an integer code to one fixed UI reaction, so a callback can be passed around and serialized
 * with a single Int as its only state. The companion constants name each code. acceptThrows
 * switches on type and casts the incoming value to what that branch expects. accept hands this
 * consumer and the value to ConsumerDispatch instead of running the switch itself. Code 14 and any
 * unlisted code fall into the final branch, which closes the loading dialog before showing the
 * error.
 */
package app.callbacks8


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.activityresult.ActionLambda as ModelCallback
import app.dialogs.ErrorDialogCallbacks
import app.dispatch6.ConsumerDispatch
import app.feed.actions2.FeedCallbacks
import java.io.Serializable
import timber.log.Timber

/**
 * A deserialized copy is a new object with the same type, not the companion constant itself, so
 * compare type rather than references.
 */
class ActionConsumer(@JvmField val type:Int) : MNConsumer<Any?>, Serializable {

    companion object {
        @JvmField val NO_OP                = ActionConsumer(0)
        @JvmField val LOG_APP_ERROR        = ActionConsumer(1)
        @JvmField val IGNORE_ERROR         = ActionConsumer(2)
        @JvmField val SHOW_INTEGER_PROMPT  = ActionConsumer(3)
        @JvmField val SHOW_CONTACTS_ERROR  = ActionConsumer(4)
        @JvmField val LIVE_ERROR           = ActionConsumer(5)
        @JvmField val OPEN_DRAWER          = ActionConsumer(6)
        @JvmField val SUBSCRIPTION_ERROR   = ActionConsumer(7)
        @JvmField val PROFILE_BUTTON       = ActionConsumer(8)
        @JvmField val PROFILE_FETCH_ERROR  = ActionConsumer(9)
        @JvmField val BILLING_INFO         = ActionConsumer(10)
        @JvmField val PURCHASES            = ActionConsumer(11)
        @JvmField val CARD_UPDATE_ERROR    = ActionConsumer(12)
        @JvmField val ABOUT_TEXT           = ActionConsumer(13)
        @JvmField val LOADING_ERROR        = ActionConsumer(14)
        /** Closes the loading dialog and shows the error (same as LOADING_ERROR). */
        @JvmField val INSTANCE             = LOADING_ERROR

    }

    /**
     * Each branch first casts aValue, so a value of the wrong type throws ClassCastException even
     * in branches that do nothing else, such as codes 1, 2, 3, 5, 8 and 13; code 0 accepts
     * anything.
     */
    override fun acceptThrows(aValue: Any?) {
            when (type){
                0 ->{
                }
                1 ->{
                    aValue as CommandError
                }
                2 ->{
                    aValue as CommandError
                }
                3 ->{
                    aValue as Int
                }
                4 ->{
                    val error = aValue as Throwable
                    // Any Throwable is accepted here, not only CommandError; the toast is shown
                    // before the error is logged.
                    ToastUtil.showError(MNString.fromStringRes(R.string.no_contacts_fetch_error))
                    Timber.e(error)
                }
                5 ->{
                    aValue as CommandError
                }
                6 ->{
                    // The nullable cast lets a null model through, and the drawer opens either
                    // way.
                    aValue as IconGutterModel?
                    MBApplication.getMainActivity().openDrawer(true)
                }
                7 ->{
                    DialogUtil.showError(aValue as CommandError)
                }
                8 ->{
                    aValue as LegacyButtonComponent
                }
                9 ->{
                    val error = aValue as CommandError
                    Timber.e("Failed to fetch supplemental user data: " + error.message)
                    // AFTER_PROFILE_ERROR is passed as the dialog's callbacks, unlike codes 7 and
                    // 12, which show the error without any.
                    DialogUtil.showError(error, ErrorDialogCallbacks.AFTER_PROFILE_ERROR)
                }
                10 ->{
                    val model = aValue as NavigationButtonModel
                    Timber.d("Billing Information Clicked")
                    // The button is marked busy before billing is launched, and the same model
                    // goes into ModelCallback together with the code 7.
                    model.markBusy()
                    PaymentController.launchBillingInfo(ModelCallback(model, 7))
                }
                11 ->{
                    aValue as LegacyButtonModel
                    PaymentController.launchPurchases(FeedCallbacks.PURCHASES_CALLBACK)
                }
                12 ->{
                    DialogUtil.showError(aValue as CommandError)
                }
                13 ->{
                    aValue as TextModel
                }
                else ->{
                    // Reached for LOADING_ERROR, its alias INSTANCE and any unlisted code; for
                    // example, ActionConsumer(20) also closes the dialog and casts to
                    // CommandError.
                    val error = aValue as CommandError
                    LoadingDialog.close()
                    DialogUtil.showError(error)
                }
            }
    }

    override fun accept(aValue: Any?) {
        // Routes through ConsumerDispatch with this consumer and the value rather than calling
        // acceptThrows directly.
        ConsumerDispatch.dispatch(this,aValue)
    }
}
