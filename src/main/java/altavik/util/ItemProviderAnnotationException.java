/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package altavik.util;

public class ItemProviderAnnotationException extends RuntimeException {
    public ItemProviderAnnotationException(String message) {
        super(message);
    }
}
