/*
 * Wraps a read-only map from string keys to CacheValue and iterates it as key/value pairs.
 */
package app.imageload

import app.imageload.Parameters.CacheValue

data class Parameters(
    val entries: Map<String, CacheValue> = emptyMap(),
) : Iterable<Pair<String, CacheValue>> {

    class CacheValue constructor() {
        override fun toString() = "Entry(value=null, memoryCacheKey=null)"
        override fun hashCode() = 0
        /**
         * CacheValue holds no data, so every instance is equal to every other and hashes to 0.
         */
        override fun equals(other: Any?) = other is CacheValue
    }

    class Builder constructor(
        parameters: Parameters,
    ) {
        /**
         * The builder copies the entries, so later changes to map don't touch the source
         * Parameters.
         */
        val map = parameters.entries.toMutableMap()
    }

    override fun iterator(): Iterator<Pair<String, CacheValue>> {
        return entries.map { (key, value) -> key to value }.iterator()
    }

    companion object {
        val EMPTY = Parameters(emptyMap())
    }
}
