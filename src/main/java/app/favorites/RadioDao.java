/*
 * Declares data access for RadioData entries: a Flow of all rows, plus suspending insert and
 * delete calls.
 */
package app.favorites;

import app.models.RadioData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface RadioDao {
    Object delete(RadioData radioData, Continuation<? super Unit> continuation);

    Flow getAll();

    Object insert(RadioData radioData, Continuation<? super Unit> continuation);
}
