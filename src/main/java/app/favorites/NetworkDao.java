/*
 * Declares data access for NetworkTrackData entries: a Flow of all rows plus suspending insert and
 * delete calls.
 */
package app.favorites;

import app.models.NetworkTrackData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface NetworkDao {
    Object delete(NetworkTrackData networkTrackData, Continuation<? super Unit> continuation);

    Flow getAll();

    Object insert(NetworkTrackData networkTrackData, Continuation<? super Unit> continuation);
}
