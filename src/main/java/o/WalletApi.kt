package o

import com.galleza.lovemoons.bean.WalletDataBean
import com.galleza.lovemoons.bean.WalletStatusBean
import retrofit2.http.GET

interface WalletApi {
    @GET(value = "api/loosecoin/balance")
    suspend fun getBalance(): ApiResponse<WalletDataBean>

    @GET(value = "api/loosecoin/query_status")
    suspend fun queryStatus(): ApiResponse<WalletStatusBean>
}
