package storage

/**
 * Gives the directory where a chat keeps its recorded and synthesized audio.
 */
interface CacheDirProvider {
    fun cacheDirPath(): String
}
