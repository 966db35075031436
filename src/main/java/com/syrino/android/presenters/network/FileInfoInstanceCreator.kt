package com.syrino.android.presenters.network

import com.google.gson.InstanceCreator
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.FileInfo
import java.lang.reflect.Type

/**
 * Gson cannot build the FileInfo interface, so restored fields get an empty external file info.
 */
class FileInfoInstanceCreator : InstanceCreator<FileInfo>
{
    override fun createInstance(type: Type?): FileInfo = ExternalFileInfo()
}
