package base;

import java.io.Serializable;

/**
 * Superclass of the data classes; Serializable so they can travel in Intents.
 */
public class BaseEntity implements Serializable {
}
