package app.util.result

/**
 * A [Result] variant representing a failed operation, wrapping the exception which caused the
 * failure.
 */
class Failure<T>(val finalException: Throwable) : Result<T>()
