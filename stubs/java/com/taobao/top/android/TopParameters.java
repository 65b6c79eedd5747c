/*
 * Stand-in for the Taobao TOP Android SDK (not served): the parameters of one API call, its method,
 * its application parameters and the fields asked for.
 */
package com.taobao.top.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopParameters {
    private String method;
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final List<String> fields = new ArrayList<String>();

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void addFields(String... names) {
        for (String name : names) {
            fields.add(name);
        }
    }

    /** The application parameters, with "fields" joined by commas when any were asked for. */
    public Map<String, String> getParams() {
        Map<String, String> all = new LinkedHashMap<String, String>(params);
        if (!fields.isEmpty()) {
            StringBuilder joined = new StringBuilder();
            for (String name : fields) {
                joined.append(joined.length() == 0 ? "" : ",").append(name);
            }
            all.put("fields", joined.toString());
        }
        return all;
    }
}
