package javax.servlet.http;

/**
 * This class holds the default implementations for the API
 * of {@link HttpSessionAttributeListener}.
 */
public final class HttpSessionAttributeListenerDefaults {

    /**
     * Performs default processing when an attribute has been added to a session.
     *
     * @param thiz the listener
     * @param hsbe the session binding event
     */
    public static void attributeAdded(HttpSessionAttributeListener thiz,
                                      HttpSessionBindingEvent hsbe) {
    }

    /**
     * Performs default processing when an attribute has been removed from a
     * session.
     *
     * @param thiz the listener
     * @param hsbe the session binding event
     */
    public static void attributeRemoved(HttpSessionAttributeListener thiz,
                                        HttpSessionBindingEvent hsbe) {
    }

    /**
     * Performs default processing when an attribute has been replaced in a
     * session.
     *
     * @param thiz the listener
     * @param hsbe the session binding event
     */
    public static void attributeReplaced(HttpSessionAttributeListener thiz,
                                         HttpSessionBindingEvent hsbe) {
    }
}
