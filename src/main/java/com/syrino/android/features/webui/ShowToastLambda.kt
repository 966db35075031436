/*
 * Shows a styled toast using the message and type carried by the toast data.
 */
package com.syrino.android.features.webui

import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.models.utils.ToastUtil

class ShowToastLambda(private val data: JSToastData) : () -> Unit
{
    override fun invoke()
    {
        ToastUtil.showStyle(data.message, data.type)
    }
}
