/*
 * Plain JUnit tests outside the Robolectric runner. One builds a single recording proxy for the
 * servlet context, request and session and for six listener interfaces, then wraps it in every
 * servlet event type. It hands listener and event to each static default method and requires that
 * none of them called the proxy. The other test pins two generated resource constants.
 */
package com.zallador.talsec.security;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.*;
import javax.servlet.http.*;

import org.junit.Test;

/** Plain JUnit: javax.* classes don't load inside Robolectric's sandbox */
public class ServletDefaultsAndRTest {

    @Test
    public void defaultsTouchNeitherListenerNorEvent() {
        List<String> calls = new ArrayList<>();
        // Each call on the proxy, in any of its roles, is logged by name and answered with null,
        // so the list also catches calls made while the events are built.
        Object o = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ServletContext.class, ServletRequest.class,
                HttpSession.class, ServletRequestListener.class, ServletRequestAttributeListener.class,
                ServletContextAttributeListener.class, HttpSessionListener.class, HttpSessionAttributeListener.class,
                HttpSessionBindingListener.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        // All events take the same proxy as source, context, request or session, with name n and
        // value v.
        ServletRequestEvent re = new ServletRequestEvent((ServletContext) o, (ServletRequest) o);
        ServletRequestAttributeEvent rae = new ServletRequestAttributeEvent((ServletContext) o, (ServletRequest) o, "n", "v");
        ServletContextAttributeEvent cae = new ServletContextAttributeEvent((ServletContext) o, "n", "v");
        HttpSessionEvent se = new HttpSessionEvent((HttpSession) o);
        HttpSessionBindingEvent be = new HttpSessionBindingEvent((HttpSession) o, "n", "v");

        ServletRequestListenerDefaults.requestInitialized((ServletRequestListener) o, re);
        ServletRequestListenerDefaults.requestDestroyed((ServletRequestListener) o, re);
        ServletRequestAttributeListenerDefaults.attributeAdded((ServletRequestAttributeListener) o, rae);
        ServletRequestAttributeListenerDefaults.attributeRemoved((ServletRequestAttributeListener) o, rae);
        ServletRequestAttributeListenerDefaults.attributeReplaced((ServletRequestAttributeListener) o, rae);
        ServletContextAttributeListenerDefaults.attributeAdded((ServletContextAttributeListener) o, cae);
        ServletContextAttributeListenerDefaults.attributeRemoved((ServletContextAttributeListener) o, cae);
        ServletContextAttributeListenerDefaults.attributeReplaced((ServletContextAttributeListener) o, cae);
        HttpSessionListenerDefaults.sessionCreated((HttpSessionListener) o, se);
        HttpSessionListenerDefaults.sessionDestroyed((HttpSessionListener) o, se);
        HttpSessionAttributeListenerDefaults.attributeAdded((HttpSessionAttributeListener) o, be);
        HttpSessionAttributeListenerDefaults.attributeRemoved((HttpSessionAttributeListener) o, be);
        HttpSessionAttributeListenerDefaults.attributeReplaced((HttpSessionAttributeListener) o, be);
        HttpSessionBindingListenerDefaults.valueBound((HttpSessionBindingListener) o, be);
        HttpSessionBindingListenerDefaults.valueUnbound((HttpSessionBindingListener) o, be);
        // List.of() equals any empty list, so one recorded call fails the test and the message
        // shows that call's name.
        assertEquals(List.of(), calls);
    }

    @Test
    public void resourceConstantsKeepTheirValues() {
        // R fields are compile-time constants, so these asserts fail whenever resource generation
        // assigns other ids.
        assertEquals(2131099733, com.rw.geocap.R.color.colorPrimary);
        assertEquals(2130968663, androidx.lifecycle.extensions.R.attr.alpha);
    }
}
