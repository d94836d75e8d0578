package com.zallador.talsec.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zallador.talsec_security.security.runner.RunnerSession;

public class AccessibilityReportBuilder extends AbstractReportBuilder {
    public final Set<String> accessibilityPackages;
    
    public static final String PACKAGES_KEY = StringDecoder.decodeHexString("");

    /**
     * Creates a report builder that adds the enabled accessibility packages to the report
     * 
     * @param appInfo instance of AppInfo object
     * @param session instance of class RunnerSession
     * @param store instance of store
     * @param accessibilityPackages set of strings accessibilityPackages
     * @param watcherMail string passed to the base builder
     * @param monitoringMode flag passed to the base builder
     */
    public AccessibilityReportBuilder(AppInfo appInfo, RunnerSession session, ResultStore store, Set<String> accessibilityPackages, String watcherMail, boolean monitoringMode) {
        super(appInfo, session, store, watcherMail, monitoringMode);
        this.accessibilityPackages = accessibilityPackages;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        JSONObject json = super.buildReport();
        if (accessibilityPackages == null){
            return json;
        }
        JSONArray packagesArray = new JSONArray();
        for (String packageName:accessibilityPackages){
            packagesArray.put(packageName);
        }
        json.put(StringDecoder.decodeHexString(""), packagesArray);
        return json;
    }

    /**
     * Returns the package names of the enabled accessibility services
     *
     * @param ctx Android Context
     * @return set of strings
     */
    public static Set<String> getEnabledAccessibilityPackages(Context ctx) {
        AccessibilityManager manager = (AccessibilityManager) ctx.getSystemService(
                StringDecoder.decodeHexString(""));

        if (manager == null) {
            return new HashSet<>();
        }

        List<AccessibilityServiceInfo> list = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (list == null || list.isEmpty()) {
            return new HashSet<>();
        }

        Set<String> result = new HashSet<>(list.size());
        for (AccessibilityServiceInfo service : list) {
            ResolveInfo info = service.getResolveInfo();
            ServiceInfo serviceInfo = info.serviceInfo;
            ApplicationInfo appInfo = serviceInfo.applicationInfo;
            result.add(appInfo.packageName);
        }
        return result;
    }

}
