/*
 * Holds the outcome of a successful load: the drawable, its request, where the data came from, the
 * cache keys and two flags. equals and hashCode compare all seven fields, so two results are equal
 * only when every field matches.
 */
package app.imageload

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

class SuccessResult(
    private val drawable: Drawable,
    private val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult() {

    override fun getDrawable(): Drawable = drawable
    override fun getRequest(): ImageRequest = request

    /**
     * Reference identity short-circuits; otherwise every field must be equal, including both
     * nullable cache keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult && this.drawable == other.drawable &&
                this.request == other.request &&
                this.dataSource == other.dataSource &&
                this.memoryCacheKey == other.memoryCacheKey &&
                this.diskCacheKey == other.diskCacheKey &&
                this.isSampled == other.isSampled &&
                this.isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * The same seven fields are folded in with a multiplier of 31, and a null key adds 0, which
     * keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
