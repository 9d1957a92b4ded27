/*
 * Declares data access for TrackData entries: a Flow of all rows plus suspending insert and delete
 * calls.
 */
package app.favorites;

import app.models.TrackData;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

public interface PodcastDao {

    Flow getAll();

    Object delete(TrackData podcast, Continuation<? super Unit> continuation);

    Object insert(TrackData card, Continuation<? super Unit> continuation);
}
