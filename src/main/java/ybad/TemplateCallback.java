package ybad;

/**
 * Receives a parsed template.
 */
public interface TemplateCallback {
    void onResult(TemplateResult result);
}
