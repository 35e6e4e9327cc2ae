package com.kymjs.rxvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the HTTP client library's request params: the JSON body and the headers of one POST.
public class HttpParams {
    private String jsonParams;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void putJsonParams(String json) { jsonParams = json; }
    public String getJsonParams() { return jsonParams; }
    public void putHeaders(String name, String value) { headers.put(name, value); }
    public Map<String, String> getHeaders() { return headers; }
}
