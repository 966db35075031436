// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: a view that shows a video tile.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

interface VideoRenderView : VideoSink
