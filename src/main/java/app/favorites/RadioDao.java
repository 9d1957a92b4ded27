package app.favorites;

import app.models.RadioData;

import coroutines.Continuation;

import flow.Flow;

import lang.Unit;

/**
 * Favorite radio stations; write methods complete through the given continuation.
 */
public interface RadioDao {
    Object delete(RadioData radioData, Continuation<? super Unit> continuation);

    Flow getAll();

    Object insert(RadioData radioData, Continuation<? super Unit> continuation);
}
