/*
 * Waits for a view's size during pre-draw passes and hands the first size it finds to a suspended
 * coroutine continuation.
 */
package view.size;

import android.view.View;
import android.view.ViewTreeObserver;

import coil.size.d_2;
import coil.size.e_2;

import coroutine.ResumableContinuation;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final e_2<View> resolver;
    public final ViewTreeObserver observer;
    public final ResumableContinuation<d_2> continuation;
    public boolean resolved;

    public ViewPreDrawListener(e_2 resolver, ViewTreeObserver observer, kotlinx.coroutines.d_2 continuation) {
        this.resolver = resolver;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public boolean onPreDraw() {
        e_2<View> viewResolver = this.resolver;
        // A null size means the view is not yet measured, so this pass does nothing and a later
        // pass tries again.
        d_2 size = e_2.f(viewResolver);
        if (size != null) {
            e_2.e(viewResolver, observer, this);
            // Resume only once, even if further pre-draw passes report a size
            if (!resolved) {
                resolved = true;
                continuation.resumeWith(size);
            }
        }
        // Returning true lets the current draw go ahead whether or not a size was found.
        return true;
    }
}
