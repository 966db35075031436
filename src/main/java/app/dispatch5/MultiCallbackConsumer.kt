/*
 * Routes one consumed value to a behaviour picked by kind, casting owner, argument and value to
 * the types that branch needs; a wrong pairing throws ClassCastException inside acceptThrows. Most
 * branches finish a network or save request by updating the owner's state from the result and then
 * passing it to the optional callback carried in argument through MNCallback.safeInvoke. The
 * table-of-contents branch starts further requests whose handlers point back at the same driver
 * with other kinds. Any kind above 8 is treated as a ComponentAdapter fetch error.
 */
package app.dispatch5


import com.syrino.android.R
import com.syrino.android.utils.sendNavigationCommand
import timber.log.Timber
import app.actions3.ActionDispatcher
import app.actions6.ContextActionTask
import app.callbacks5.ActionFactory
import app.consumers4.TaggedConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TableOfContentsViewingMode
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable

/**
 * Consumer whose behaviour is selected by [kind], acting on [owner] and [argument].
 */
class MultiCallbackConsumer(
  val owner: Any,
  val argument: Any?,
  val kind: Int,
) : MNConsumer<Any>, Serializable {
  override fun acceptThrows(value: Any) {
    when (kind) {
      0 -> (owner as DeepLinkContext).run {
        val error = value as CommandError
        // The invite token is cleared before the error is passed on, and the argument consumer may
        // be null.
        clearInviteToken()
        MNCallback.safeInvoke(argument as MNConsumer<CommandError>?, error)
      }

      1 -> (owner as User).run {
        val data = value as UserData
        Timber.d("Saved user data successfully!")
        // Pending changes are cleared and the new data stored and cached before any listener or
        // the argument action runs, so they all read the saved state.
        clearChanges()
        userData = data
        refreshCachedData()

        for (callback in dataUpdateListeners) {
          MNCallback.safeInvoke(callback)
        }

        MNCallback.safeInvoke(argument as MNAction?)
      }

      2 -> {
        value as Boolean
        if (value)
          (owner as MNAction).run()
        else
          (argument as MNAction).run()
      }
      3 -> (owner as TableOfContentsDriver).run {
        value as MenuItemModel
        val course = argument as CourseContentTinyData

        // Branches are checked in order and the first matching viewing mode wins; only branches
        // that start a request set checkingContentFromDb.
        when {
          TableOfContentsViewingMode.isPartial(viewingMode) -> {
            checkingContentFromDb = true

            val navigationCommand = NavigateToTableOfContents(
              solmeBex.id,
              onSuccess = ContextActionTask(this, 4),
              onError = (ConsumerDispatcher(this, 4) as MNConsumer<CommandError>),
            )
            navigationCommand.sendNavigationCommand()
          }

          TableOfContentsViewingMode.isAnyPreview(viewingMode) -> {
            if (this.course.isPreviewEnabled(course.id)) {
              checkingContentFromDb = true
              ContentController.selectPostId(course.id)
                .withSpinner(true)
                .withSuccessHandler(ActionDispatcher(this, 5))
                .withErrorHandler((ConsumerDispatcher(this, 4) as MNConsumer<CommandError>))
                .go()
            }
            else {
              // Without preview access, a partial preview whose content should show See More opens
              // the full table of contents popup, and every other case shows the course join
              // popup.
              if (TableOfContentsViewingMode.isPartialPreview(viewingMode) && courseContent.shouldDisplaySeeMoreInPartialView()) {
                FullTableOfContentsPopup.createForCourse(this.course).show()
              }
              else {
                DialogHelper.showCourseJoinPopup(solmeBex)
              }
            }
          }

          else -> {
            checkingContentFromDb = true
            LoadingDialog.showDark()

            CourseHelper.handleCourseworkNavigation(
              spaceId,
              course.id,
              course.promptType,
              ActionFactory(this, 7),
              (TaggedConsumer(this, 3) as MNConsumer<CommandError>),
            )
          }
        }
      }
      4 -> {
        Timber.d("Paginate to Next Instance Index...")
        (owner as LinkModel).run {
          // The link shows a busy spinner before navigateInstance is called with 1, with
          // ActionDispatcher kind 7 on the same link as its handler.
          setSpinnerAlignmentStyle(2)
          markBusy()
        }
        (argument as RsvpMembersList).navigateInstance(1, ActionDispatcher(owner, 7))
      }

      5 -> (owner as CheerData).run {
        val data = value as CheerData
        Timber.d("Cheer Success")
        // Only id and createdAt are copied from the returned CheerData onto the owner; its other
        // fields stay as they were.
        id = data.id
        createdAt = data.createdAt

        MNCallback.safeInvoke(argument as MNAction)
      }

      6 -> (owner as SearchSegmentFragment).run {
        val e: Throwable = value as CommandError
        val searchStr = argument as String
        Timber.e("Failed to fetch Segment List: %s", e.message)

        // requesting is cleared only when the field still holds the failed query, so a failure for
        // text the user has since changed leaves it as it is.
        if (mEditText.trimmedText == searchStr)
          requesting = false
      }
      7 -> (owner as SettingsEditModel).run {
        // The local shadows the parameter to unwrap the Boolean, and markIdle runs before the
        // optional consumer receives it.
        val value = value as Boolean
        markIdle()
        MNCallback.safeInvoke(argument as MNConsumer<Boolean>?, value)
      }

      8 -> {
        val callback = owner as MNAction
        value as Wallet
        val fragment = argument as ExternalSelectWalletFragment

        // The owner action runs first; the list is then emptied, with hasNext set to true only
        // when it is a Wallets instance, before the selection is cleared and the model marked
        // dirty.
        callback.run()
        val model: WalletsListModel = fragment.walletsListComposite.model
        model.walletsList.run {
          clear()
          (this as? Wallets)?.hasNext = true
        }
        Onboarding.userCredentials.clearSelectedWallet()
        fragment.setLoading(false)
        model.markDirty()
        ToastUtil.showSuccess(R.string.connect_wallet_success)
      }
      else -> (owner as ComponentAdapter<*>).run {
        value as CommandError

        // Both error handlers run before isFetchingPrevious and isForceRefreshing are reset, so
        // they still see the flags as set during the fetch; argument may be null.
        MNCallback.safeInvoke(postFetchErrorHandler, value)
        MNCallback.safeInvoke(argument as MNConsumer<CommandError>?, value)
        isFetchingPrevious = false
        isForceRefreshing = false
      }
    }
  }
}
