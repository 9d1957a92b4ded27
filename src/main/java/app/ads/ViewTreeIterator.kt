/*
 * Yields every descendant of a view, but not the view itself, without recursion. It keeps a stack
 * of child sequences, and when the current one runs out, it resumes from the most recently pushed
 * group.
 */
package app.ads

import android.view.View
import android.view.ViewGroup

/** Traverses the view tree below the given view and emits every descendant. */
internal class ViewTreeIterator(view: View) : Iterator<View> {
    private var current: Iterator<View>
    private val stack = ArrayList<Sequence<View>>()

    init {
        stack.add(ViewSequence(view))
        check(stack.isNotEmpty()) { throw NoSuchElementException() }
        current = stack.removeLast().iterator()
    }

    override fun hasNext(): Boolean {
        if (current.hasNext().not() && stack.isNotEmpty()) {
            check(stack.isNotEmpty()) { throw NoSuchElementException() }
            current = stack.removeLast().iterator()
        }
        return current.hasNext()
    }

    override fun next(): View {
        if (!hasNext()) throw NoSuchElementException()
        val nextItem = current.next()
        // Only non-empty groups are pushed. For root children A (a1, a2) and B (b1), the order is
        // A, B, b1, a1, a2.
        if (nextItem is ViewGroup && nextItem.childCount > 0)
            stack.add(ViewSequence(nextItem))
        return nextItem
    }
}
