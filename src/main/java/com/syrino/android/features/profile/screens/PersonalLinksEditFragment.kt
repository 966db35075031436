/*
 * A popup screen for editing the current user's personal links. It shows a title with a Done
 * button, a text stating the maximum link count, and a list of LinkEditComponent rows prefilled
 * from the user's links. Inside onSetupComponents, listCreator must be assigned before
 * populateListCreator and addBodyComponent use it. Hiding the keyboard or tapping the body clears
 * focus. hasDirtyItems, submit and resetLinkItems each walk the rows through listCreator.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import app.events3.AmbassadorFailureHandler
import app.profile.callbacks.PersonalLinkComponentFactory
import app.ui.callbacks3.CaseConsumer
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.KeyboardHandler

import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class PersonalLinksEditFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Built at construction with a model tied to this fragment; bindTitleComponents fills in the
     * title and button during setup.
     */
    private val titleComponent: TitleComponent =
        TitleComponent(TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(1)
        })
    lateinit var listCreator: ListCreatorContainerComponent<LinkEditComponent>

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.grey_2)
        bindTitleComponents()
        addBodyComponent(TextComponent.create(
            ContextResolver.stringWithArgsFor(this, R.string.copy_personal_links_below_template,
                AppConfig.getMaxPersonalLinks()),
            3145728,
            1
        ))
        // The factory builds every new row with a fresh model, so rows never share state; each row's
        // keyboard action comes back to this fragment.
        listCreator = ListCreatorContainerComponent(ListCreatorContainerModel(),
            PersonalLinkComponentFactory(this) as MNResult<LinkEditComponent>)
        // Must follow the assignment above, because listCreator is lateinit and reading it earlier
        // throws UninitializedPropertyAccessException.
        populateListCreator()
        addBodyComponent(listCreator)
        // When the keyboard hides, focus is cleared so no input keeps its cursor.
        KeyboardHandler.bindKeyboardListener(rootView, this) { isVisible: Boolean ->
            if (!isVisible) rootView?.clearFocus()
        }
        setBodyClickListener { rootView?.clearFocus() }
        withBodyMarginsRes(R.dimen.pixel_16dp)
    }

    private fun bindTitleComponents() = titleComponent.run {
        model.setTitle(R.string.personal_links)
        // A tap on Done is delivered to a CaseConsumer bound to this fragment with case 10.
        model.setPrimaryRightTextButton(R.string.done,
            CaseConsumer(this@PersonalLinksEditFragment, 10) as MNConsumer<TextGutterModel>)
        attachToFragment(this@PersonalLinksEditFragment)
    }

    private fun populateListCreator() = listCreator.run {
        withTopMarginRes(R.dimen.pixel_24dp)
        // The view is created before prePopulate adds rows into it.
        createView(layoutInflater)
        // The !! throws NullPointerException if the user has no personal-links list.
        val personalLinks = User.current().getPersonalLinks()!!
        // each pre-populated item shows the user's link at the same position
        prePopulate(personalLinks.size) { index, component ->
            component.model.resolvedLink = User.current().getPersonalLinks()!![index]
        }
        model.apply {
            // Caps the number of rows, with error_max_link_count as the text for reaching that
            // cap.
            maxSize = AppConfig.getMaxPersonalLinks()
            maxItemReachedText = MNString.fromStringRes(R.string.error_max_link_count)
            // An empty action, so a tap on the new-row button runs nothing extra here.
            onNewButtonClicked = MNAction { }
        }
    }

    override val primarySpaceContext
        get() = super<DisableSpaceContext>.primarySpaceContext

    override fun isPopupNavigation(): Boolean {
        return true
    }

    fun hasDirtyItems(): Boolean {
        var isDirty = false

        // return@iterateOnItems only skips the rest of the lambda for that row; iteration goes on,
        // but once a dirty row is found isDirty stays true.
        listCreator.iterateOnItems {
            if (isDirty) return@iterateOnItems

            isDirty = it.model.isDirty
        }

        return isDirty
    }

    /** Resolves each row's typed link; rows already resolved, failed, busy or blank are skipped. */
    fun submit() {
        listCreator.iterateOnItems(AmbassadorFailureHandler.LINK_ITEM)
    }

    fun resetLinkItems() {
        // Only the error flags are cleared; resolved links stay, and markDirty is not called.
        listCreator.iterateOnItems { it.model.hasError = false }
    }

    companion object {
        @JvmStatic
        fun create(): PersonalLinksEditFragment {
            return PersonalLinksEditFragment()
        }
    }
}
