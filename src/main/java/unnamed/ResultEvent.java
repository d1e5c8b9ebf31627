package unnamed;

/**
 * The result that a ResultListener3 hears.
 */
public class ResultEvent {
}
