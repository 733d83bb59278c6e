package o

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Observable

/** The IM component's paged request (ImComponent.loadPage); its address is hidden. */
interface ImService {

    @GET
    fun loadPage(@Url url: String, @Query("page") page: Long): Observable<ApiResponse<String>>
}
