package com.syrino.android.app.models.spaces.about

import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.Network

/**
 * The network as its about screen shows it; everything comes from the network itself.
 */
class NetworkAboutSpace(val network: Network) : AboutSpace, Network by network
