/*
 * Bundles a dozen result and error handlers into one serializable MNConsumer, and the integer
 * branch set at construction picks the case run by acceptThrows. Each case casts captured,
 * callback and the incoming value to its own types, so the caller must match branch and arguments.
 * The cases cover payment and upload callbacks, storing a Google credential, button and drawer
 * updates, and adapter fetch errors. Branch 6 chains into ActionConsumer case 5 and ConsumerAction
 * case 6 to run a speaker join. accept only forwards to ConsumerDispatch.dispatch.
 */
package app.callbacks3


import com.syrino.android.extensions.hasCourse
import timber.log.Timber
import app.callbacks9.ConsumerAction
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import java.io.Serializable

class ResultDispatchConsumer: MNConsumer<Any?>, Serializable
{
    val branch: Int
    val captured: Any?
    val callback: Any?

    override fun acceptThrows(value: Any?) {
        when (branch) {
            0 -> run { val onError: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val error: CommandError = (captured as CommandError); val e: CommandError = (value as CommandError)
            Timber.w("Payment Resolution Failed: User Fetch Failed: " + e.message) ;
            // The new error e is only logged. onError receives the error captured at construction
            // instead, so the caller sees that one and not the user-fetch failure.
            MNCallback.safeInvoke(onError, error)
            }
            1 -> run { val user: UserCredentials = (callback as UserCredentials); val onSuccess: MNAction = (captured as MNAction); val credential: String = (value as String)
            Timber.d("Google Authorization Successful")
            // Every other credential kind is cleared before the Google credential is stored, so
            // only that one remains. onSuccess runs after the store.
            user.clearEmail()
            user.clearPassword()
            user.clearMobileUserAccessToken()
            user.clearExternalCredentials()
            user.setGoogleCredential(credential)
            MNCallback.safeInvoke(onSuccess)
            }
            2 -> run { val onError: MNBiConsumer<String,CommandError> = (callback as MNBiConsumer<String, CommandError>); val link: String = (captured as String); val e: CommandError = (value as CommandError)
            // Passes the captured link together with the error, so one handler can tell which link
            // failed.
            onError.accept(link, e) }
            3 -> run { val source: VideoSource = (captured as VideoSource); val result: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val e: CommandError = (value as CommandError)
            // The stored consumer is recast to take a CommandError before being handed on with the
            // captured source.
            VideoSource.onStreamingFetchFailed(source, (result as MNConsumer<CommandError>), e) }
            4 -> run { val fragment: GlobalCreationFragment = (callback as GlobalCreationFragment); val feature: GlobalCreationFragmentModel.SelectableFeature = (captured as GlobalCreationFragmentModel.SelectableFeature); val model: TextModel = (value as TextModel)
            // The clicked TextModel is ignored. Only the feature captured for this row is passed
            // on.
            fragment.handleFeatureSelected(feature) }
            5 -> run { val pageFragment: SwitcherPageFragment = (callback as SwitcherPageFragment); val menuItem: MenuItemModel = (captured as MenuItemModel); val result: Boolean = (value as Boolean)
            // The Boolean result is ignored. The menu item goes idle before the drawer closes,
            // whatever the value.
            menuItem.markIdle(); pageFragment.getDrawerHost().closeDrawer() }
            6 ->
            {
                val button: LegacyButtonModel = (callback as LegacyButtonModel)
                val fragment: JoinAsSpeakerFragment = (captured as JoinAsSpeakerFragment)
                val model: LegacyButtonModel = (value as LegacyButtonModel)
                // The value is not read. A ConsumerAction with case 6 and an ActionConsumer with
                // case 5 are built around the same fragment and button. The button is marked busy
                // before joinAsSpeaker starts, and ActionConsumer case 5 marks it idle again on
                // success.
                val action = ConsumerAction(fragment, button, 6)
                button.markBusy()
                fragment.liveBroadcast.joinAsSpeaker(fragment, ActionConsumer(fragment, button, 5), action)
            }
            7 -> run {
                val fragment: ReadyToGoFragment = (callback as ReadyToGoFragment)
                val button: LegacyButtonModel = (captured as LegacyButtonModel)
                val e: CommandError = (value as CommandError)
                // The error reaches the fragment's onError before the button returns to idle.
                fragment.onError.accept(e)
                button.markIdle()
            }
            8 -> run { val onCleanup: MNAction = (captured as MNAction); val onNext: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val data: KalturaUploadData = (value as KalturaUploadData)
            // Cleanup runs before onNext receives the upload data.
            Timber.d("File Upload Success!") ; onCleanup.run() ; onNext.accept(data) }
            9 -> run { val builder: PlanAboutLauncher.BundleNavigationBuilder = (callback as PlanAboutLauncher.BundleNavigationBuilder); val onSuccess: () -> Unit = (captured as () -> Unit); val bundle: BundleData = (value as BundleData)
            // The bundle is set on the builder first, so it is in place on both paths. An extra
            // fetchSpaceThen call happens only when the associated space has a course. Otherwise
            // onSuccess runs at once.
            builder.bundle = bundle;   if (bundle.associatedSpace.hasCourse()) builder.fetchSpaceThen(onSuccess) else onSuccess.invoke() }
            10 -> run { val button: LegacyButtonComponent = (callback as LegacyButtonComponent); val checkbox: CheckBoxComponent = (captured as CheckBoxComponent); val checkBoxModel: CheckBoxModel = (value as CheckBoxModel)
            // The CheckBoxModel passed in is ignored. The enabled flag comes from the captured
            // checkbox component's model, so it follows isChecked.
            button.model.markEnabled(checkbox.model.isChecked) }
            else -> run { val adapter: LegacyComponentAdapter<*> = (captured as LegacyComponentAdapter<*>); val onError: MNConsumer<Any?> = (callback as MNConsumer<Any?>); val e: CommandError = (value as CommandError)
            // The adapter's own postFetchErrorHandler gets the error before the caller's onError.
            MNCallback.safeInvoke(adapter.postFetchErrorHandler, e);
            MNCallback.safeInvoke(onError, e);

            // Both fetching flags are cleared only after the two handlers have run, so during
            // those calls the adapter still reads as fetching.
            adapter.isFetchingNext = false; adapter.isForceRefreshing = false }
        }
    }

    override fun accept(value: Any?) = ConsumerDispatch.dispatch(this, value)

    // Same overload rule as ActionConsumer: an MNConsumer<Any?> as the second argument selects
    // this constructor, and the first argument is stored as captured.
    constructor(captured: Any?, consumer: MNConsumer<Any?>, branch: Int) {
        this.branch = branch
        this.captured = captured
        this.callback = consumer
    }
    constructor(callback: Any?, captured: Any?, branch: Int) {
        this.branch = branch
        this.captured = captured
        this.callback = callback
    }
}
