/*
 * Unchecked exception adding nothing to RuntimeException, so callers need not declare it.
 */
package unnamed;

public class NewsException extends RuntimeException {
}
