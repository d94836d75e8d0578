package javax.servlet;

/**
 * This class holds the default implementations for the API
 * of {@link ServletRequestAttributeListener}.
 */
public final class ServletRequestAttributeListenerDefaults {

    /**
     * Performs default processing when an attribute has been added to a servlet request.
     *
     * @param thiz the listener
     * @param srae the servlet request attribute event
     */
    public static void attributeAdded(ServletRequestAttributeListener thiz,
                                      ServletRequestAttributeEvent srae) {
    }

    /**
     * Performs default processing when an attribute has been removed from a
     * servlet request.
     *
     * @param thiz the listener
     * @param srae the servlet request attribute event
     */
    public static void attributeRemoved(ServletRequestAttributeListener thiz,
                                        ServletRequestAttributeEvent srae) {
    }

    /**
     * Performs default processing when an attribute has been replaced in a
     * servlet request.
     *
     * @param thiz the listener
     * @param srae the servlet request attribute event
     */
    public static void attributeReplaced(ServletRequestAttributeListener thiz,
                                         ServletRequestAttributeEvent srae) {
    }
}
