package com.syrino.android.features.chat.data

import com.google.gson.annotations.SerializedName

/**
 * Kinds of conversation: private chats between members (one-to-one or group) and the all-member
 * chats of spaces and live spaces.
 */
enum class ConversationType
{
  @SerializedName("private") PRIVATE,
  @SerializedName("one_to_one") ONE_TO_ONE,
  @SerializedName("group") GROUP,
  @SerializedName("flex_space") FLEX_SPACE,
  @SerializedName("live_space") LIVE_SPACE,
  UNKNOWN
}
