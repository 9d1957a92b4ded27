/*
 * Offers in-place helpers for mutable collections: adding from any iterable, removing predicate
 * matches and popping the last list element. Lists without random access are filtered through
 * removeWhen's iterator. Random-access lists are compacted instead by shifting kept elements
 * forward and trimming the tail.
 */
package app.collections

import java.util.NoSuchElementException

fun <T> MutableCollection<in T>.addAllTo(elements: Iterable<T>) {
  // A Collection goes through a single addAll call; other iterables are added one element at a
  // time.
  if (elements is Collection<T>) {
    addAll(elements)
  } else {
    for (element in elements) add(element)
  }
}

/** Removes every element whose predicate result equals [predicateResult]; returns whether anything was removed. */
fun <T> removeWhen(iterable: MutableIterable<T>, predicate: (T) -> Boolean, predicateResult: Boolean): Boolean {
  var result = false
  val iterator = iterable.iterator()
  while (iterator.hasNext()) {
    if (predicate(iterator.next()) == predicateResult) {
      iterator.remove()
      result = true
    }
  }
  return result
}

fun <T> MutableList<T>.removeMatchingInPlace(predicate: (T) -> Boolean) {
  if (this !is RandomAccess) removeWhen(this, predicate, true)
  else {
    var writeIndex = 0
    for (readIndex in 0..lastIndex) {
      val element = this[readIndex]
      if (predicate(element)) continue
      if (writeIndex != readIndex) this[writeIndex] = element
      writeIndex++
    }
    // The tail is removed from the end, so no element shifts. Example: [1,2,3,4] minus evens keeps
    // 1 and 3, writeIndex ends at 2, and indices 3 then 2 are removed.
    if (writeIndex < size) for (index in lastIndex downTo writeIndex) removeAt(index)
  }
}

fun <T> ArrayList<T>.removeLastElement(): T {
  if (this.isEmpty()) throw NoSuchElementException("List is empty.")
  else return this.removeAt(this.lastIndex)
}
