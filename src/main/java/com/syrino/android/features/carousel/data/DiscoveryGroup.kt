/*
 * Wraps DiscoveryGroupData as a BaseDiscovery, exposing its label, items and more-link, and
 * sorting the group into a numeric type from its contents.
 */
package com.syrino.android.features.carousel.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.SearchResultData
import org.apache.commons.lang3.StringUtils

open class DiscoveryGroup(var groupData: DiscoveryGroupData) : BaseDiscovery {

  constructor(items: List<MemberData>) : this(DiscoveryGroupData.createFromMembers(items))

  /**
   * Gives 0 for an empty group, 1 when the first item is a member and 2 otherwise.
   */
  val type: Int
    get() = when {
      groupData.items.isEmpty() -> 0
      items.first().isMember() -> 1
      else -> 2
    }

  override fun getLabel(): MNString = MNString.fromString(groupData.label)

  /**
   * Requires a non-blank more-link and at least two items, so a group holding one item never
   * reports more.
   */
  override fun hasMore() = StringUtils.isNotBlank(groupData.moreLink) && groupData.items.size > 1

  override fun getMoreLink() = groupData.moreLink

  val items: List<SearchResultData> get() = groupData.items
}
