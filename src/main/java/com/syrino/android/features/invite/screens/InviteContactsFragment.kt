/*
 * Lists the contacts passed in and lets the user invite each one by SMS, with a search bar above
 * the list. show() packs the space id, referral link and contacts into the arguments as
 * Serializable values. onCreate reads them, builds one invite message and creates the adapter
 * whose binder fills each row. onSetupContainer creates the layout manager. onSetupComponents
 * reads both lateinit fields, so it relies on those two steps having run first. Scrolling is
 * delegated to the recycler instead of the fragment body.
 */
package com.syrino.android.features.invite.screens

import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.component.searchbar.style.LightSearchBarStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarDrawableResItem
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.extensions.contactToBitmap
import com.syrino.android.extensions.empty
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class InviteContactsFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Filled in onCreate from the "contacts" argument, with an empty list as the default.
     */
    lateinit var contactList: ArrayList<ContactBody>

    lateinit var inviteContactsListAdapter: LegacyComponentAdapter<ContactBody>
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    /**
     * Both arguments are read lazily. A missing space id falls back to the current network's id.
     */
    private val spaceId by lazy { getArgumentSafe<Long>("space", Network.current().id) }
    private val referralLink by lazy { getArgumentSafe("referral_link", String.empty()) }
    private val recyclerComponent = RecyclerComponent(RecyclerModel())
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel.create(LightSearchBarStyle()))
    private val dividerComponent = DividerComponent.separator(MNColor.grey_6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contactList = getArgumentSafe("contacts", arrayListOf())

        // An id that matches no space also falls back to the current network.
        val space = Spaces.get(spaceId) ?: Network.current()

        // A Network gets the template with only the link. Any other space also passes its silo
        // name and name. The message is built once, and every row's click handler shares it.
        val inviteMessage = when (space) {
            is Network -> MNString.fromStringRes(R.string.ambassador_invite_template, referralLink).get(this)
            else -> MNString.fromStringRes(R.string.ambassador_space_invite_template, space.siloName, space.name, referralLink).get(this)
        }

        val contactListModel = Contacts.create(contactList)

        inviteContactsListAdapter = LegacyComponentAdapter.create(
                this,
                contactListModel,
                requireContext()
        ).apply {
            // canBind always returns true, so this single binder renders every contact.
            registerComponentBinder(object : ComponentBinder<ContactBody> {
                override fun canBind(data: ContactBody): Boolean {
                    return true
                }

                override fun createComponent(): BaseComponent<*, *> = NavigationButtonComponent(NavigationButtonModel())

                override fun populateComponent(component: BaseComponent<*, *>, data: ContactBody) {
                    val model = (component as NavigationButtonComponent).model
                    // The dimension is resolved on each bind and used as both bitmap width and
                    // height.
                    val avatarDim = MNDimen.fromDimensionRes(R.dimen.pixel_64dp).get(requireContext())
                    val thumbnail = Uri.parse(data.photoThumbnailUri).contactToBitmap(requireContext(), avatarDim, avatarDim)
                    // When no bitmap comes back for the contact's thumbnail URI, the row shows the
                    // greyed default avatar.
                    val avatar: AvatarItem = if (thumbnail != null) AvatarBitmapItem(thumbnail) else AvatarDrawableResItem(R.drawable.greyed_default_avatar)
                    val inviteButtonBadge = BadgeModel.createInviteButtonBadge()
                    // Tapping a row opens the SMS app with the shared message, addressed to this
                    // contact's phone.
                    model.onClickHandler = {
                        com.syrino.android.presenters.utils.ExternalServiceHelper.openSmsApp(inviteMessage, data.phone)
                    }
                    model.setAvatars(arrayListOf(avatar))
                    model.setTitle(data.name)
                    model.setSubtitle(data.phone)
                    model.titleMaxLines = 2
                    model.setBadge(inviteButtonBadge)
                    model.setShowChevron(false)
                    model.setStyle(3)
                    // The model is marked dirty once, after every setter has run.
                    model.markDirty()
                }
            })
        }
    }

    /**
     * The title goes to the fragment, the search bar to the header, and the divider and list to
     * the body, in that order.
     */
    override fun onSetupComponents() {

        titleComponent.apply {
            model.apply {
                setColorStyle(0)
                setTitle(R.string.choose_contacts)
                toggleShadow(false)
            }
            attachToFragment(this@InviteContactsFragment)
        }

        searchBarComponent.apply {
            model.apply {
                setSearchHint(R.string.search)
                onNewSearchTermListener = invite.DispatchingAction(this@InviteContactsFragment, this, 0)
            }
            addHeaderComponent(this)
        }

        addBodyComponent(dividerComponent)

        recyclerComponent.apply {
            model.apply {
                // Both fields are lateinit and throw if onCreate or onSetupContainer has not run
                // yet.
                adapter = inviteContactsListAdapter
                layoutManager = recyclerLayoutManager
                swipeToRefreshEnabled = false
            }
            addBodyComponent(this)
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // The layout manager needs viewContext, so it is created here rather than at construction.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    override fun isPopupNavigation() = true

    /**
     * The body never scrolls itself. The recycler handles scrolling, as the two overrides below
     * show.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollDown(): Boolean {
        // Direction 1 asks whether the list can still move down. Otherwise the base class decides.
        return recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        // Direction -1 asks whether the list can move up toward its top.
        return recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()
    }

    companion object {
        @JvmStatic
        fun show(
                spaceId: Long,
                referralLink: String,
                contacts: ArrayList<ContactBody>
        ) {
            val fragment = InviteContactsFragment()
            var args = fragment.arguments
            // A freshly constructed fragment normally has no arguments, so a new Bundle is made.
            if (args == null) {
                args = Bundle()
            }

            // Each value goes in through putSerializable. The keys match those read by the lazy
            // fields and in onCreate, and the Long id is boxed into a Serializable.
            mutableMapOf<String, Serializable>().apply {
                put("space", spaceId)
                put("referral_link", referralLink)
                put("contacts", contacts)
            }.forEach {
                args.putSerializable(it.key, it.value)
            }

            fragment.arguments = args
            fragment.show()
        }
    }
}
