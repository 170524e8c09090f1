/*
 * Turns a template request's JSON into a TemplateResult and passes it to the callback. Requests of
 * type 1 are parsed inline; all others run as a TemplateTask on the ExecutorHolder executor. The
 * callback must be set through setCallback before any request arrives.
 */
package ybad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Template事件监听类
 */
public class TemplateHandler implements TemplateListener {
    public TemplateCallback callback;

    /**
     * 处理模板数据方法
     */
    public static void handleRequestStatic(TemplateHandler handler, final TemplateRequest request) {
        handler.parseTemplate(request);
    }

    /**
     * 解析模板数据方法
     */
    public final void parseTemplate(final TemplateRequest request) {
        try {
            JSONObject jsonObj = request.getJson();
            // optString returns "" for a missing key, and new JSONObject("") throws JSONException,
            // so a missing or malformed template_Plugin or diff_template_Plugin ends parsing with
            // a null result.
            JSONObject templateJsonObj = new JSONObject(jsonObj.optString("template_Plugin"));
            // creative and AdSize use optJSONObject, so a missing key reaches TemplateParser as
            // null instead of ending the parse.
            JSONObject creativeJsonObj = jsonObj.optJSONObject("creative");
            JSONObject adSizeJsonObj = jsonObj.optJSONObject("AdSize");
            JSONObject diffTemplateJsonObj = new JSONObject(jsonObj.optString("diff_template_Plugin"));

            TemplateResult result = new TemplateParser(templateJsonObj, creativeJsonObj, adSizeJsonObj, diffTemplateJsonObj).parse();
            callback.onResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error the callback still runs, with null, so it always gets an answer for
            // this failure.
            callback.onResult(null);
        }
    }

    @Override
    public void setCallback(TemplateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleRequest(TemplateRequest request) {
        // Type 1 runs on the caller's thread, so the callback fires before handleRequest returns.
        if (request.getType() == 1) {
            parseTemplate(request);
        } else {
            ExecutorHolder.get().execute(new TemplateTask(this,request));
        }
    }
}
