package room;

/**
 * Declared on CacheDatabase; nothing reads tags through it yet, so it has no queries.
 */
public interface TagDao {
}
