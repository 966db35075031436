/*
 * Declares Retrofit calls that go to hosts other than the app's server, each returning an RxJava
 * Observable, so a request is sent only when the Observable is subscribed. Calls marked @Url take
 * their address on every call. The other calls use fixed relative paths that resolve against the
 * base URL the service instance was built with. The caller supplies every header on each call.
 */
package com.syrino.android.app.network

import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.LinkedInTokenData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Calls to hosts other than the app's server (maintenance notice, video upload, issue tracker,
 * OAuth token exchange); CommandExecutor.getDynamicCommandService builds it for a given base URL.
 */
interface DynamicCommandService
{
    /** The maintenance notice text published at the given path. */
    @GET
    fun getMaintenanceMessage(@Url path: String): Observable<String>

    // The file part is the whole multipart body, and the full upload address comes from endPoint
    // rather than from the base URL.
    @Multipart
    @POST
    fun uploadKalturaVideoAsset(@Url endPoint: String, @Part file: MultipartBody.Part): Observable<KalturaUploadData>

    // Sends an OAuth 2.0 authorization-code exchange as a form; the five fields are the standard
    // token-request parameters.
    @FormUrlEncoded
    @POST("oauth/v2/accessToken")
    fun getLinkedInAccessToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("redirect_uri") redirectUri: String
    ): Observable<LinkedInTokenData>

    // @JvmSuppressWildcards keeps the Java signature as Map<String, Object>, so Retrofit can find
    // a converter for the issue map.
    @POST("rest/api/2/issue")
    fun jiraFileBug(
        @Header("Authorization") authorization: String,
        @Header("Content-Type") contentType: String,
        @Header("Accept") accept: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JiraObjectData>

    // Retrofit repeats the expand query parameter once for each array element.
    @GET("rest/api/2/project")
    fun jiraGetProjects(
        @Header("Authorization") authorization: String,
        @Header("Accept") accept: String,
        @Query("expand") expand: Array<String>
    ): Observable<JiraProjectListData>

    // maxResults caps how many matching assignable users come back for the project.
    @GET("rest/api/2/user/assignable/search")
    fun jiraGetUsers(
        @Header("Authorization") authorization: String,
        @Header("Accept") accept: String,
        @Query("project") project: String,
        @Query("username") username: String,
        @Query("maxResults") maxResults: Int
    ): Observable<List<JiraUserData>>

    // Retrofit fills key into the {key} path segment; the response is left untyped as Any.
    @Multipart
    @POST("rest/api/2/issue/{key}/attachments")
    fun jiraUploadFile(
        @Header("Authorization") authorization: String,
        @Header("X-Atlassian-Token") atlassianToken: String,
        @Path("key") key: String,
        @Part file: MultipartBody.Part
    ): Observable<Any>
}
