package com.syrino.android.data.models

import android.net.Uri

/**
 * A picture picked on the device, not yet uploaded.
 */
class Image(@JvmField val uri: Uri)
