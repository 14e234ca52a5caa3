package cache

/**
 * Where a chat runtime keeps its recordings and synthesized audio: one directory per user and
 * feature, recomputed on each call.
 */
interface CacheDirProvider {
    fun getDirectory(): String
}
