/*
 * Declares the Retrofit endpoints the app calls on its PHP backend. Each suspend method maps to
 * one relative script path, and a Retrofit proxy sends the request and decodes the reply into the
 * named response model. Every method returns a Response wrapper, so HTTP error statuses come back
 * as values that callers must check with isSuccessful and errorBody. Connection failures and
 * timeouts are thrown from the suspending call, and ErrorHandler.getErrorMessage can turn them
 * into user-facing text. Requests go out in three encodings: @Body objects serialized by the
 * configured converter, form fields under @FormUrlEncoded, and query strings built from @Query,
 * where Retrofit leaves out any parameter passed as null.
 */
package com.jaltavex.marrykhamitramustika.network

import com.jaltavex.marrykhamitramustika.models.AbsensiReportResponse
import com.jaltavex.marrykhamitramustika.models.AbsensiResponse
import com.jaltavex.marrykhamitramustika.models.BarangDetailResponse
import com.jaltavex.marrykhamitramustika.models.CallEfektifApiResponse
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailApiResponse
import com.jaltavex.marrykhamitramustika.models.CallEfektifDetailRequest
import com.jaltavex.marrykhamitramustika.models.CallEfektifRequest
import com.jaltavex.marrykhamitramustika.models.CustomersApiResponse
import com.jaltavex.marrykhamitramustika.models.FeatureToggleUpdateRequest
import com.jaltavex.marrykhamitramustika.models.FeatureToggleUpdateResponse
import com.jaltavex.marrykhamitramustika.models.FeatureTogglesResponse
import com.jaltavex.marrykhamitramustika.models.HO2AreaRequest
import com.jaltavex.marrykhamitramustika.models.HO2AreaResponse
import com.jaltavex.marrykhamitramustika.models.HistoriBarangApiResponse
import com.jaltavex.marrykhamitramustika.models.HistoriBarangPelangganApiResponse
import com.jaltavex.marrykhamitramustika.models.HistoriOrderApiResponse
import com.jaltavex.marrykhamitramustika.models.HomeMenuApiResponse
import com.jaltavex.marrykhamitramustika.models.LastUpdateResponse
import com.jaltavex.marrykhamitramustika.models.LoginRequest
import com.jaltavex.marrykhamitramustika.models.LoginResponse
import com.jaltavex.marrykhamitramustika.models.OmsetApiResponse
import com.jaltavex.marrykhamitramustika.models.OmsetAreaRequest
import com.jaltavex.marrykhamitramustika.models.OmsetAreaResponse
import com.jaltavex.marrykhamitramustika.models.OmsetAreaV2Request
import com.jaltavex.marrykhamitramustika.models.OmsetAreaV2Response
import com.jaltavex.marrykhamitramustika.models.OmsetKoordAllRequest
import com.jaltavex.marrykhamitramustika.models.OmsetKoordAllResponse
import com.jaltavex.marrykhamitramustika.models.OmsetKoordRequest
import com.jaltavex.marrykhamitramustika.models.OmsetKoordResponse
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalReportRequest
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalReportResponse
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalRequest
import com.jaltavex.marrykhamitramustika.models.OmsetPrincipalResponse
import com.jaltavex.marrykhamitramustika.models.OmsetSpvAllRequest
import com.jaltavex.marrykhamitramustika.models.OmsetSpvAllResponse
import com.jaltavex.marrykhamitramustika.models.OmsetSpvRequest
import com.jaltavex.marrykhamitramustika.models.OmsetSpvResponse
import com.jaltavex.marrykhamitramustika.models.OrderApiResponse
import com.jaltavex.marrykhamitramustika.models.OtorisasiResponse
import com.jaltavex.marrykhamitramustika.models.PiutangApiResponse
import com.jaltavex.marrykhamitramustika.models.PrincipalResponse
import com.jaltavex.marrykhamitramustika.models.ProductsApiResponse
import com.jaltavex.marrykhamitramustika.models.ReminderApiResponse
import com.jaltavex.marrykhamitramustika.models.SalesUserResponse
import com.jaltavex.marrykhamitramustika.models.UpdateApiResponse
import com.jaltavex.marrykhamitramustika.models.UpdatePriceRequest
import com.jaltavex.marrykhamitramustika.models.UpdatePriceResponse
import com.jaltavex.marrykhamitramustika.models.UserAccessValidationRequest
import com.jaltavex.marrykhamitramustika.models.UserAccessValidationResponse
import com.jaltavex.marrykhamitramustika.models.network.AbsensiReportRequest
import com.jaltavex.marrykhamitramustika.models.network.AddOrderRequest
import com.jaltavex.marrykhamitramustika.models.network.HO2ListFilterRequest
import com.jaltavex.marrykhamitramustika.models.network.HistoriFilterRequest
import com.jaltavex.marrykhamitramustika.models.network.RoleRequest
import com.jaltavex.marrykhamitramustika.models.network.UpdateCheckRequest
import com.jaltavex.marrykhamitramustika.models.network.UsernameRequest
import com.jaltavex.marrykhamitramustika.orderpending.OrderPendingResponse
import com.jaltavex.marrykhamitramustika.orderpending.detail.OrderItemsResponse
import com.jaltavex.marrykhamitramustika.otorisasi.PendingOrderResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit API Service Interface
 */
