/*
 * Plain enum of five UI session constants, with no fields or methods of its own.
 */
package com.belrozo.videobox.conference.context;

public enum ZmUISessionType {
    View, Dialog, Immersive, Video_Effects, Main_Thumbnail;
}
