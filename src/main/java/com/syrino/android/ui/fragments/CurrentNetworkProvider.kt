/*
 * Function object that returns Network.current() each time it is invoked.
 */
package com.syrino.android.ui.fragments

import com.syrino.android.app.models.spaces.api.Network

object CurrentNetworkProvider : () -> Network {
    override fun invoke(): Network = Network.current()
}
