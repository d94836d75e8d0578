/*
 * Turns an X509Certificate into a JSONObject with seven entries: issuer and subject names, their
 * alternative names, their unique IDs, and the serial number. Alternative names become JSON arrays
 * holding each entry's list text, with an empty array when the certificate has none or reading
 * them throws. Unique IDs become strings with one character per bit, or null when absent.
 */
package com.zallador.talsec.security;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CertificateSerializer implements JsonWritable {

    public static final String ISSUER_NAME_KEY = StringDecoder.decodeHexString("");

    public static final String ISSUER_ALT_NAMES_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    public static final String ISSUER_UNIQUE_ID_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    public static final String SERIAL_NUMBER_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    public static final String SUBJECT_NAME_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    public static final String SUBJECT_ALT_NAMES_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    public static final String SUBJECT_UNIQUE_ID_KEY = StringDecoder.xorDecode(
            StringDecoder.hexToBytes(""));

    @SuppressWarnings("RedundantThrows")
    public JSONObject toJson(final X509Certificate certificate) throws JSONException {
        final JSONObject json = new JSONObject();

        json.put(StringDecoder.decodeHexString(""), certificate.getIssuerDN().getName());
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                issuerAltNamesJson(certificate));
        // In org.json, put with a null value removes the key, so a certificate without an issuer
        // or subject unique ID simply lacks that entry.
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                booleansToString(certificate.getIssuerUniqueID()));
        // The serial number goes in as a BigInteger object and is not converted to text here.
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                certificate.getSerialNumber());
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                certificate.getSubjectDN().getName());
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                subjectAltNamesJson(certificate));
        json.put(StringDecoder.xorDecode(
                StringDecoder.hexToBytes("")),
                booleansToString(certificate.getSubjectUniqueID()));

        return json;
    }

    /**
     * getIssuerAlternativeNames can throw a parsing exception; any exception is swallowed and an
     * empty array is returned, so a malformed extension does not make toJson fail.
     */
    public final JSONArray issuerAltNamesJson(X509Certificate certificate) {
        try {
            return listsToJsonArray(certificate.getIssuerAlternativeNames());
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public final JSONArray subjectAltNamesJson(X509Certificate certificate) {
        try {
            return listsToJsonArray(certificate.getSubjectAlternativeNames());
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /**
     * Example: {true, false, true} yields three characters, the true-string, the false-string,
     * then the true-string again; null input returns null and an empty array returns an empty
     * string.
     */
    public final String booleansToString(boolean[] booleans) {
        if (booleans == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (boolean bool: booleans) {
            if (bool) {
                builder.append(StringDecoder.decodeHexString(""));
            } else {
                builder.append(StringDecoder.decodeHexString(""));
            }
        }
        return builder.toString();
    }

    public final JSONArray listsToJsonArray(
            Collection<List<?>> altNames
    ) {
        JSONArray array = new JSONArray();

        // Null means the certificate has no such extension; each inner list, a type number
        // followed by a value, is stored as its toString text.
        if (altNames == null) return array;

        for (List<?> names: altNames) {
            array.put(names.toString());
        }

        return array;
    }
}
