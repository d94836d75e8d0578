/*
 * Holds three identifiers read once from a DeviceIdProvider at construction, and serialises them
 * to a JSON object that includes only the non-null ones.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;
import static com.zallador.talsec.security.StringDecoder.hexToBytes;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityReport {
  public static final String LABEL_A = decodeHexString("");
  public static final String LABEL_B = decodeHexString(hexToBytes(""));
  public static final String LABEL_C = decodeHexString(hexToBytes(""));

  public final String primary;
  public final String secondary;
  public final String tertiary;

  public SecurityReport(DeviceIdProvider deviceIdProvider) {
      // The values are read only here, so toJson always returns what the provider gave at
      // construction.
      this.primary = deviceIdProvider.getPrimary();
      this.secondary = deviceIdProvider.getSecondary();
      this.tertiary = deviceIdProvider.getTertiary();
  }

  public JSONObject toJson() throws JSONException {
      JSONObject json = new JSONObject();

      // A null field is left out entirely rather than written as a JSON null, so consumers must
      // treat a missing property as absent.
      if (primary != null) {
          json.put(decodeHexString(""), primary);
      }

      if (secondary != null) {
          json.put(decodeHexString(""), secondary);
      }

      if (tertiary != null) {
          json.put(decodeHexString(""), tertiary);
      }

      return json;
  }
}
