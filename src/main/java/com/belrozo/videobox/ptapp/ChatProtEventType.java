package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

/**
 * Chat protocol events, each mapped to a numeric code used for lookup in fromNumber.
 */
public enum ChatProtEventType {
  /**
   * This case is for request people to activate current session.
   */
  PT_CHATPROTOCOL_ACTIVATESESSION(0),
  /**
   * This case is for request people to show login dialog.
   */
  PT_CHATPROTOCOL_SHOWLOGINUI(1),
  PT_CHATPROTOCOL_SWITCHACCOUNTDLG(2),
  /**
   * This case is for request people to display error message.
   */
  PT_CHATPROTOCOL_URLLAUNCHFAILED(3);
  private final long chatProtEventType;

  private ChatProtEventType(long value) {
    this.chatProtEventType = value;
  }

  public long getChatProtEventType() {
    return chatProtEventType;
  }

  @Nullable
  public static ChatProtEventType fromNumber(long value) {
    for (ChatProtEventType enumi : ChatProtEventType.values()) {
      if (enumi.getChatProtEventType() == value) return enumi;
    }
    return null;
  }
}
