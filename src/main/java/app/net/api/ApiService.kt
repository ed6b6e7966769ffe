/*
 * Declares the suspend HTTP endpoints that Retrofit turns into calls, each path relative to the
 * base URL chosen by host type. Three endpoints return the ApiResponse wrapper, while astroFortune
 * sends form fields and search sends query parameters, and both return their bean directly.
 */
package app.net.api

import com.dralania.mnbssd.ApiResponse
import com.seltatix.forecast.AstroFortuneBean
import com.seltatix.forecast.ConfigInfoBean
import com.seltatix.forecast.ConfigInfoRequest
import com.seltatix.forecast.FeedbackBean
import com.seltatix.forecast.GamesBean
import com.seltatix.forecast.ProtocolInfo
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiService {
    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun configInfoList(@Body body: ConfigInfoRequest): ApiResponse<ConfigInfoBean>

    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getProtocolConfig(): ApiResponse<List<ProtocolInfo>>

    @FormUrlEncoded
    @POST("astro/fortune")
    suspend fun astroFortune(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): AstroFortuneBean

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body body: FeedbackBean): ApiResponse<String>

    @GET("jzw/search")
    suspend fun search(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): GamesBean
}
