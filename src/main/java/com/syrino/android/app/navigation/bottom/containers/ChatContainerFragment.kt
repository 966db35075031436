/*
 * Chat tab container: seeds its child stack with a conversation list and, via its ChatNavigation
 * annotation, shows queued fragments whose hasAnnotation check matches chat.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.ChatNavigation
import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.chat.fragments.ConversationListFragment

@NavigationType(ChatNavigation::class)
class ChatContainerFragment : ContainerFragment() {

    private val initialFragment = InitialFragment(ConversationListFragment())

    override fun getInitialFragment() = initialFragment
}
