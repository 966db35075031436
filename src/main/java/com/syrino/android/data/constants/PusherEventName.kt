/*
 * Event name strings for realtime Pusher messages, held as constants in the companion of an
 * annotation kept only in source. Each name's value is the exact event string matched against
 * incoming or sent events. They cover posts, messages, typing, private chat controls, event
 * attendees, spaces and their collections, live spaces, notifications and account state. Several
 * names differ from their values, so a lookup by meaning must use the value string.
 */
package com.syrino.android.data.constants

@Retention(AnnotationRetention.SOURCE)
annotation class PusherEventName
{
  companion object
  {
    const val NEW_POST = "new_post"
    const val UPDATED_POST = "update_post"
    const val REMOVED_POST = "remove_post"
    const val UPDATED_MESSAGE = "updated_message"
    const val REMOVE_MESSAGE = "remove_message"
    const val FEED_UPDATE = "feed_update"
    const val NEW_MESSAGE = "new_message"
    const val UPDATE_CONVERSATION_UNREAD_COUNT = "update_conversation_unread_count"
    // Named as finished, but the event string says update.
    const val VIDEO_TRANSCODING_FINISHED = "video_transcoding_update"
    const val VIDEO_THUMBNAIL_CAPTURED = "video_thumbnail_captured"
    const val NEW_COURSEWORK_AVAILABLE = "new_coursework"
    const val TOGGLE_COURSEWORK_AVAILABLE = "toggle_coursework_available"
    // Pusher requires events sent from one client to another to start with "client-", so both
    // typing values keep that prefix.
    const val USER_START_TYPING = "client-user_start_typing"
    const val USER_STOP_TYPING = "client-user_stop_typing"
    const val PRIVATE_CHAT_MEMBER_UPDATE = "update_member_private_chat"
    const val PRIVATE_CHAT_INDIVIDUAL_CONTROL_UPDATE = "update_members_private_chat_control"
    const val PRIVATE_CHAT_NETWORK_UPDATE = "update_network_private_chat"
    const val FEED_SEEN = "feed_seen"
    const val EVENTS_SEEN = "events_seen"
    // Named as declined, while the event string says rejected.
    const val ATTENDEE_DECLINED = "attendee_rejected"
    const val ATTENDEE_JOINED = "attendee_joined"
    const val ATTENDEE_LEFT = "attendee_left"
    const val ATTENDEE_PROMOTED = "attendee_promoted"
    const val ATTENDEE_DEMOTED = "attendee_demoted"
    // Space values are short generic words such as "updated", so a new constant's value should be
    // checked against these before reuse.
    const val SPACE_UPDATED = "updated"
    const val SPACE_DELETED = "deleted"
    const val SPACE_JOINED = "user_join"
    const val SPACE_LEFT = "user_leave"
    const val SPACE_MOVED = "update_space_collection"
    const val SPACE_COLLECTION_CREATED = "create_collection"
    const val SPACE_COLLECTION_UPDATED = "update_collection"
    const val SPACE_COLLECTION_DELETED = "delete_collection"
    const val SPACE_COLLECTION_REORGANIZED = "reorder_spaces"
    const val SPACE_COLLECTIONS_REORGANIZED = "reorder_spaces_collections"
    const val SPACE_FEATURES_REORGANIZED = "reorder_navigation_tabs"
    const val INSTALLATION_CONFIRMED = "confirmed"
    const val INVITE_REQUEST_UPDATED = "invite_request_updated"
    const val LIVE_SPACE_STARTED = "live_space_broadcast_started"
    const val LIVE_SPACE_STOPPED = "live_space_broadcast_stopped"
    const val NEW_PERSISTENT_NOTIFICATION = "new_persistent_notification"
    const val UPDATE_PERSISTENT_NOTIFICATION = "update_persistent_notification"

    const val PAST_DUE_UPDATED = "past_due_subscriptions_updated"
    const val ENABLED_FEATURES_UPDATED = "enabled_features_updated"
    const val CHECKLIST_ITEM_UPDATED = "welcome_checklist_item_updated"

    const val WILDCARD = ""
  }
}
