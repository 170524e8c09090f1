package ybad;

/**
 * Takes template requests and hands their results to a callback.
 */
public interface TemplateListener {
    void setCallback(TemplateCallback callback);

    void handleRequest(TemplateRequest request);
}
