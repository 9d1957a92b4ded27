/*
 * Supplies a target Size, delivering it through the given continuation.
 */
package view.size;

import kotlin.coroutines.Continuation;

import coil.size.Size;

public interface SizeResolver {

    Object resolve(Continuation<? super Size> continuation);

}
