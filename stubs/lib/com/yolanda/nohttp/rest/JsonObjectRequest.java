/* Stand-in for NoHttp's JsonObjectRequest: a request whose answer is an org.json JSONObject. */
package com.yolanda.nohttp.rest;

import org.json.JSONObject;

public class JsonObjectRequest extends Request<JSONObject> {
    public JsonObjectRequest(String url) {
        super(url);
    }

    @Override
    public JSONObject parseResponse(String body) throws Exception {
        return new JSONObject(body);
    }
}
