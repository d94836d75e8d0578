package javax.servlet.http;

/**
 * This class holds the default implementations for the API
 * of {@link HttpSessionListener}.
 */
public final class HttpSessionListenerDefaults {

    /**
     * Performs default processing when a session is created.
     *
     * @param thiz the listener
     * @param hse  the session event
     */
    public static void sessionCreated(HttpSessionListener thiz,
                                      HttpSessionEvent hse) {
    }

    /**
     * Performs default processing when a session is destroyed.
     *
     * @param thiz the listener
     * @param hse  the session event
     */
    public static void sessionDestroyed(HttpSessionListener thiz,
                                        HttpSessionEvent hse) {
    }
}
