/*
 * Pairs a value with its integer position as an immutable data class.
 */
package app.collections

data class IndexedValue<out T>(val index: Int, val value: T)
