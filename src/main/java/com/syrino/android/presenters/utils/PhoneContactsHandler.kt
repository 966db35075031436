/*
 * Queries the contacts provider for name, phone or e-mail, and thumbnail, keeps only rows with a
 * value, and delivers the list through AsyncExecutor bound to the handler.
 */
package com.syrino.android.presenters.utils

import android.database.Cursor
import android.provider.ContactsContract
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.threads.AsyncExecutor
import io.reactivex.Observable

/**
 * Reads the device's address book (the contacts permission must already be granted) off the main
 * thread, for inviting people.
 */
object PhoneContactsHandler
{
    /** Contacts that have a phone number. */
    @JvmStatic
    fun fetchContactPhoneList(handler: SubscriptionHandler, onSuccess: MNConsumer<List<ContactBody>>, onError: MNConsumer<CommandError>) =
        fetch(handler, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.NUMBER, false, app.dispatch5.AdaptingConsumer(onSuccess as MNConsumer<Any?>, 2) as MNConsumer<List<ContactBody>>, onError)

    /** Contacts that have an e-mail address. */
    @JvmStatic
    fun fetchContactMailList(handler: SubscriptionHandler, onSuccess: MNConsumer<List<ContactBody>>, onError: MNConsumer<CommandError>) =
        fetch(handler, ContactsContract.CommonDataKinds.Email.CONTENT_URI, ContactsContract.CommonDataKinds.Email.ADDRESS, true, onSuccess, onError)

    // The value column lands in the e-mail or phone slot of ContactBody depending on isEmail.
    private fun fetch(
        handler: SubscriptionHandler,
        uri: android.net.Uri,
        valueColumn: String,
        isEmail: Boolean,
        onSuccess: MNConsumer<List<ContactBody>>,
        onError: MNConsumer<CommandError>)
    {
        val source = Observable.fromCallable {
            val contacts = ArrayList<ContactBody>()
            val projection = arrayOf(ContactsContract.Contacts.DISPLAY_NAME, valueColumn, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)
            // A null cursor leaves the list empty; use closes the cursor even when reading throws.
            // Rows come sorted by display name.
            handler.viewContext.contentResolver.query(uri, projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")?.use { cursor: Cursor ->
                while (cursor.moveToNext())
                {
                    // Indices 0 to 2 follow the projection order: name, value, photo; null columns
                    // become empty strings.
                    val name = cursor.getString(0).orEmpty()
                    val value = cursor.getString(1).orEmpty()
                    val photo = cursor.getString(2).orEmpty()
                    // Rows without a phone number or address are dropped, so a contact with only
                    // blank values never appears.
                    if (value.isBlank()) continue
                    contacts.add(if (isEmail) ContactBody.create(name, value, "", photo) else ContactBody.create(name, "", value, photo))
                }
            }
            contacts as List<ContactBody>
        }
        // Any failure, including a provider exception, is reported as a generic error, so the
        // cause does not reach onError.
        AsyncExecutor.execute(handler, source, onSuccess, MNConsumer { onError.accept(CommandError.genericError()) })
    }
}
