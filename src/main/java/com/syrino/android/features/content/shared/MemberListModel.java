/*
 * Holds what a member list row renders: the member, whether the row is expanded, an attribution
 * model derived from the member, and the id of the space the row appears in. setMember should be
 * used rather than assigning member, because it also refreshes the attribution model. The setters
 * return this so calls can be chained.
 */
package com.syrino.android.features.content.shared;

import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import app.actions2.Networks;

public class MemberListModel extends BaseComponentModel<MemberListModel>
{
  public MemberData          member;
  public boolean             expanded;
  public AttributionModel    memberAttributionModel;
  public long                spaceIdContext;

  public MemberListModel setMember(MemberData member, OwnableSpace spaceContext)
  {
    return setMember(member, spaceContext, MNString.EMPTY);
  }

  public MemberListModel setMember(MemberData member, OwnableSpace spaceContext, MNString locationText)
  {
    this.member = member;
    // The attribution model is updated on every call, so it always reflects the latest member,
    // space and location passed in.
    memberAttributionModel.updateFromMember(member, spaceContext, locationText);
    return this;
  }

  public MemberData getMember()
  {
    return member;
  }

  public AttributionModel getMemberAttributionModel()
  {
    return memberAttributionModel;
  }

  public long getSpaceIdContext()
  {
    return spaceIdContext;
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  public MemberListModel setExpanded(boolean expanded)
  {
    this.expanded = expanded;
    return this;
  }

  public MemberListModel setSpaceIdContext(long spaceIdContext)
  {
    this.spaceIdContext = spaceIdContext;
    return this;
  }

  /**
   * Creates the attribution model up front so setMember can update it at once. The space context
   * defaults to the current network's id at construction time; setSpaceIdContext overrides it.
   */
  public MemberListModel()
  {
    memberAttributionModel = new AttributionModel();
    spaceIdContext = Networks.current().getId();
  }
}
