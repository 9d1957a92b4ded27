package radiodao;

/**
 * Access to the genres table; nothing queries it yet, so it has no methods.
 */
public interface GenreDao {
}
