/*
 * Returns a new insertion-ordered set with this set's elements followed by the added one.
 */
package app.collections

operator fun <T> Set<T>.plus(element: T): LinkedHashSet<T> {
  val result = LinkedHashSet<T>(CollectionCapacity.mapCapacity(this.size + 1))
  result.addAll(this)
  result.add(element)
  return result
}
