package cachedao;

/**
 * Handed to StatsRepository by AppComponent; no caller uses a query on it yet, so it has none.
 */
public interface StatsDao {
}
