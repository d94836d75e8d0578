/*
 * Extends the base report by taking the JSON built by the superclass and adding app info, session
 * state, the session itself, the stored results, the install id and one fixed entry. Up to four
 * optional entries follow, each written only when its condition holds. Serializers are created on
 * each call, so buildReport keeps no state between calls beyond the constructor's fields.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import com.zallador.talsec_security.security.runner.RunnerSession;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractReportBuilder extends BaseReport {

    public static final String  APP_INFO_KEY = hexToString("");
    public static final String  STATE_KEY = xor(hexToBytes(""));
    public static final String  SESSION_KEY = xor(hexToBytes(""));
    public static final String  RESULTS_KEY = xor(hexToBytes(""));
    public static final String  SUMMARY_KEY = xor(hexToBytes(""));
    public static final String  CONSTANT_KEY = xor(hexToBytes(""));
    public static final String  OPTIONAL_VALUE_KEY = xor(hexToBytes(""));
    public static final String  ADDITIONAL_VALUE_KEY = xor(hexToBytes(""));
    public static final String  CONDITIONAL_KEY = xor(hexToBytes(""));
    public static final String  CUSTOM_DATA_KEY = xor(hexToBytes(""));

    /**
     * Kept as well as being passed to the superclass constructor; buildReport reads the install
     * id, the instance id and the signature source from it.
     */
    public final AppInfo appInfo;
    public final RunnerSession session;
    public final ResultStore resultStore;
    public final String customData;

    public AbstractReportBuilder(AppInfo appInfo, RunnerSession session, ResultStore resultStore, String customData, boolean exceptSuspicious) {
        super(appInfo, exceptSuspicious);
        this.appInfo = appInfo;
        this.session = session;
        this.resultStore = resultStore;
        this.customData = customData;
    }

    @Override
    public JSONObject buildReport() throws JSONException {
        // Every key written below is added to the superclass object, and JSONObject.put replaces
        // any value the base already stored under the same key.
        JSONObject report = super.buildReport();

        final AppInfoSerializer appInfoSerializer = new AppInfoSerializer();
        report.put(hexToString(""), appInfoSerializer.serialize(appInfo));

        final StateSerializer stateSerializer = new StateSerializer();
        report.put(xor(hexToBytes("")), stateSerializer.serialize(this.session.getState()));

        final SessionJsonWriter sessionWriter = new SessionJsonWriter();
        report.put(xor(hexToBytes("")), sessionWriter.toJson(this.session));

        report.put(xor(hexToBytes("")), resultStore.toJson());

        report.put(xor(hexToBytes("")), this.appInfo.getInstallId());

        // Both key and value come from the decoder, so this entry is present in every report.
        report.put(xor(hexToBytes("")), xor(hexToBytes("")));

        // When the signature source has no optional value the key is left out rather than written
        // as null.
        if (this.appInfo.getSignatureSource().getOptionalValue() != null) {
            report.put(xor(hexToBytes("")), this.appInfo.getSignatureSource().getOptionalValue());
        }

        if (this.appInfo.getInstanceId() != null) {
            report.put(xor(hexToBytes("")), this.appInfo.getInstanceId());
        }

        // Written only when the decoded comparison holds and the decoded value is non-null.
        if (StringEquality.equalsDecoded("", xor(hexToBytes(""))) && xor(hexToBytes("")) != null) {
            report.put(xor(hexToBytes("")), xor(hexToBytes("")));
        }

        // customData is added only under the same kind of comparison and only when a non-null
        // value was given to the constructor.
        if (StringEquality.equalsDecoded("", xor(hexToBytes(""))) && this.customData != null) {
            report.put(xor(hexToBytes("")), this.customData);
        }

        return report;
    }
}
