package ybad;

import org.json.JSONObject;

/**
 * A template request: its JSON and its type (1 is parsed on the calling thread).
 */
public class TemplateRequest {
    private final JSONObject json;
    private final int type;

    public TemplateRequest(JSONObject json, int type) {
        this.json = json;
        this.type = type;
    }

    public JSONObject getJson() {
        return json;
    }

    public int getType() {
        return type;
    }
}
