package javax.servlet;

/**
 * This class holds the default implementations for the API
 * of {@link ServletRequestListener}.
 */
public final class ServletRequestListenerDefaults {

    /**
     * Performs default processing when a servlet request is destroyed.
     *
     * @param thiz the listener
     * @param sre  the request event
     */
    public static void requestDestroyed(ServletRequestListener thiz,
                                        ServletRequestEvent sre) {
    }

    /**
     * Performs default processing when a servlet request is initialized.
     *
     * @param thiz the listener
     * @param sre  the servlet request event
     */
    public static void requestInitialized(ServletRequestListener thiz,
                                          ServletRequestEvent sre) {
    }
}
