package com.syrino.android.features.webui

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

class WebPayload: Serializable
{
  var targetUrl : String = ""
    private set

  var isExternalUrl : Boolean = false
    private set

  /** The header title to be leveraged for the payload */
  var titleText : MNString = MNString.EMPTY

  var callerExpectingResult : Boolean = false

  var spaceContext : OwnableSpace = Network.current()

  var contentContext : PostCard = PostCard.empty()

  /** Whether data should be refreshed when leaving the web page */
  var refreshDataOnExit = true

  /** Checks if the payload is empty */
  val isEmpty: Boolean
    get() = targetUrl.isBlank()

  /** Determines if the url requires MUAT */
  @get:JvmName("requiresAuthentication")
  val requiresAuthentication: Boolean
    get() = isExternalUrl.not() && UrlUtil.requiresMuat(targetUrl)

  companion object
  {
    @JvmStatic
    fun empty() = WebPayload()

    /** Creates a payload using the url as the key data */
    @JvmStatic
    @JvmOverloads
    fun create(url: String, isExternalUrl:Boolean = true) = WebPayload().also {
      it.targetUrl = url
      it.isExternalUrl = isExternalUrl
    }
  }
}
