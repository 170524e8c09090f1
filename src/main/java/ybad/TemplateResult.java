package ybad;

import org.json.JSONObject;

/**
 * A parsed template: the template with the diff laid over it, the creative and the ad size.
 */
public class TemplateResult {
    public final JSONObject template;
    public final JSONObject creative;
    public final int width;
    public final int height;

    public TemplateResult(JSONObject template, JSONObject creative, int width, int height) {
        this.template = template;
        this.creative = creative;
        this.width = width;
        this.height = height;
    }
}
