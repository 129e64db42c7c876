package api.result

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import axe.node.AxeMoshiProvider
import com.deque.mobile.moshi.TagsSetAdapter

/**
 * Factory to create the client to make api calls
 */
internal class ApiClient(url: String) {

    /**
     * The adapter is added before moshi is read, so TagsSetAdapter is part of the Moshi handed on.
     */
    private val retrofit: Retrofit.Builder = Retrofit.Builder()
        .c(url)
        .b(
            AxeMoshiProvider.instance.apply {
                addAdapters(
                    setOf(TagsSetAdapter())
                )
            }.moshi.let { MoshiConverterFactory.create(it) }
        )
        .a(ResultCallAdapterFactory())

    /**
     * Returns Any, so callers cast the service to clazz themselves.
     */
    fun createService(clazz: Class<*>): Any {
        // A new client is built from the configured builder for every service
        return retrofit.e().b(clazz)
    }
}
