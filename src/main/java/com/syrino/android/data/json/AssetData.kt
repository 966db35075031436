/*
 * Holds a JSON-mapped file asset and builds instances from posts, comments, store uploads,
 * realtime thumbnail payloads, download URLs or upload ids. A negative id marks an empty asset, so
 * each source-based factory falls back to a default AssetData with id -1 when its source has no
 * usable media.
 */
package com.syrino.android.data.json

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.isNotBlankOrNull

import org.apache.commons.lang3.StringUtils

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class AssetData : JsonData()
{
    @SerializedName("is_image")
    @JvmField var isImage = false

    @SerializedName("id")
    @JvmField var id = -1L

    @SerializedName("original_filename")
    @JvmField var name: String = ""

    /**
     * Starts as "empty"; among the factories, only the store-upload one sets it.
     */
    @SerializedName("status")
    @JvmField var status = "empty"

    @SerializedName("asset_url")
    @JvmField var assetUrl: String = ""

    @SerializedName("mime_type")
    @JvmField var mimeType: String = ""

    /**
     * Builds a new instance with the same id, name, URL, MIME type and image flag.
     */
    fun copy() : AssetData
    {
        val copy = AssetData()
        copy.id = id
        copy.name = name
        copy.assetUrl = assetUrl
        copy.mimeType = mimeType
        copy.isImage = isImage

        return copy
    }

    /**
     * Resets id to -1, which makes isEmpty return true.
     */
    fun clearId()
    {
        id = -1L
    }

    override fun isEmpty() = id < 0L

    companion object
    {
        @JvmStatic
        fun createForDownload(url: String): AssetData
        {
            val assetData = AssetData()
            // Id 0 is not negative, so a download asset is not empty when created, even without a
            // server id.
            assetData.id = 0
            assetData.assetUrl = url

            // The filename is guessed from the URL alone, with no content disposition or MIME
            // type.
            val guessedFilename = URLUtil.guessFileName(url, null, null);
            assetData.name = guessedFilename

            return assetData
        }

        // JvmOverloads gives Java callers an overload that takes only the asset id and leaves the
        // URL blank.
        @JvmStatic
        @JvmOverloads
        fun createForUpload(assetId: Long, url: String = ""): AssetData
        {
            val assetData = AssetData()
            assetData.id = assetId
            assetData.assetUrl = url

            return assetData
        }

        // Yields an image asset only when the post has a non-blank main image URL and is not a
        // video; otherwise it returns an empty asset.
        @JvmStatic
        fun createImageAssetFromPost(postData: PostData) =
            if(!StringUtils.isBlank( postData.mainImageUrl ) && !postData.isVideo)
            {
                AssetData().apply()
                {
                    id = postData.mainImageId
                    assetUrl = postData.mainImageUrl
                    isImage = true
                }
            }
            else
            {
                AssetData()
            }

        @JvmStatic
        fun createImageAssetFromPost(post : Post) =
            createImageAssetFromPost(post.postData)

        // Copies the id, video URL and status from the upload data when that data is not empty.
        fun createVideoAssetFromKalturaStore(kalturaStoreUploadData: KalturaStoreUploadData) =
            if(kalturaStoreUploadData.isNotEmpty())
            {
                AssetData().apply()
                {
                    id = kalturaStoreUploadData.assetId
                    assetUrl = kalturaStoreUploadData.videoUrl
                    status = kalturaStoreUploadData.status
                }
            }
            else
            {
                AssetData()
            }

        // Uses the comment image only when its URL is neither blank nor null.
        @JvmStatic
        fun createImageAssetFromComment(commentData: CommentData) =
            if (commentData.imageUrl.isNotBlankOrNull()) {
                AssetData().apply {
                    id = commentData.imageId
                    assetUrl = commentData.imageUrl
                    isImage = true
                }
            } else {
                AssetData()
            }

        // Maps the captured thumbnail id and URL into an image asset when the payload is not
        // empty.
        @JvmStatic
        fun createImageAssetFromRealtime(payload: VideoThumbnailCapturedData): AssetData =
            if (payload.isNotEmpty()) {
                AssetData().apply {
                    id = payload.thumbnailAssetId
                    assetUrl = payload.thumbnailUrl
                    isImage = true
                }
            } else {
                AssetData()
            }
    }
}
