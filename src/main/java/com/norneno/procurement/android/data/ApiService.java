/*
 * Declares the HTTP endpoints the app calls, for Retrofit to turn into Call objects. Each method
 * is one request whose path, query parameters, headers and JSON body come from its annotations.
 * Paths have no leading slash, so Retrofit resolves them against the base URL, which
 * SessionManager always ends with '/'. List endpoints take page and size and return a Models.Page.
 * Null String queries such as q, category or status are left out of the URL, and upload sends a
 * single multipart part and returns the stored Attachment.
 */
package com.norneno.procurement.android.data;

import com.norneno.procurement.android.model.Models;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface covering the customer-facing slice of the API:
 * /api/auth/* and /api/customer/* plus the shared notifications / attachments endpoints.
 */
public interface ApiService {

    // --- Auth ---
    @POST("api/auth/login")
    Call<Models.LoginResponse> login(@Body Models.LoginRequest request);

    /**
     * Returns the same LoginResponse as login, so both results can be stored with
     * SessionManager.saveLogin in the same way.
     */
    @POST("api/auth/register")
    Call<Models.LoginResponse> register(@Body Models.RegisterRequest request);

    @POST("api/auth/logout")
    Call<Void> logout();

    /**
     * The JSON shape of the me endpoints: user and customer objects with no token field, matching
     * the two arguments of SessionManager.updateAccount.
     */
    class LoginEnvelope {
        public Models.User user;
        public Models.Customer customer;
    }

    @GET("api/auth/me")
    Call<LoginEnvelope> me();

    /**
     * Returns the same envelope as me, so the refreshed user and customer can replace the stored
     * ones.
     */
    @PUT("api/auth/me")
    Call<LoginEnvelope> updateProfile(@Body Models.ProfileUpdate request);

    // --- Products ---
    @GET("api/customer/products")
    Call<Models.Page<Models.Product>> products(@Query("q") String q,
                                               @Query("category") String category,
                                               @Query("page") int page,
                                               @Query("size") int size);

    /**
     * The category names returned here are plain strings, the same type products takes as its
     * category query.
     */
    @GET("api/customer/products/categories")
    Call<List<String>> productCategories();

    @GET("api/customer/products/{id}")
    Call<Models.Product> product(@Path("id") long id);

    // --- Demands ---
    @GET("api/customer/demands")
    Call<Models.Page<Models.DemandSummary>> demands(@Query("status") String status,
                                                    @Query("page") int page,
                                                    @Query("size") int size);

    @GET("api/customer/demands/{id}")
    Call<Models.DemandDetail> demand(@Path("id") long id);

    /**
     * The caller chooses the Idempotency-Key value, which is sent as a request header;
     * createDemand, acceptQuote and joinGroup take one, while updateDemand and the other demand
     * actions do not.
     */
    @POST("api/customer/demands")
    Call<Models.DemandDetail> createDemand(@Header("Idempotency-Key") String idempotencyKey,
                                           @Body Models.DemandCreate body);

    @PUT("api/customer/demands/{id}")
    Call<Models.DemandDetail> updateDemand(@Path("id") long id, @Body Models.DemandUpdate body);

    /**
     * Cancel and supplement both answer with the full updated DemandDetail, so the screen can
     * redraw from the response without another GET.
     */
    @POST("api/customer/demands/{id}/cancel")
    Call<Models.DemandDetail> cancelDemand(@Path("id") long id, @Body Models.ReasonRequest body);

    @POST("api/customer/demands/{id}/messages")
    Call<Models.DemandDetail> supplement(@Path("id") long id, @Body Models.MessageRequest body);

    // --- Quotes ---
    @GET("api/customer/quotes/{id}")
    Call<Models.QuoteDetail> quote(@Path("id") long id);

    /**
     * Accepting answers with an Acceptance object rather than the quote itself.
     */
    @POST("api/customer/quotes/{id}/accept")
    Call<Models.Acceptance> acceptQuote(@Path("id") long id,
                                        @Header("Idempotency-Key") String idempotencyKey,
                                        @Body Models.AcceptRequest body);

    /**
     * Declining and requesting an adjustment return no body, so no updated quote comes back from
     * these calls.
     */
    @POST("api/customer/quotes/{id}/decline")
    Call<Void> declineQuote(@Path("id") long id, @Body Models.ReasonRequest body);

    @POST("api/customer/quotes/{id}/request-adjustment")
    Call<Void> requestAdjustment(@Path("id") long id, @Body Models.AdjustmentRequest body);

    // --- Follow-ups ---
    @GET("api/customer/follow-ups")
    Call<Models.Page<Models.FollowUpSummary>> followUps(@Query("page") int page,
                                                        @Query("size") int size);

    @GET("api/customer/follow-ups/{id}")
    Call<Models.FollowUpDetail> followUp(@Path("id") long id);

    // --- Exceptions (after-sales) ---
    @GET("api/customer/exceptions")
    Call<Models.Page<Models.ExceptionView>> exceptions(@Query("page") int page,
                                                       @Query("size") int size);

    @GET("api/customer/exceptions/{id}")
    Call<Models.ExceptionView> exception(@Path("id") long id);

    @POST("api/customer/exceptions")
    Call<Models.ExceptionView> createException(@Body Models.ExceptionCreate body);

    @POST("api/customer/exceptions/{id}/feedback")
    Call<Models.ExceptionView> exceptionFeedback(@Path("id") long id,
                                                 @Body Models.FeedbackRequest body);

    // --- Notifications ---
    @GET("api/notifications")
    Call<Models.Page<Models.NotificationView>> notifications(@Query("unreadOnly") boolean unreadOnly,
                                                             @Query("page") int page,
                                                             @Query("size") int size);

    /**
     * The count arrives as a JSON object decoded into a map of Long values; markAllRead, by
     * contrast, decodes its map with Integer values.
     */
    @GET("api/notifications/unread-count")
    Call<Map<String, Long>> unreadCount();

    @POST("api/notifications/{id}/read")
    Call<Models.NotificationView> markRead(@Path("id") long id);

    @POST("api/notifications/read-all")
    Call<Map<String, Integer>> markAllRead();

    // --- Group-buys ---
    @GET("api/customer/group-buys")
    Call<Models.Page<Models.GroupSummary>> groupBuys(@Query("status") String status,
                                                     @Query("page") int page,
                                                     @Query("size") int size);

    @GET("api/customer/group-buys/{id}")
    Call<Models.GroupDetail> groupBuy(@Path("id") long id);

    @POST("api/customer/group-buys/{id}/participate")
    Call<Models.GroupDetail> joinGroup(@Path("id") long id,
                                       @Header("Idempotency-Key") String idempotencyKey,
                                       @Body Models.JoinRequest body);

    /**
     * Both the group id and the participationId go into the path; update and withdraw each return
     * the refreshed GroupDetail.
     */
    @PUT("api/customer/group-buys/{id}/participations/{participationId}")
    Call<Models.GroupDetail> updateParticipation(@Path("id") long id,
                                                 @Path("participationId") long participationId,
                                                 @Body Models.ParticipationUpdate body);

    @DELETE("api/customer/group-buys/{id}/participations/{participationId}")
    Call<Models.GroupDetail> withdrawParticipation(@Path("id") long id,
                                                   @Path("participationId") long participationId);

    // --- Attachments ---
    @Multipart
    @POST("api/attachments")
    Call<Models.Attachment> upload(@Part MultipartBody.Part file);
}
