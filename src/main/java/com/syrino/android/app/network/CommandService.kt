/*
 * Declares the HTTP calls the client can make against the app's server, as a Retrofit interface
 * with no code of its own. Retrofit builds the implementation and fills each request from the
 * annotations: @Path values go into URL segments, @Query and @QueryMap add query parameters,
 * @Header sets Authorization, and @Body is serialized by the registered converter. Parameter order
 * in a signature does not matter, because each argument is bound by its annotation and name. Each
 * method returns an RxJava 2 Observable that sends nothing until subscribed, and each new
 * subscription sends the request again. Every parameter is nullable in Kotlin, but Retrofit
 * rejects a null @Path, @Body or @QueryMap argument when it builds the request, while a null
 * @Query, @Header or @Part is simply left out.
 */
package com.syrino.android.app.network

import app.consumers3.TokenConfigFunction
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.json.AnnouncementData
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CardUpdateData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.CommunityGalleryData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.KalturaGrantData
import com.syrino.android.data.json.KalturaStoreUploadData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.NotifyAllData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.PasswordStrengthData
import com.syrino.android.data.json.PaymentResponseData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.body.AssetUploadBody
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.json.body.CustomerBodyData
import com.syrino.android.data.json.body.EventLogBody
import com.syrino.android.data.json.body.EventMessageBody
import com.syrino.android.data.json.body.MemberBody
import com.syrino.android.data.json.body.RatePasswordBody
import com.syrino.android.data.json.body.ReportMemberBody
import com.syrino.android.data.json.body.SavedPostBody
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.json.body.UserBody
import com.syrino.android.data.json.body.UserInfoBody
import com.syrino.android.data.json.body.VideoProgressBody
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.data.CreateLiveSpaceData
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.data.LiveSpaceUsageData
import com.syrino.android.features.live.data.LiveViewerData
import com.syrino.android.features.live.data.body.LiveSpaceBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData
import io.reactivex.Observable
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.AppTokenData
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The REST interface of the app's server, one method per call that NetworkPresenter makes. Paths
 * are relative to Config.getServerUrl(); most sit under networks/{network_id}. Every call carries
 * its credential in the Authorization header.
 */
interface CommandService
{
    // Which post to save travels in the SavedPostBody, not in the path. The result type is written
    // fully qualified because SavedPostsData is not among the imports.
    @POST("networks/{network_id}/add_saved_post")
    fun addSavedPost(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: SavedPostBody?
    ): Observable<com.syrino.android.data.json.SavedPostsData>

