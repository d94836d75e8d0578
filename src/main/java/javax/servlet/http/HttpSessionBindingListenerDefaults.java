package javax.servlet.http;

/**
 * This class holds the default implementations for the API
 * of {@link HttpSessionBindingListener}.
 */
public final class HttpSessionBindingListenerDefaults {

    /**
     * Performs default processing when an object is bound to a session.
     *
     * @param thiz the listener
     * @param hsbe the session binding event
     */
    public static void valueBound(HttpSessionBindingListener thiz,
                                  HttpSessionBindingEvent hsbe) {
    }

    /**
     * Performs default processing when an object is unbound from a HTTP session.
     *
     * @param thiz the listener
     * @param hsbe the session binding event
     */
    public static void valueUnbound(HttpSessionBindingListener thiz,
                                    HttpSessionBindingEvent hsbe) {
    }
}
