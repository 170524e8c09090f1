package ybad;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Lays the diff template's keys over the template and reads the ad size.
 */
public class TemplateParser {
    private final JSONObject template;
    private final JSONObject creative;
    private final JSONObject adSize;
    private final JSONObject diffTemplate;

    public TemplateParser(JSONObject template, JSONObject creative, JSONObject adSize, JSONObject diffTemplate) {
        this.template = template;
        this.creative = creative;
        this.adSize = adSize;
        this.diffTemplate = diffTemplate;
    }

    public TemplateResult parse() throws JSONException {
        Iterator<String> keys = diffTemplate.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            template.put(key, diffTemplate.get(key));
        }
        // adSize is null when the request has no AdSize.
        int width = adSize == null ? 0 : adSize.optInt("width");
        int height = adSize == null ? 0 : adSize.optInt("height");
        return new TemplateResult(template, creative, width, height);
    }
}