interface ApiService {
    
    /**
     * Login API endpoint
     * POST request to login_api.php
     * 
     * @param request Login request body
     * @return Response containing login result
     */
    @POST("login_api.php")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Get HO2 areas endpoint
     */
    @POST("ho2area.php")
    suspend fun getHO2Areas(@Body request: HO2AreaRequest): Response<HO2AreaResponse>
    
    /**
     * Submit absensi endpoint
     * POST request to absensi_api.php
     * 
     * @param sales Sales code
     * @param posisi Position value
     * @param nmposisi Position name
     * @param catsales Sales category
     * @return Response containing absensi submission result
     */
    @FormUrlEncoded
    @POST("absensi_api.php")
    suspend fun submitAbsensi(
        @Field("sales") sales: String,
        @Field("posisi") posisi: String,
        @Field("nmposisi") nmposisi: String,
        @Field("catsales") catsales: String
    ): Response<AbsensiResponse>
    
    /**
     * Get customers endpoint
     * GET request to get_customers_api.php
     * 
     * @return Response containing customer list
     */
    @GET("get_customers_api.php")
    suspend fun getCustomers(
        @Query("q") query: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("total_only") totalOnly: Int? = null,
        @Query("noUser") noUser: String? = null,
        @Query("role") role: String? = null,
        @Query("noArea") noArea: String? = null
    ): Response<CustomersApiResponse> 
    
    /**
     * Get products list endpoint
     * GET request to get_products_api.php
     * 
     * @return Response containing products list
     */
    @GET("get_products_api.php")
    suspend fun getProducts(
        @Query("search") search: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("total_only") totalOnly: Int? = null,
        @Query("principal_name") principalName: String? = null
    ): Response<ProductsApiResponse>
    
    /**
     * Get principal list endpoint
     * GET request to get_principal_list.php
     * 
     * @return Response containing principal list
     */
    @GET("get_principal_list.php")
    suspend fun getPrincipalList(): Response<PrincipalResponse>
    
    /**
     * Checkout order endpoint
     * POST request to checkout_v1.2.7.php
     * 
     * @param request Order request data
     * @return Response containing order result
     */
    @POST("checkout_v1.2.7.php")
    suspend fun checkout(
        @Body request: AddOrderRequest
    ): Response<OrderApiResponse>
    
    /**
     * Get order details
     * GET request to get_op_tborder.php
     * 
     * @param orderId Order number
     * @return Response containing order details
     */
    @GET("get_op_tborder.php")
    suspend fun getOrderDetails(
        @Query("noorder") orderId: String
    ): Response<OrderItemsResponse>
    
    /**
     * Sends the same required noorder query as getOrderDetails and decodes into the same
     * OrderItemsResponse, so both detail screens can share one parser; only the script differs.
     * orderId is non-null, so the parameter is always present in the URL.
     */
    @GET("get_op_tbpending.php")
    suspend fun getPendingOrderDetails(
        @Query("noorder") orderId: String
    ): Response<OrderItemsResponse>
    
    /**
     * Get histori order endpoint
     * POST request to get_histori_order_api.php
     * 
     * @param request Histori filter request data
     * @return Response containing histori orders
     */
    @POST("get_histori_order_api.php")
    suspend fun getHistoriOrders(
        @Body request: HistoriFilterRequest
    ): Response<HistoriOrderApiResponse>

    /**
     * Returns the same HistoriOrderApiResponse as getHistoriOrders, so code that shows history can
     * take either result. The filter type differs, though: HO2ListFilterRequest instead of
     * HistoriFilterRequest. Changing the response model changes both endpoints at once.
     */
    @POST("ho2list.php")
    suspend fun getHistoriOrdersByArea(
        @Body request: HO2ListFilterRequest
    ): Response<HistoriOrderApiResponse>

