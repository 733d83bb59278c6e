/*
 * Sends a cheer request for a chat group: cheer posts the given map as a JSON body to
 * api/chatgroup/cheer through ApiClient.launchRequest, which is handed the service interface and a
 * lambda that calls it.
 */
package app;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScopeKt;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ChatGroupRepository {
    public interface ChatGroupService {
        /**
         * Takes a Continuation last, the shape of a Kotlin suspend function, so Retrofit runs it
         * as a coroutine call.
         */
        @POST("api/chatgroup/cheer")
        @Headers("Content-Type: application/json")
        Object cheer(@Body Map<String, Object> params, Continuation<Object> continuation);
    }

    public static void cheer(Map<String, Object> params) {
        new o.DefaultErrorMapper<>();
        // The method returns void and each of the four Function1 arguments only returns Unit, so
        // no outcome reaches the caller; a new MainScope is created on every call.
        o.ApiClient.INSTANCE.launchRequest(
                ChatGroupService.class,
                (Function2<ChatGroupService, Continuation, Object>) (service, continuation) -> service.cheer(params, continuation), (Function1) it -> Unit.INSTANCE, (Function1) it -> Unit.INSTANCE, (Function1) it -> Unit.INSTANCE, (Function1) it -> Unit.INSTANCE, null, CoroutineScopeKt.MainScope(), "", (Class) o.DefaultErrorMapper.class, null, false);
    }
}
