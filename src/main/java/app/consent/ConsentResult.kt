/*
 * A sealed consent result whose subclasses carry an optional message.
 */
package app.consent

sealed class ConsentResult(@JvmField val message: String?) {
    class ErrorResult(message: String) : ConsentResult(null)
    class MessageResult(message: String?) : ConsentResult(message)
}