    /**
     * Posts an UpdateCheckRequest as the body. The caller gets the UpdateApiResponse only when the
     * status is successful; otherwise the body is null and the details sit in errorBody.
     */
    @POST("mysolve_update.php")
    suspend fun checkForUpdatesNew(
        @Body request: UpdateCheckRequest
    ): Response<UpdateApiResponse>
    
    /**
     * Get piutang endpoint
     * GET request to get_piutang_api.php
     * 
     * @param noCustomer Customer number
     * @param sort Optional sort parameter
     * @return Response containing piutang data
     */
    @GET("get_piutang_api.php")
    suspend fun getPiutang(
        @Query("noCustomer") noCustomer: String,
        @Query("sort") sort: String? = null
    ): Response<PiutangApiResponse>

    /**
     * Get sales users endpoint
     * POST request to get_sales_users.php
     * 
     * @param request Map sent as request body
     * @return Response containing sales users list
     */
    @POST("get_sales_users.php")
    suspend fun getSalesUsers(
        @Body request: Map<String, String> = emptyMap()
    ): Response<SalesUserResponse>

    /**
     * Takes no parameters, so every caller gets the same list from get_pending_orders.php. It
     * decodes into the otorisasi PendingOrderResponse, a different model from the orderpending one
     * returned by getPendingOrdersComplete.
     */
    @GET("get_pending_orders.php")
    suspend fun getPendingOrders(): Response<PendingOrderResponse>

    /**
     * sales_id is required and always appended as a query parameter. An empty string is still sent
     * as an empty value rather than being dropped.
     */
    @GET("get_pending_order_complete.php")
    suspend fun getPendingOrdersComplete(
        @Query("sales_id") salesId: String
    ): Response<OrderPendingResponse>

    /**
     * Form-encoded, so both values go out as URL-encoded fields and not as a JSON body. order_ids
     * is a single string, so the caller must serialize the whole id list into it before calling.
     * The server interprets action; this method passes it through unchanged.
     */
    @FormUrlEncoded
    @POST("process_otorisasi.php")
    suspend fun processOtorisasi(
        @Field("action") action: String,
        @Field("order_ids") orderIdsJson: String
    ): Response<OtorisasiResponse>

    /**
     * The report request goes in the POST body, while submitAbsensi sends form fields. Switching
     * one of them to the other encoding would change how the server receives the values.
     */
    @POST("get_absensi_report.php")
    suspend fun getAbsensiReport(
        @Body request: AbsensiReportRequest
    ): Response<AbsensiReportResponse>

    /**
     * Each omset endpoint below pairs its own request type with its own response type. Changing
     * one script's payload touches only its pair of models.
     */
    @POST("get_omset_koord_clean.php")
    suspend fun getOmsetKoord(
        @Body request: OmsetKoordRequest
    ): Response<OmsetKoordResponse>

    /**
     * This is the "all" counterpart of getOmsetKoord. It uses separate OmsetKoordAllRequest and
     * OmsetKoordAllResponse types, so the two shapes can differ without affecting each other.
     */
    @POST("get_omset_koord_all.php")
    suspend fun getOmsetKoordAll(
        @Body request: OmsetKoordAllRequest
    ): Response<OmsetKoordAllResponse>

    /**
     * Posts an OmsetSpvRequest body and decodes an OmsetSpvResponse. It stays independent of the
     * "all" variant below.
     */
    @POST("get_omset_spv.php")
    suspend fun getOmsetSpv(
        @Body request: OmsetSpvRequest
    ): Response<OmsetSpvResponse>

    /**
     * The "all" variant for spv, again with its own request and response pair.
     */
    @POST("get_omset_spv_all.php")
    suspend fun getOmsetSpvAll(
        @Body request: OmsetSpvAllRequest
    ): Response<OmsetSpvAllResponse>

    /**
     * This and getOmsetAreaV2 call different scripts with different models. Callers pick one path,
     * and the responses cannot be swapped.
     */
    @POST("get_omset_area_clean.php")
    suspend fun getOmsetArea(
        @Body request: OmsetAreaRequest
    ): Response<OmsetAreaResponse>

    /**
     * Uses the V2 request and response types. Its fields do not have to match getOmsetArea.
     */
    @POST("get_omset_area_v2.php")
    suspend fun getOmsetAreaV2(
        @Body request: OmsetAreaV2Request
    ): Response<OmsetAreaV2Response>

    /**
     * Principal omset data. The separate report endpoint below uses its own OmsetPrincipalReport
     * types.
     */
    @POST("get_omset_principal.php")
    suspend fun getOmsetPrincipal(
        @Body request: OmsetPrincipalRequest
    ): Response<OmsetPrincipalResponse>

