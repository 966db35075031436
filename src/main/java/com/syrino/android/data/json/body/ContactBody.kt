/*
 * Carries a contact's name, email, phone and thumbnail URI as a request body.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

class ContactBody {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("phone")
    var phone: String = ""

    @SerializedName("photo_thumbnail_uri")
    var photoThumbnailUri: String = ""

    companion object{
        /**
         * Fields default to empty strings rather than null, so this two-argument form still sends
         * phone and photo_thumbnail_uri, as empty values.
         */
        fun create(name: String, email: String): ContactBody {
            return ContactBody().apply {
                this.name = name
                this.email = email
            }
        }

        fun create(name: String, email: String, phone: String, photoThumbnailUri: String): ContactBody {
            return ContactBody().apply {
                this.name = name
                this.email = email
                this.phone = phone
                this.photoThumbnailUri = photoThumbnailUri
            }
        }
    }
}
