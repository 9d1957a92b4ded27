package app.data.room;

/**
 * Access to the remote_keys table; nothing calls it yet, so it has no methods.
 */
public interface RemoteKeysDao {
}
