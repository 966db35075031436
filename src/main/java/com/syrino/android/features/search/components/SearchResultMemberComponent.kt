/*
 * Shows one member search result. onPopulateView fills the views from model.memberData: a type
 * badge, the member's name, an optional location line and the avatar. onInitializeLayout makes a
 * tap on the row open that member's profile. Views are reached through b, which the delegate binds
 * from rootView.
 */
package com.syrino.android.features.search.components

import com.syrino.android.features.profile.screens.ProfileFragment
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SearchResultMemberComponent(model: SearchResultMemberModel) :
    BaseComponent<SearchResultMemberComponent, SearchResultMemberModel>(model) {

    val b: ComponentSearchResultMemberBinding by AutoComponentViewBinding(this) { ComponentSearchResultMemberBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_member

    override fun onPopulateView() {
        val memberData = model.memberData
        // The badge title comes from the member data together with model.spaceContext, and is
        // turned into a string with viewContext.
        b.resultTypeBadge.setTitle(memberData.getAttributionTitle(model.spaceContext).get(viewContext))
        b.resultTypeBadge.visible()
        // HTML is stripped from the name so that markup does not show as literal text.
        b.body.text = HtmlUtil.stripHtml(memberData.fullName)
        // The icon and the text both use the same isNotBlank check, so they show and hide
        // together. A blank or whitespace-only location hides both and skips setText.
        b.supportIcon.visible(memberData.location.isNotBlank())
        b.supportText.toggleVisibilityWithAction(memberData.location.isNotBlank()) { setText(HtmlUtil.stripHtml(memberData.location)) }
        b.avatar.setAvatarUrl(memberData.avatarUrl)
    }

    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener {
            // model.memberData.id is read when the tap happens, not when the listener is set.
            ProfileFragment.createForUser(model.memberData.id).show()
        }
    }

    override fun onRenderLayout() {}
}
