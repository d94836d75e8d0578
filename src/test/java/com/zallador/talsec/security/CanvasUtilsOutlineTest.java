/*
 * Checks that the statically imported helpers return working platform builders for the AdServices
 * data and request types. It also checks that two resource helpers reach the framework:
 * saveAttributeDataForStyleable records attribute sources on a view, and the GradientColor
 * styleable resolves a framework drawable's gradient. Each helper is shown to work by building an
 * object and reading one field back.
 */
package com.zallador.talsec.security;

import static androidx.transition.CanvasUtils$$ExternalSyntheticApiModelOutline0.*;
import static org.junit.Assert.*;

import android.adservices.common.AdTechIdentifier;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebTriggerParams;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CanvasUtilsOutlineTest {

    @Test
    public void adServicesBuildersMakeThePlatformCall() {
        Uri u = Uri.parse("https://a.test/x");
        AdTechIdentifier b = AdTechIdentifier.fromString("a.test");
        // Each builder gets the fields its build() requires, and the value read back shows that
        // the object came from that builder.
        assertEquals(u, newAdDataBuilder().setRenderUri(u).setMetadata("{}").build().getRenderUri());
        assertEquals("n", newCustomAudienceBuilder().setBuyer(b).setName("n").setDailyUpdateUri(u).setBiddingLogicUri(u)
                .build().getName());
        assertEquals(b, newLeaveCustomAudienceRequestBuilder().setBuyer(b).setName("n").build().getBuyer());
        assertEquals(List.of("k"), newTrustedBiddingDataBuilder().setTrustedBiddingUri(u).setTrustedBiddingKeys(List.of("k"))
                .build().getTrustedBiddingKeys());
        assertEquals(List.of(u), newDeletionRequestBuilder().setDomainUris(List.of(u)).build().getDomainUris());
        // Source and trigger params are built first because the registration request builders take
        // them as a list next to the destination Uri.
        WebSourceParams s = newWebSourceParamsBuilder(u).build();
        assertEquals(List.of(s), newWebSourceRegistrationRequestBuilder(List.of(s), u).build().getSourceParams());
        WebTriggerParams t = newWebTriggerParamsBuilder(u).build();
        assertEquals(u, newWebTriggerRegistrationRequestBuilder(List.of(t), u).build().getDestination());
        assertEquals("sdk", newGetTopicsRequestBuilder().setAdsSdkName("sdk").build().getAdsSdkName());
        // the platform builder itself rejects an empty list
        assertThrows(IllegalArgumentException.class, () -> newWebSourceRegistrationRequestBuilder(List.of(), u));
    }

    @Test
    public void saveAttributeDataForStyleableReachesTheView() {
        Context c = RuntimeEnvironment.getApplication();
        ViewPager2 v = new ViewPager2(c);
        int[] styleable = {android.R.attr.textSize};
        TypedArray a = c.obtainStyledAttributes(null, styleable, 0, android.R.style.TextAppearance);
        // The view records attribute sources only while this debug flag is on. The finally block
        // turns the flag off again and recycles the TypedArray, so later tests start from the
        // default state.
        View.sDebugViewAttributes = true;
        try {
            saveAttributeDataForStyleable(v, c, styleable, null, a, 0, android.R.style.TextAppearance);
            // textSize is mapped to the style resource its value came from.
            assertEquals(Map.of(android.R.attr.textSize, android.R.style.TextAppearance), v.getAttributeSourceResourceMap());
        } finally {
            View.sDebugViewAttributes = false;
            a.recycle();
        }
    }

    @Test
    public void gradientStyleableResolvesAGradientsAttributes() throws Exception {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        XmlResourceParser parser = r.getXml(android.R.drawable.progress_horizontal);
        // Advances the parser to the first gradient element, because obtainAttributes reads the
        // element the parser is on.
        while (!"gradient".equals(parser.getName())) {
            parser.next();
        }
        TypedArray gradient = r.obtainAttributes(parser, androidx.lifecycle.extensions.R.styleable.GradientColor);
        // The colour and centerY are compared with the values this framework drawable gives its
        // first gradient.
        assertEquals(0xff9d9e9d, gradient.getColor(androidx.lifecycle.extensions.R.styleable.GradientColor_android_startColor, 0));
        assertEquals(0.75f, gradient.getFloat(androidx.lifecycle.extensions.R.styleable.GradientColor_android_centerY, 0), 0);
    }
}
