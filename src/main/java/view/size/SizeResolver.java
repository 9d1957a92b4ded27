package view.size;

import async.Continuation2;

import coil.size.d_2;

public interface SizeResolver {

    /**
     * The continuation receives the size once it has been resolved.
     */
    Object resolve(Continuation2<? super d_2> continuation);

}