    /**
     * Posts the validation request and returns UserAccessValidationResponse. A non-success HTTP
     * status arrives as a Response with a null body, not as an exception.
     */
    @POST("validate_user.php")
    suspend fun validateUserAccess(
        @Body request: UserAccessValidationRequest
    ): Response<UserAccessValidationResponse>

    /**
     * Summary call; getCallEfektifDetails fetches the detail rows with its own request type.
     */
    @POST("get_call_efektif.php")
    suspend fun getCallEfektif(
        @Body request: CallEfektifRequest
    ): Response<CallEfektifApiResponse>

    /**
     * Detail counterpart of getCallEfektif. The request and response are separate
     * CallEfektifDetail types.
     */
    @POST("get_call_efektif_details.php")
    suspend fun getCallEfektifDetails(
        @Body request: CallEfektifDetailRequest
    ): Response<CallEfektifDetailApiResponse>

    /**
     * Report form of principal omset, decoded into OmsetPrincipalReportResponse.
     */
    @POST("get_omset_principal_report.php")
    suspend fun getOmsetPrincipalReport(
        @Body request: OmsetPrincipalReportRequest
    ): Response<OmsetPrincipalReportResponse>

    /**
     * No parameters; it fetches whatever mysolve_reminder.php returns as ReminderApiResponse.
     */
    @GET("mysolve_reminder.php")
    suspend fun getLatestReminder(): Response<ReminderApiResponse>

    /**
     * Sends the price change as a POST body and returns UpdatePriceResponse. The result of the
     * change has to be read from the response body.
     */
    @POST("update_barang_price.php")
    suspend fun updateBarangPrice(
        @Body request: UpdatePriceRequest
    ): Response<UpdatePriceResponse>

    /**
     * nobrg is required and sent as a query parameter; the result decodes into
     * BarangDetailResponse.
     */
    @GET("get_barang_buy_price.php")
    suspend fun getBarangBuyPrice(
        @Query("nobrg") nobrg: String
    ): Response<BarangDetailResponse>


    /**
     * Get feature toggle status
     * GET request to feature_toggle.php
     * 
     * @return Response containing current toggle status
     */
    @GET("feature_toggle.php")
    suspend fun getFeatureToggles(): Response<FeatureTogglesResponse>

    /**
     * Uses the same feature_toggle.php path as getFeatureToggles, but with POST and a body, so the
     * script tells reading from updating by HTTP method. Renaming the path means changing both
     * methods.
     */
    @POST("feature_toggle.php")
    suspend fun updateFeatureToggle(
        @Body request: FeatureToggleUpdateRequest
    ): Response<FeatureToggleUpdateResponse>

    /**
     * Paging follows getCustomers: q, limit and offset are optional and dropped when null. Passing
     * total_only sends that flag to the script alongside the other values.
     */
    @GET("get_historibarang_pelanggan.php")
    suspend fun getHistoriBarangPelanggan(
        @Query("q") query: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("total_only") totalOnly: Int? = null
    ): Response<HistoriBarangPelangganApiResponse>

    /**
     * Same paging parameters as getHistoriBarangPelanggan, plus a required noCustomer that is
     * always sent.
     */
    @GET("get_historibarang_barang.php")
    suspend fun getHistoriBarangBarang(
        @Query("noCustomer") noCustomer: String,
        @Query("q") query: String? = null,
        @Query("limit") limit: Int? = null,
        @Query("offset") offset: Int? = null,
        @Query("total_only") totalOnly: Int? = null
    ): Response<HistoriBarangApiResponse>

    /**
     * Shares LastUpdateResponse with getLastUpdateHistori, so one model decodes both timestamp
     * replies.
     */
    @GET("omset_lastupdate.php")
    suspend fun getLastUpdateOmset(): Response<LastUpdateResponse>

    /**
     * History counterpart of getLastUpdateOmset, with the same response type and no parameters.
     */
    @GET("histori_lastupdate.php")
    suspend fun getLastUpdateHistori(): Response<LastUpdateResponse>

    /**
     * Get home menu configuration per role
     * POST request to get_menu_config.php
     */
    @POST("get_menu_config.php")
    suspend fun getMenuConfig(
        @Body request: RoleRequest
    ): Response<HomeMenuApiResponse>

    /**
     * Get omset data endpoint
     * POST request to get_omset_api.php
     *
     * @param request Username request body
     * @return Response containing omset data
     */
    @POST("get_omset_api.php")
    suspend fun getOmset(
        @Body request: UsernameRequest
    ): Response<OmsetApiResponse>
}
