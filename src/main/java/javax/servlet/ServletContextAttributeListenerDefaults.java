package javax.servlet;

/**
 * This class holds the default implementations for the API
 * of {@link ServletContextAttributeListener}.
 */
public final class ServletContextAttributeListenerDefaults {

    /**
     * Performs default processing when an attribute has been added to a
     * servlet context.
     *
     * @param thiz the listener
     * @param scae the servlet context attribute event
     */
    public static void attributeAdded(ServletContextAttributeListener thiz,
                                      ServletContextAttributeEvent scae) {
    }

    /**
     * Performs default processing when an attribute has been removed from a
     * servlet context.
     *
     * @param thiz the listener
     * @param scae the servlet context attribute event
     */
    public static void attributeRemoved(ServletContextAttributeListener thiz,
                                        ServletContextAttributeEvent scae) {
    }

    /**
     * Performs default processing when an attribute has been replaced in a
     * servlet context.
     *
     * @param thiz the listener
     * @param scae the servlet context attribute event
     */
    public static void attributeReplaced(ServletContextAttributeListener thiz,
                                         ServletContextAttributeEvent scae) {
    }
}
