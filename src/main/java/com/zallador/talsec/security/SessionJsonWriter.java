package com.zallador.talsec.security;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallador.talsec_security.security.runner.RunnerSession;

public class SessionJsonWriter {

    public static final String KEY_START = StringDecoder.decodeHexString("");
    public static final String KEY_END = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    public SessionJsonWriter() {
    }

    /**
     * Function that creates JSONObject from the session start and end time
     *
     * @param session instance of RunnerSession class
     * @return JSONObject obtained from session start and end data
     * @throws JSONException exception thrown when a value can't be put into the JSONObject
     */
    public JSONObject toJson(RunnerSession session) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (session == null) {
            return jsonObject;
        }
        RunnerSession.Timing timing = session.getTiming();
        if (timing != null){
            jsonObject.put(StringDecoder.decodeHexString(""), timing.getStart());
            jsonObject.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), timing.getEnd());
        }
        return jsonObject;
    }
}
