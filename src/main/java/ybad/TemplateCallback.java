package ybad;

/**
 * Receives a parsed template, or null when the request's templates are missing or malformed.
 */
public interface TemplateCallback {
    void onResult(TemplateResult result);
}