    // The chosen answer goes as a free-form map body, so the JSON keys are exactly the map keys
    // the caller supplies. A null value inside the map is passed to the converter rather than
    // rejected by Retrofit.
    @POST("networks/{network_id}/posts/{post_id}/answer_poll")
    fun answerPoll(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<AnswerData>

    // Archiving sends no body, and the result is typed Any, so a caller can only treat emission as
    // success and onError as failure.
    @POST("networks/{network_id}/conversations/{conversation_id}/archive")
    fun archiveConversation(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // @Multipart makes the request body multipart form data that holds only part3; Retrofit drops
    // that part when it is null. The token and the profile map go into the query string instead.
    // Every profile value must be non-null, because Retrofit throws on a null map value, and each
    // value is sent as its string form, so mapOf("a" to 1) adds a=1. SessionData is not imported,
    // so it resolves from this same package.
    @Multipart
    @POST("networks/{network_id}/bind_user_to_network")
    fun bindUserToNetwork(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("token") token: Any?,
        @Part part3: MultipartBody.Part?,
        @QueryMap profile: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<SessionData>

    // Sends no body. unBlacklistMember sends DELETE to the same path and reverses this call.
    @POST("networks/{network_id}/members/{member_id}/blacklist")
    fun blacklistMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Unlike blacklistMember, this takes a body, which must be non-null even if the server ignores
    // it. unBlacklistPost sends DELETE to the same path.
    @POST("networks/{network_id}/posts/{post_id}/blacklist")
    fun blacklistPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<Any>

    // This overload and the next share one path. Kotlin tells them apart by arity: this one takes
    // seven arguments and sends the wallet under the name wallet, while the next takes eight, adds
    // stripe_token and sends wallet_address. Any query left null is dropped, so a call with only
    // bundle_token set sends just bundle_token.
    @POST("networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/buy")
    fun buyBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Query("bundle_token") bundleToken: String?,
        @Query("tax_id") taxId: Any?,
        @Query("wallet") wallet: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<PaymentResponseData>

    // Used when a card token is at hand. tax_id is typed Any, so whatever object is given is sent
    // as its string form, and null leaves it out.
    @POST("networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/buy")
    fun buyBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Query("stripe_token") stripeToken: String?,
        @Query("bundle_token") bundleToken: String?,
        @Query("tax_id") taxId: Any?,
        @Query("wallet_address") walletAddress: String?,
        @Header("Authorization") authorization: String?
    ): Observable<PaymentResponseData>

    // Uses the same path as getBundle, but with DELETE and no bundle_token.
    @DELETE("networks/{network_id}/bundles/{bundle_id}")
    fun cancelBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The new plan id is carried only in the path. PUT normally carries a body; with no @Body,
    // Retrofit sends an empty one.
    @PUT("networks/{network_id}/bundles/{bundle_id}/new_plans/{new_plan_id}/plan")
    fun changeBundlePlan(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("new_plan_id") newPlanId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Comment cheers nest the comment id under the post id, so both ids must be non-null.
    // unCheerComment sends DELETE to the same path.
    @POST("networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheer")
    fun cheerComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<CheerData>

    // The body must be non-null even if empty; unCheerPost reverses this call with DELETE on the
    // same path.
    @POST("networks/{network_id}/posts/{post_id}/cheer")
    fun cheerPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<CheerData>

    // The card details go as a free-form map, so key names come straight from the caller's map.
    @POST("networks/{network_id}/commit_card")
    fun commitCard(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<CardData>

    // The payment_intent_id, payment_method_id and status queries carry outcome data for the
    // purchase begun by buyBundle on the same bundle and plan path. Each one left null is simply
    // omitted.
    @POST("networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/confirm_buy")
    fun confirmBuyBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Query("payment_intent_id") paymentIntentId: String?,
        @Query("payment_method_id") paymentMethodId: String?,
        @Query("status") status: String?,
        @Query("bundle_token") bundleToken: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Mirrors confirmBuyBundle for a saved card: it reports intent, method and status as query
    // parameters and returns updated card data.
    @POST("networks/{network_id}/confirm_payment_card")
    fun confirmPaymentCard(
        @Path("network_id") networkId: Long?,
        @Query("intent_id") intentId: String?,
        @Query("payment_method_id") paymentMethodId: String?,
        @Query("status") status: String?,
        @Header("Authorization") authorization: String?
    ): Observable<CardUpdateData>

    // Sits at the server root, not under networks, so it needs no network id.
    @POST("create_application_token")
    fun createApplicationToken(
        @Header("Authorization") authorization: String?,
        @Body body: UserInfoBody?
    ): Observable<AppTokenData>

    // Authorization is declared first here, unlike most calls; since binding goes by annotation,
    // argument order is only a matter of the Kotlin call site.
    @POST("networks/{network_id}/parent_spaces/{parent_space_id}/create_live_space")
    fun createLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("parent_space_id") parentSpaceId: Long?,
        @Body body: LiveSpaceBody?
    ): Observable<CreateLiveSpaceData>

    // A root-level call, like createApplicationToken; the UserBody is required.
    @POST("create_network")
    fun createNetwork(
        @Header("Authorization") authorization: String?,
        @Body body: UserBody?
    ): Observable<CommunityCreationData>

    // Scoped to one network; both the id and the UserBody must be non-null.
    @POST("networks/{network_id}/create_new_user")
    fun createNewUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: UserBody?
    ): Observable<UserData>

    // Only stripe_token and tax_id go out, both as query parameters, and no body is declared, so
    // Retrofit sends an empty POST body.
    @POST("networks/{network_id}/create_payment_card")
    fun createPaymentCard(
        @Path("network_id") networkId: Long?,
        @Query("stripe_token") stripeToken: String?,
        @Query("tax_id") taxId: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<CardUpdateData>

    // The wallet details go in the typed body; the response is parsed straight into Wallet rather
    // than a list wrapper.
    @POST("networks/{network_id}/create_wallet")
    fun createWallet(
        @Path("network_id") networkId: Long?,
        @Body body: CreateWalletBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Wallet>

    // The asset path is at the server root, so the asset id alone identifies it, with no network
    // id.
    @DELETE("assets/{asset_id}")
    fun deleteAsset(
        @Header("Authorization") authorization: String?,
        @Path("asset_id") assetId: Long?
    ): Observable<Any>

    // Unlike most deletes, which return Any, this one parses the response as CommentData.
    @DELETE("networks/{network_id}/posts/{post_id}/comments/{comment_id}")
    fun deleteComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CommentData>

    // Retrofit's @DELETE does not allow a @Body, so @HTTP with hasBody = true is used to send a
    // DELETE that carries the EventMessageBody.
    @HTTP(method = "DELETE", path = "networks/{network_id}/events/{event_id}", hasBody = true)
    fun deleteEvent(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Body body: EventMessageBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Same body-carrying DELETE as deleteEvent, on the instance sub-path; instance_index picks the
    // occurrence and is dropped when null.
    @HTTP(method = "DELETE", path = "networks/{network_id}/events/{event_id}/instance", hasBody = true)
    fun deleteEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Body body: EventMessageBody?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Both path ids are required; the call carries no body.
    @DELETE("networks/{network_id}/solme_bexs/{solme_bex_id}/ownable_space_membership")
    fun deleteOwnableSpaceMembership(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("solme_bex_id") solmeBexId: Long?
    ): Observable<Any>

    // Both parameters are bound to the same query name, card_id. Each non-null one adds its own
    // card_id pair, so passing two values sends the name twice and passing one sends it once.
    @DELETE("networks/{network_id}/payment_card")
    fun deletePaymentCard(
        @Path("network_id") networkId: Long?,
        @Query("card_id") cardId: String?,
        @Query("card_id") cardIdParam: String?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Sends no body; the result is typed Any.
    @DELETE("networks/{network_id}/posts/{post_id}")
    fun deletePost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Acts on the user at networks/{network_id}/user, the same path that getUser, saveUser and
    // updateUser use with other methods.
    @DELETE("networks/{network_id}/user")
    fun deleteUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The body is a free-form map and must be non-null even if empty.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/demote_live")
    fun demoteLiveAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Path("attendee_id") attendeeId: Long?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // Boolean queries are sent as true or false text; a null isPermanent leaves the parameter out
    // entirely.
    @POST("networks/{network_id}/dismiss_prompt")
    fun dismissPrompt(
        @Path("network_id") networkId: Long?,
        @Query("prompt_id") promptId: String?,
        @Query("is_permanent") isPermanent: Boolean?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // No @Body, so the POST goes out with an empty body.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/end")
    fun endLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<Any>

    // A list query repeats its name once per element, so listOf("a", "b") sends
    // space_types_to_filter=a&space_types_to_filter=b, and an empty list sends nothing.
    @GET("networks/{network_id}/spaces/{space_id}/discovery_contents")
    fun fetchDiscoveryContents(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("members_per_row") membersPerRow: Int?,
        @Query("space_types_to_filter") spaceTypesToFilter: List<String>?
    ): Observable<ListData<DiscoveryGroupData>>

    // RequestAccessQuestionsResponse is not imported, so it resolves from this same package.
    @GET("networks/{network_id}/request_access_questions")
    fun fetchRequestAccessQuestions(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<RequestAccessQuestionsResponse>

    // Returns the state of an access request made through submitRequestAccessAnswers.
    @GET("networks/{network_id}/request_access_status")
    fun fetchRequestAccessStatus(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<RequestAccessStatusData>

    // The member to follow goes in the MemberBody, while unFollowUser names the member in the path
    // instead.
    @POST("networks/{network_id}/follow_user")
    fun followUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: MemberBody?
    ): Observable<Any>

    // A root-level POST with no body, so Retrofit sends an empty body.
    @POST("generate_network_name")
    fun generateNetworkName(
        @Header("Authorization") authorization: String?
    ): Observable<NameSuggestionData>

    // A plain fetch by two path ids.
    @GET("networks/{network_id}/announcements/{announcement_id}")
    fun getAnnouncement(
        @Path("network_id") networkId: Long?,
        @Path("announcement_id") announcementId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<AnnouncementData>

    // A root-level list with no network id or paging.
    @GET("billing_countries")
    fun getBillingCountries(
        @Header("Authorization") authorization: String?
    ): Observable<ListData<BillingCountryData>>

    // bundle_token is typed Any, so any object is sent as its string form; null leaves it out.
    @GET("networks/{network_id}/bundles/{bundle_id}")
    fun getBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Query("bundle_token") bundleToken: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<BundleData>

    // filter_query is typed Any and, like the paging queries, is left out when null.
    @GET("networks/{network_id}/packages/{package_id}/bundle_members")
    fun getBundleMembers(
        @Path("network_id") networkId: Long?,
        @Path("package_id") packageId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("filter_query") filterQuery: Any?,
        @Query("selected_page_number") selectedPageNumber: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Pages with page and per_page; either one left null is omitted.
    @GET("networks/{network_id}/packages/{package_id}/bundle_products")
    fun getBundleProducts(
        @Path("network_id") networkId: Long?,
        @Path("package_id") packageId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<SearchResultData>>

    // Each filter is typed Any. A single object is sent as its string form, while a list or array
    // repeats the name once per element.
    @GET("networks/{network_id}/bundles")
    fun getBundles(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("space_ids") spaceIds: Any?,
        @Query("excluded_bundle_ids") excludedBundleIds: Any?,
        @Query("space_types") spaceTypes: Any?,
        @Query("sort") sort: Any?,
        @Query("bundle_types") bundleTypes: Any?
    ): Observable<ListData<BundleThinData>>

    // Pages with page and per_page, like the other list calls.
    @GET("networks/{network_id}/posts/{post_id}/cheers")
    fun getCheers(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<CheerData>>

    // The post id sits in the path while the comment ids are queries, so any cursor left null is
    // not sent. reply_page_size is typed Any.
    @GET("networks/{network_id}/posts/{post_id}/children_comments")
    fun getChildrenComments(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("comment_id") commentId: Long?,
        @Query("parent_comment_id") parentCommentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("reply_page_size") replyPageSize: Any?
    ): Observable<ListData<CommentData>>

    // Paging is bounded by max_comment_id or min_comment_id, and either may be null.
    // comment_page_size is typed Any.
    @GET("networks/{network_id}/posts/{post_id}/comments")
    fun getComments(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("comment_id") commentId: Long?,
        @Query("max_comment_id") maxCommentId: Long?,
        @Query("min_comment_id") minCommentId: Long?,
        @Query("comment_page_size") commentPageSize: Any?
    ): Observable<ListData<CommentData>>

    // A root-level search across networks; the term is optional.
    @GET("communities")
    fun getCommunities(
        @Header("Authorization") authorization: String?,
        @Query("term") term: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<NetworkData>>

    // A root-level call with only the header.
    @GET("community_gallery")
    fun getCommunityGallery(
        @Header("Authorization") authorization: String?
    ): Observable<CommunityGalleryData>

    // A root-level call with only the header; the result is parsed as AppConfigData.
    @GET("configuration")
    fun getConfiguration(
        @Header("Authorization") authorization: String?
    ): Observable<AppConfigData>

    // Fetches one conversation by its id within the network.
    @GET("networks/{network_id}/conversations/{conversation_id}")
    fun getConversation(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ConversationData>

    // member_ids[] takes an Array<Long>, so each element adds its own member_ids[] pair.
    @GET("networks/{network_id}/conversations")
    fun getConversations(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: Any?,
        @Query("member_ids[]") memberIds: Array<Long>?
    ): Observable<ListData<ConversationData>>

    // Returns the course content wrapped in a ListData.
    @GET("networks/{network_id}/courses/{course_id}/content")
    fun getCourseContent(
        @Path("network_id") networkId: Long?,
        @Path("course_id") courseId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<CourseContentTinyData>>

    // Returns the progress map for the course named in the path.
    @GET("networks/{network_id}/courses/{course_id}/progress_map")
    fun getCourseProgressMap(
        @Path("network_id") networkId: Long?,
        @Path("course_id") courseId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CourseProgressData>

    // The PUT counterpart on the same path is updateCustomerData.
    @GET("networks/{network_id}/customer_data")
    fun getCustomerData(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CustomerData>

    // A root-level call; the URL travels as a query parameter, which Retrofit percent-encodes.
    @GET("deep_link")
    fun getDeepLink(
        @Header("Authorization") authorization: String?,
        @Query("url") url: String?
    ): Observable<LinkData>

    // A fetch by event id with no query parameters.
    @GET("networks/{network_id}/events/{event_id}/export_data")
    fun getEventExportData(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<EventExportData>

    // The same event is read with an instance_id string; when that is null, the path alone is
    // sent.
    @GET("networks/{network_id}/events/{event_id}/instance")
    fun getEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_id") instanceId: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventData>

    // Unlike most list calls, this one returns a plain List, so the server response is parsed as a
    // bare array rather than through ListData.
    @GET("networks/{network_id}/events/{event_id}/members_by_rsvp")
    fun getEventMembersByRSVP(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("rsvp_status") rsvpStatus: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("instance_id") instanceId: String?,
        @Header("Authorization") authorization: String?
    ): Observable<List<MemberData>>

    // instance_id is optional and is dropped when null.
    @GET("networks/{network_id}/events/{event_id}/pass_data")
    fun getEventPassData(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_id") instanceId: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventPassData>

    // The item type is nullable, so each element of the list may be null.
    @GET("networks/{network_id}/featured_members")
    fun getFeaturedMembers(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<MemberData?>>

    // Paged, with nullable items, like getFollowingMembers.
    @GET("networks/{network_id}/members/{member_id}/followed_members")
    fun getFollowedMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData?>>

    // Shares its shape with getFollowedMembers and differs only in the final path segment.
    @GET("networks/{network_id}/members/{member_id}/following_members")
    fun getFollowingMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData?>>

    // Shares its result type with getPurchases, getSubscriptions and getTokenGatedPurchases.
    @GET("networks/{network_id}/free")
    fun getFree(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // A root-level call. next_page and term are typed Any, so each is sent as its string form or
    // left out when null.
    @GET("gifs")
    fun getGifs(
        @Header("Authorization") authorization: String?,
        @Query("next_page") nextPage: Any?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: Any?
    ): Observable<TenorGifData>

    // term is typed Any; target_entity_type and target_field are plain strings. Each is dropped
    // when null.
    @GET("networks/{network_id}/spaces/{space_id}/hashtags")
    fun getHashtags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("term") term: Any?,
        @Query("target_entity_type") targetEntityType: String?,
        @Query("target_field") targetField: String?
    ): Observable<ListData<HashtagData>>

    // Despite the get prefix, this is sent as POST with no body, so Retrofit sends an empty body.
    // The query map must be non-null, and its values cannot be null by type.
    @POST("networks/{network_id}/spaces/{space_id}/highlighted_hashtags")
    fun getHighlightedHashtags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @QueryMap paginationQueryMap: Map<String, @JvmSuppressWildcards Any>?
    ): Observable<ListData<HighlightedHashtagData>>

    // A network-scoped list that takes no paging parameters.
    @GET("networks/{network_id}/indicators")
    fun getIndicators(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<IndicatorData>>

    // A paged member list for a post.
    @GET("networks/{network_id}/posts/{post_id}/instructors")
    fun getInstructors(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // The token is sent as a query on a path that has the same name.
    @GET("networks/{network_id}/invite_token")
    fun getInviteToken(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("invite_token") inviteToken: String?
    ): Observable<InviteData>

    // A fetch by live space id.
    @GET("networks/{network_id}/live_spaces/{live_space_id}")
    fun getLiveSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<LiveSpaceData>

    // Paged and filtered by an optional term.
    @GET("networks/{network_id}/live_spaces/{live_space_id}/attendees")
    fun getLiveSpaceAttendees(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?
    ): Observable<ListData<LiveAttendeeData>>

    // Paged with page and per_page; unlike getLiveSpaceAttendees, it takes no search term.
    @GET("networks/{network_id}/live_spaces/{live_space_id}/members")
    fun getLiveSpaceMembers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Network-scoped, with only the header.
    @GET("networks/{network_id}/live_space_usage")
    fun getLiveSpaceUsage(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<LiveSpaceUsageData>

    // Lists the live spaces with no paging.
    @GET("networks/{network_id}/live_spaces")
    fun getLiveSpaces(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<LiveSpaceData>>

    // The search text goes out as search_term, not term as elsewhere.
    @GET("networks/{network_id}/location_suggestions")
    fun getLocationSuggestions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("search_term") searchTerm: String?
    ): Observable<ListData<LocationData>>

    // A fetch by member id.
    @GET("networks/{network_id}/members/{member_id}")
    fun getMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MemberData>

    // last_instance_index is the only cursor, unlike getSpaceEventInstances, which also takes
    // before_instance_index.
    @GET("networks/{network_id}/spaces/{space_id}/members/{member_id}/event_instances")
    fun getMemberEventInstances(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("last_instance_index") lastInstanceIndex: String?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<EventInstanceData>>

    // member_id is typed Any and is omitted when null. The paginator map must be non-null, and its
    // entries are added as query pairs alongside member_id.
    @GET("networks/{network_id}/member_feed")
    fun getMemberFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("member_id") memberId: Any?,
        @QueryMap paginatorQueryMap: Map<String, @JvmSuppressWildcards Any>?
    ): Observable<ListData<FeedData?>>

    // Returns the member's flex spaces together with the role data of each.
    @GET("networks/{network_id}/members/{member_id}/flex_spaces")
    fun getMemberFlexSpaces(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<SolmeBexMicroWithRoleData>>

    // The user id here is named user_id, not member_id.
    @GET("networks/{network_id}/users/{user_id}/member_personal_links")
    fun getMemberPersonalLinks(
        @Path("network_id") networkId: Long?,
        @Path("user_id") userId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<EmbeddedLinkData>>

    // A paged search by term.
    @GET("networks/{network_id}/members_for_mention")
    fun getMembersForMention(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?
    ): Observable<ListData<SearchResultData>>

    // Both the conversation id and the message id are path segments and must be non-null.
    @GET("networks/{network_id}/conversations/{conversation_id}/messages/{message_id}")
    fun getMessage(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Path("message_id") messageId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ChatMessageData>

    // The cursor last_message_id is a path segment, so unlike a query cursor it cannot be left out
    // and must be non-null. page_size is an optional query.
    @GET("networks/{network_id}/conversations/{conversation_id}/last_messages/{last_message_id}/messages")
    fun getMessages(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?,
        @Path("last_message_id") lastMessageId: Long?,
        @Query("page_size") pageSize: Int?
    ): Observable<ListData<ChatMessageData>>

    // A GET with only the network id and header.
    @GET("networks/{network_id}/mobile_user_access_token")
    fun getMobileUserAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MobileAccessToken>

    // A fetch with no paging.
    @GET("networks/{network_id}/posts/{post_id}/more_posts")
    fun getMorePosts(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<MorePostsData>

    // A paged member list for the member named in the path.
    @GET("networks/{network_id}/members/{member_id}/nearby_members")
    fun getNearbyMembers(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Returns the network's details as NetworkData.
    @GET("networks/{network_id}/network_detail")
    fun getNetworkDetail(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NetworkData>

    // Together with getPreviousEventInstance, this steps between occurrences from instance_index.
    @GET("networks/{network_id}/events/{event_id}/next_event_instance")
    fun getNextEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventData>

    // Returns the members attached to one notification, with no paging.
    @GET("networks/{network_id}/notifications/{notification_id}/members")
    fun getNotificationMembers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("notification_id") notificationId: Long?
    ): Observable<ListData<MemberData>>

    // Here page and per_page are Strings, unlike the Int paging elsewhere, so callers must pass
    // text.
    @GET("networks/{network_id}/notifications")
    fun getNotifications(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("page") page: String?,
        @Query("per_page") perPage: String?
    ): Observable<ListData<NotificationData>>

    // Returns the count data for the space named in the path.
    @GET("networks/{network_id}/spaces/{space_id}/notify_all_count")
    fun getNotifyAllCount(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NotifyAllData>

    // A root-level call with only the header.
    @GET("onboarding")
    fun getOnboarding(
        @Header("Authorization") authorization: String?
    ): Observable<OnboardingData>

    // Returns the summary as PaymentsSummaryData.
    @GET("networks/{network_id}/payments_summary")
    fun getPaymentsSummary(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<PaymentsSummaryData>

    // pin_type is typed Any. The paginator map must be non-null and is merged into the same query
    // string.
    @GET("networks/{network_id}/spaces/{space_id}/pinned_feed")
    fun getPinnedFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("pin_type") pinType: Any?,
        @QueryMap paginatorQueryMap: Map<String, @JvmSuppressWildcards Any>?
    ): Observable<ListData<SearchResultData>>

    // A fetch by post id.
    @GET("networks/{network_id}/posts/{post_id}")
    fun getPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<PostData>

    // The counterpart of getNextEventInstance on the same path shape.
    @GET("networks/{network_id}/events/{event_id}/previous_event_instance")
    fun getPreviousEventInstance(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Query("instance_index") instanceIndex: String?,
        @Header("Authorization") authorization: String?
    ): Observable<EventData>

    // Three path ids must all be non-null; the list is paged.
    @GET("networks/{network_id}/posts/{post_id}/choices/{choice_id}/public_answerers")
    fun getPublicAnswerers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("choice_id") choiceId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // Returns the purchased form of the bundle, unlike getBundle.
    @GET("networks/{network_id}/bundles/{bundle_id}/purchased")
    fun getPurchasedBundle(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<PurchasedBundleData>

    // A network-scoped list with no paging.
    @GET("networks/{network_id}/purchases")
    fun getPurchases(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Returns the referral link for the space.
    @GET("networks/{network_id}/spaces/{space_id}/referral_link")
    fun getReferralLink(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ReferralLinkData>

    // Both the space and the user are path ids; the list is paged.
    @GET("networks/{network_id}/spaces/{space_id}/users/{user_id}/referred_members")
    fun getReferredMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Path("user_id") userId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // The map must be non-null, and its values are non-null by type. List items may be null.
    @GET("networks/{network_id}/saved_posts")
    fun getSavedPosts(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @QueryMap paginatorQueryMap: Map<String, @JvmSuppressWildcards Any>?
    ): Observable<ListData<PostData?>>

    // A fetch by segment id.
    @GET("networks/{network_id}/segments/{segment_id}")
    fun getSegment(
        @Path("network_id") networkId: Long?,
        @Path("segment_id") segmentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<SegmentData>

    // A paged search by term.
    @GET("networks/{network_id}/segments")
    fun getSegments(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?
    ): Observable<ListData<SegmentData>>

    // The single suffix selects one comment on the same base path that deleteComment and
    // updateComment use.
    @GET("networks/{network_id}/posts/{post_id}/comments/{comment_id}/single")
    fun getSingleComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<CommentData>

    // The space id goes as the id query rather than in the path, so a null id leaves the parameter
    // out; both tokens are optional.
    @GET("networks/{network_id}/solme_bex")
    fun getSolmeBex(
        @Path("network_id") networkId: Long?,
        @Query("id") id: Long?,
        @Header("Authorization") authorization: String?,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?
    ): Observable<SolmeBexData>

    // Paged with page and per_page.
    @GET("networks/{network_id}/solme_bex_collections/{solme_bex_collection_id}/spaces")
    fun getSolmeBexCollectionSpaces(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("solme_bex_collection_id") solmeBexCollectionId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<SearchResultData>>

    // A GET with only the network id and header.
    @GET("networks/{network_id}/solme_bex_navigation")
    fun getSolmeBexNavigation(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<NavigationMenuData>

    // Takes the same optional referral and invite tokens as getSolmeBex, but puts the space id in
    // the path.
    @GET("networks/{network_id}/spaces/{space_id}")
    fun getSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("referral_token") referralToken: String?,
        @Query("invite_token") inviteToken: String?
    ): Observable<SearchResultData>

    // exclude_user_ids is a list, so each id repeats the name; filter_query_value and term are
    // typed Any.
    @GET("networks/{network_id}/spaces/{space_id}/all_members")
    fun getSpaceAllMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("tag_id") tagId: Long?,
        @Query("filter_query_value") filterQueryValue: Any?,
        @Query("term") term: Any?,
        @Query("exclude_user_ids") excludeUserIds: List<Long>?
    ): Observable<ListData<MemberData>>

    // A paged list of posts.
    @GET("networks/{network_id}/spaces/{space_id}/articles")
    fun getSpaceArticles(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<PostData>>

    // last_instance_index and before_instance_index are typed Any and are sent only when non-null,
    // which lets one call page in either direction.
    @GET("networks/{network_id}/spaces/{space_id}/event_instances")
    fun getSpaceEventInstances(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Query("list_type") listType: String?,
        @Header("Authorization") authorization: String?,
        @Query("last_instance_index") lastInstanceIndex: Any?,
        @Query("before_instance_index") beforeInstanceIndex: Any?,
        @Query("per_page") perPage: Int?,
        @Query("with_details") withDetails: Boolean?
    ): Observable<ListData<EventInstanceData>>

    // The paginator map must be non-null. The three filter queries are typed Any, so each is sent
    // in its string form, repeated for list values, or left out when null.
    @GET("networks/{network_id}/spaces/{space_id}/feed")
    fun getSpaceFeed(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @QueryMap paginatorQueryMap: Map<String, @JvmSuppressWildcards Any>?,
        @Query("filter_tag_ids") filterTagIds: Any?,
        @Query("filter_query_values") filterQueryValues: Any?,
        @Query("filter_query_sort") filterQuerySort: Any?
    ): Observable<ListData<FeedData?>>

    // The profession id is a path segment.
    @GET("networks/{network_id}/professions/{profession_id}/space_members_by")
    fun getSpaceMembersByProfession(
        @Path("network_id") networkId: Long?,
        @Path("profession_id") professionId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<MemberData>>

    // tag_id and member_id are optional filters.
    @GET("networks/{network_id}/spaces/{space_id}/members_near_you")
    fun getSpaceMembersNearYou(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("tag_id") tagId: Long?,
        @Query("member_id") memberId: Long?
    ): Observable<ListData<MemberData>>

    // Paged, with an optional tag filter.
    @GET("networks/{network_id}/spaces/{space_id}/new_members")
    fun getSpaceNewMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("tag_id") tagId: Long?
    ): Observable<ListData<MemberData>>

    // Not paged; the tag filter is optional.
    @GET("networks/{network_id}/spaces/{space_id}/presence_members")
    fun getSpacePresenceMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("tag_id") tagId: Long?
    ): Observable<ListData<MemberData>>

    // Paged with page and per_page.
    @GET("networks/{network_id}/spaces/{space_id}/questions")
    fun getSpaceQuestions(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<PostData>>

    // Paged with page and per_page.
    @GET("networks/{network_id}/spaces/{space_id}/simple_posts")
    fun getSpaceSimplePosts(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<PostData>>

    // Paged, with an optional tag filter.
    @GET("networks/{network_id}/spaces/{space_id}/top_members")
    fun getSpaceTopMembers(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("tag_id") tagId: Long?
    ): Observable<ListData<MemberData>>

    // Paged with page and per_page.
    @GET("networks/{network_id}/spaces_notification_settings")
    fun getSpacesNotificationSettings(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<NotificationSettingsData>>

    // A network-scoped list with no paging.
    @GET("networks/{network_id}/subscriptions")
    fun getSubscriptions(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // excluded_space_ids is a LongArray, so each element adds its own pair. can_create_content is
    // sent as true or false text.
    @GET("networks/{network_id}/tags")
    fun getTags(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Query("excluded_space_ids") excludedSpaceIds: LongArray?,
        @Query("post_type") postType: String?,
        @Query("term") term: String?,
        @Query("can_create_content") canCreateContent: Boolean?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<ListData<TagData>>

    // Despite the get prefix, this is sent as POST and needs a non-null body; validateTaxInfo
    // posts to a network-level tax_info path.
    @POST("networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/tax_info")
    fun getTaxInfo(
        @Path("network_id") networkId: Long?,
        @Path("bundle_id") bundleId: Long?,
        @Path("plan_id") planId: Long?,
        @Body body: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<TaxData>

    // A network-scoped list with no paging.
    @GET("networks/{network_id}/token_gated_purchases")
    fun getTokenGatedPurchases(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?
    ): Observable<ListData<PurchasedBundleTinyData>>

    // Returns each upcoming charge as SubscriptionData.
    @GET("networks/{network_id}/upcoming_charges")
    fun getUpcomingCharges(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<SubscriptionData>>

    // A GET on the same user path that deleteUser, saveUser and updateUser use with other methods.
    @GET("networks/{network_id}/user")
    fun getUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<UserData>

    // Returns the video as RestrictedAccessVideoData.
    @GET("networks/{network_id}/videos/{video_id}")
    fun getVideo(
        @Path("network_id") networkId: Long?,
        @Path("video_id") videoId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<RestrictedAccessVideoData>

    // The POST recordVideoProgress adds one entry to this list.
    @GET("networks/{network_id}/posts/{post_id}/video_progresses")
    fun getVideoProgresses(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<VideoProgressData>>

    // Two network ids appear: the one the request goes through and target_network_id, the network
    // whose checklist is read.
    @GET("networks/{network_id}/target_networks/{target_network_id}/welcome_checklist")
    fun getWelcomeChecklist(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("target_network_id") targetNetworkId: Long?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?
    ): Observable<WelcomeChecklistData>

    // The invitees travel in a free-form map body.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/invite_live_attendees")
    fun inviteLiveAttendees(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // Unlike joinLiveAsViewer, this takes a map body and returns meeting data.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/join_live_as_attendee")
    fun joinLiveAsAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<ChimeMeetingData>

    // No body is declared, so Retrofit sends an empty POST body.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/join_live_as_broadcaster")
    fun joinLiveAsBroadcaster(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<ChimeMeetingData>

    // Returns viewer data rather than meeting data.
    @POST("networks/{network_id}/live_spaces/{live_space_id}/join_live_as_viewer")
    fun joinLiveAsViewer(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?
    ): Observable<LiveViewerData>

    // The space to join goes in the map body, not in the path.
    @POST("networks/{network_id}/join_space")
    fun joinSpace(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<UserData>

    // The body parameter is a query parameter, so its string form goes in the URL and the POST
    // body is empty.
    @POST("kaltura_store_upload")
    fun kalturaStoreUpload(
        @Query("body") body: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<KalturaStoreUploadData>

    // The attendee id must be non-null.
    @DELETE("networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/live_as")
    fun leaveLiveAsAttendee(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Path("attendee_id") attendeeId: Long?
    ): Observable<Any>

    // The viewer id is the one the joinLiveAsViewer result supplies to the caller.
    @DELETE("networks/{network_id}/live_spaces/{live_space_id}/viewers/{viewer_id}/live_as")
    fun leaveLiveAsViewer(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("live_space_id") liveSpaceId: Long?,
        @Path("viewer_id") viewerId: Long?
    ): Observable<Any>

    // Lists the wallets with no paging.
    @GET("networks/{network_id}/current_user_wallets")
    fun listCurrentUserWallets(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<Wallet>>

    // PUT requires a non-null body here, even if it is empty.
    @PUT("networks/{network_id}/all_notification_as_read")
    fun markAllNotificationAsRead(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: Any?
    ): Observable<Any>

    // The body must be non-null.
    @PUT("networks/{network_id}/spaces/{space_id}/events_seen")
    fun markEventsSeen(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Body body: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The body must be non-null.
    @PUT("networks/{network_id}/conversations/{conversation_id}/messages_read")
    fun markMessagesRead(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<Any>

    // The message content goes in a non-null body typed Any.
    @POST("networks/{network_id}/events/{event_id}/message_all")
    fun messageAllEvent(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Body body: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Sent as POST on a patch sub-path, not with the HTTP PATCH method.
    @POST("networks/{network_id}/posts/{post_id}/patch")
    fun patchPost(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Body body: Any?
    ): Observable<PostData>

    // Creates a post from a free-form map; updatePost uses the same path with PUT.
    @POST("networks/{network_id}/post")
    fun post(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<PostData>

    // reply_to_id in the path names the comment being answered.
    @POST("networks/{network_id}/posts/{post_id}/reply_tos/{reply_to_id}/child_comment")
    fun postChildComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("reply_to_id") replyToId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // A top-level comment; postChildComment covers replies.
    @POST("networks/{network_id}/posts/{post_id}/comment")
    fun postComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<CommentData>

    // A root-level POST.
    @POST("rate_password")
    fun ratePassword(
        @Header("Authorization") authorization: String?,
        @Body body: RatePasswordBody?
    ): Observable<PasswordStrengthData>

    // origin_method is an optional query, and the body must be non-null.
    @POST("networks/{network_id}/notifications/{notification_id}/read")
    fun readNotification(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("notification_id") notificationId: Long?,
        @Query("origin_method") originMethod: String?,
        @Body body: Any?
    ): Observable<Any>

    // Records progress from a typed body and returns the stored VideoProgressData.
    @POST("networks/{network_id}/posts/{post_id}/record_video_progress")
    fun recordVideoProgress(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: VideoProgressBody?
    ): Observable<VideoProgressData>

    // prompt_set_id is optional and goes as a query.
    @POST("networks/{network_id}/target_networks/{target_network_id}/refresh_prompt_set")
    fun refreshPromptSet(
        @Path("network_id") networkId: Long?,
        @Path("target_network_id") targetNetworkId: Long?,
        @Query("prompt_set_id") promptSetId: String?,
        @Header("Authorization") authorization: String?
    ): Observable<ListData<PromptData>>

    // The post id is in the path, while addSavedPost takes it in a body.
    @DELETE("networks/{network_id}/posts/{post_id}/saved")
    fun removeSavedPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The reply goes in a free-form map body.
    @POST("networks/{network_id}/posts/{post_id}/reply_rsvp")
    fun replyRsvp(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // The report details go in a typed body.
    @POST("networks/{network_id}/members/{member_id}/report")
    fun reportMember(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Body body: ReportMemberBody?
    ): Observable<Any>

    // The body must be non-null.
    @POST("networks/{network_id}/spaces/{space_id}/request_invite_for")
    fun requestInviteForSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<SpaceRequestData>

    // A root-level call; the body is a free-form map.
    @POST("request_kaltura_upload_grant")
    fun requestKalturaUploadGrant(
        @Body body: Map<String, @JvmSuppressWildcards Any?>?,
        @Header("Authorization") authorization: String?
    ): Observable<KalturaGrantData>

    // A root-level call with a map body.
    @POST("request_network_list_email")
    fun requestNetworkListEmail(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // The URL to resolve goes in the map body.
    @POST("embedded_link")
    fun resolveEmbeddedLink(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<EmbeddedLinkData>

    // Shares its method, path and types with updateUser, so the two send identical requests.
    @PUT("networks/{network_id}/user")
    fun saveUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<UserData>

    // Sent as POST, yet every filter is a query parameter and there is no body. filter_tag_ids and
    // filter_types repeat their names once per element, and value is typed Any.
    @POST("networks/{network_id}/spaces/{space_id}/search")
    fun search(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("page") page: Int?,
        @Query("per_page") perPage: Int?,
        @Query("term") term: String?,
        @Query("filter_tag_ids") filterTagIds: LongArray?,
        @Query("filter_types") filterTypes: List<String>?,
        @Query("value") value: Any?
    ): Observable<ListData<SearchResultData>>

    // A root-level call with a typed body.
    @POST("send_event_log")
    fun sendEventLog(
        @Header("Authorization") authorization: String?,
        @Body body: EventLogBody?
    ): Observable<Any>

    // Returns the new conversation rather than a message.
    @POST("networks/{network_id}/send_first_pair_message")
    fun sendFirstPairMessage(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: ChatMessageBody?
    ): Observable<ConversationData>

    // Takes a non-null body typed Any.
    @POST("networks/{network_id}/send_magic_link_email")
    fun sendMagicLinkEmail(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<Any>

    // Sends the message in an existing conversation and returns the stored message.
    @POST("networks/{network_id}/conversations/{conversation_id}/send_message")
    fun sendMessage(
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: ChatMessageBody?
    ): Observable<ChatMessageData>

    // A root-level call with a typed body.
    @POST("send_server_log")
    fun sendServerLog(
        @Header("Authorization") authorization: String?,
        @Body body: ServerLogBody?
    ): Observable<Any>

    // The new status goes in a map body.
    @PUT("networks/{network_id}/events/{event_id}/rsvp_status")
    fun setRsvpStatus(
        @Path("network_id") networkId: Long?,
        @Path("event_id") eventId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // getRequestAccessStatus later reports the outcome.
    @POST("networks/{network_id}/submit_request_access_answers")
    fun submitRequestAccessAnswers(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Body body: RequestAccessBody?
    ): Observable<Any>

    // Returns the synced user as UserData.
    @POST("networks/{network_id}/sync_sso_user")
    fun syncSSOUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<UserData>

    // from_user_id is in the path, while the space id goes in the id query and is dropped when
    // null.
    @POST("networks/{network_id}/from_users/{from_user_id}/transfer_space_member")
    fun transferSpaceMember(
        @Path("network_id") networkId: Long?,
        @Query("id") id: Long?,
        @Path("from_user_id") fromUserId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // The DELETE counterpart of blacklistMember on the same path.
    @DELETE("networks/{network_id}/members/{member_id}/blacklist")
    fun unBlacklistMember(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The DELETE counterpart of blacklistPost; it takes no body.
    @DELETE("networks/{network_id}/posts/{post_id}/blacklist")
    fun unBlacklistPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The DELETE counterpart of cheerComment.
    @DELETE("networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheer")
    fun unCheerComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The DELETE counterpart of cheerPost.
    @DELETE("networks/{network_id}/posts/{post_id}/cheer")
    fun unCheerPost(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The member to unfollow is named in the path, unlike followUser.
    @DELETE("networks/{network_id}/members/{member_id}/follow_user")
    fun unFollowUser(
        @Path("network_id") networkId: Long?,
        @Path("member_id") memberId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // Sent as POST with the wallet id as a query and an empty body.
    @POST("networks/{network_id}/unlink_wallet")
    fun unlinkWallet(
        @Path("network_id") networkId: Long?,
        @Query("id") id: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // A PUT on the same path that deleteComment and getSingleComment use.
    @PUT("networks/{network_id}/posts/{post_id}/comments/{comment_id}")
    fun updateComment(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Path("comment_id") commentId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: CommentBody?
    ): Observable<Any>

    // The PUT counterpart of getCustomerData; it returns the updated CustomerData.
    @PUT("networks/{network_id}/customer_data")
    fun updateCustomerData(
        @Path("network_id") networkId: Long?,
        @Body body: CustomerBodyData?,
        @Header("Authorization") authorization: String?
    ): Observable<CustomerData>

    // A root-level PUT with a map body.
    @PUT("installation")
    fun updateInstallation(
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // No body is declared, so Retrofit sends an empty PUT body. muted is typed Any and is sent as
    // its string form.
    @PUT("networks/{network_id}/conversations/{conversation_id}/mute_for_space")
    fun updateMuteForSpace(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("conversation_id") conversationId: Long?,
        @Query("muted") muted: Any?
    ): Observable<Any>

    // Shares its path with post. Here post_id is a query typed Any, while patchPost puts it in the
    // path.
    @PUT("networks/{network_id}/post")
    fun updatePost(
        @Path("network_id") networkId: Long?,
        @Query("post_id") postId: Any?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<PostData>

    // state is a query; the PUT body is empty.
    @PUT("networks/{network_id}/posts/{post_id}/progress")
    fun updatePostProgress(
        @Path("network_id") networkId: Long?,
        @Path("post_id") postId: Long?,
        @Header("Authorization") authorization: String?,
        @Query("state") state: String?
    ): Observable<CourseProgressData>

    // A fetch with no query parameters.
    @GET("networks/{network_id}/spaces/{space_id}/feed_activity")
    fun getSpaceFeedActivity(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<FeedUpdateData>

    // The body is a non-null free-form map.
    @PUT("networks/{network_id}/spaces/{space_id}")
    fun updateSpace(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<Any>

    // Identical in method, path and types to saveUser.
    @PUT("networks/{network_id}/user")
    fun updateUser(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<UserData>

    // Like getWelcomeChecklist, this distinguishes the request's network from the target network.
    @PUT("networks/{network_id}/target_networks/{target_network_id}/welcome_checklist_item_progress")
    fun updateWelcomeChecklistItemProgress(
        @Header("Authorization") authorization: String?,
        @Path("network_id") networkId: Long?,
        @Path("target_network_id") targetNetworkId: Long?,
        @Body body: WelcomeChecklistItemBody?
    ): Observable<WelcomeChecklistItemUpdateData>

    // A root-level upload that sends the asset in a typed body.
    @POST("upload_asset")
    fun uploadAsset(
        @Header("Authorization") authorization: String?,
        @Body body: AssetUploadBody?
    ): Observable<AssetData>

    // part1 is the only multipart part and is dropped when null. The remaining options go in the
    // query string.
    @Multipart
    @POST("upload_asset_multipart")
    fun uploadAssetMultipart(
        @Header("Authorization") authorization: String?,
        @Part part1: MultipartBody.Part?,
        @Query("is_main_image") isMainImage: Boolean?,
        @Query("id") id: Any?,
        @Query("asset_style") assetStyle: String?,
        @Query("multipart") multipart: Boolean?
    ): Observable<AssetData>

    // This overload sends no body and returns Any; the next one takes a body and returns
    // UserTokenData, and Kotlin picks between them by arity.
    @POST("networks/{network_id}/user_access_token")
    fun userAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>

    // The body must be non-null for this overload.
    @POST("networks/{network_id}/user_access_token")
    fun userAccessToken(
        @Path("network_id") networkId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Any?
    ): Observable<UserTokenData>

    // The ids to validate go in a map body; the response is the matching members.
    @POST("networks/{network_id}/spaces/{space_id}/member_ids_for_mention")
    fun validateMemberIdsForMention(
        @Path("network_id") networkId: Long?,
        @Path("space_id") spaceId: Long?,
        @Header("Authorization") authorization: String?,
        @Body body: Map<String, @JvmSuppressWildcards Any?>?
    ): Observable<ListData<MemberData>>

    // Posts to a network-level tax_info path, while getTaxInfo targets one bundle plan.
    @POST("networks/{network_id}/tax_info")
    fun validateTaxInfo(
        @Path("network_id") networkId: Long?,
        @Body body: Any?,
        @Header("Authorization") authorization: String?
    ): Observable<Any>
}
