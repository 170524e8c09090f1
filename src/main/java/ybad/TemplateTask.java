/*
 * Runnable holding one handler and one request; whichever thread runs it passes both to
 * TemplateHandler.handleRequestStatic.
 */
package ybad;

/**
 * Parses one template request off the calling thread.
 */
public class TemplateTask implements Runnable {
    private final TemplateHandler handler;
    private final TemplateRequest request;

    public TemplateTask(TemplateHandler handler, TemplateRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        TemplateHandler.handleRequestStatic(handler, request);
    }
}
