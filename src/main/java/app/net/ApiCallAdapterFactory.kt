package app.net

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Registered after the RxJava factory. It adapts no return type of its own, so every type the
 * RxJava factory leaves (Call and suspend functions) goes on to Retrofit's default adapter.
 */
class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return null
    }
}
