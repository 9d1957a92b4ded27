package radiodao;

/**
 * Access to the radio_languages table; nothing queries it yet, so it has no methods.
 */
public interface RadioLanguageDao {
}
