package metadao;

/**
 * Handed to MainRepository by AppComponent; no caller uses a query on it yet, so it has none.
 */
public interface ListenerDao {
}
