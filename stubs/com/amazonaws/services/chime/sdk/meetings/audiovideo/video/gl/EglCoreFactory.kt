// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: factory of shared EGL contexts.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

interface EglCoreFactory
