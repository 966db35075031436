// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: default EGL context factory (no GL context is made here).
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl

class DefaultEglCoreFactory : EglCoreFactory
