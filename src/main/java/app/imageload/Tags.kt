package app.imageload

/**
 * Tags are keyed by class; EMPTY is a shared instance with no tags.
 */
data class Tags(
    val tags: Map<Class<*>, Any>,
) {

    companion object {

        /** An empty [Tags] instance. */
        val EMPTY = Tags(tags = emptyMap())
    }
}
