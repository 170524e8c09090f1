/*
 * Tests template parsing and the click trigger. TemplateHandler hands each request's result to its
 * callback: the request with AdSize is answered on the calling thread, the one without on an
 * ExecutorHolder thread, and JSON without template_Plugin gives null. ClickTrigger clicks through
 * the listener its ClickHost supplier returns, not the view's own.
 */
package ybad;

import static org.junit.Assert.*;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
public class TemplateClickTest {
    @Test
    public void templatesParsedInlineOrOnExecutor() throws Exception {
        List<Object[]> got = new CopyOnWriteArrayList<>();
        TemplateHandler h = new TemplateHandler();
        h.setCallback(r -> got.add(new Object[]{r, Thread.currentThread()}));
        // diff_template_Plugin overrides template_Plugin key by key: b goes from 2 to 3 and a
        // stays 1; AdSize 30 by 20 fills width and height.
        JSONObject j = new JSONObject("{template_Plugin:{a:1,b:2},diff_template_Plugin:{b:3},creative:{id:'c'},AdSize:{width:30,height:20}}");
        h.handleRequest(new TemplateRequest(j, 1));
        TemplateResult r = (TemplateResult) got.get(0)[0];
        assertSame(Thread.currentThread(), got.get(0)[1]);
        assertEquals("{\"a\":1,\"b\":3}", r.template.toString());
        assertEquals("c", r.creative.get("id"));
        assertEquals(30 * 20, r.width * r.height);
        j.remove("AdSize");
        h.handleRequest(new TemplateRequest(j, 2));
        h.handleRequest(new TemplateRequest(new JSONObject("{diff_template_Plugin:{}}"), 2));
        h.handleRequest(new TemplateRequest(new JSONObject(), 1));
        // Waiting on a task queued on the same executor serves as a barrier only if it runs tasks
        // in submission order.
        CountDownLatch done = new CountDownLatch(1);
        ExecutorHolder.get().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(4, got.size());
        // Two requests lack template_Plugin and give null; the other off-thread result has no
        // AdSize, so width and height are 0.
        assertEquals(2, got.stream().filter(g -> g[0] == null).count());
        Object[] noSize = got.stream().skip(1).filter(g -> g[0] != null).findFirst().get();
        assertNotSame(Thread.currentThread(), noSize[1]);
        assertEquals(0, ((TemplateResult) noSize[0]).width + ((TemplateResult) noSize[0]).height);
    }

    @Test
    public void triggerClicksThroughDynamicListener() {
        View v = new View(RuntimeEnvironment.getApplication());
        // The view's own listener fails the test, so the one click must come from the listener the
        // supplier returns.
        v.setOnClickListener(x -> fail());
        int[] clicks = {0};
        View.OnClickListener l = x -> clicks[0]++;
        new ClickTrigger(new ClickHost(v, () -> l)).onTrigger();
        assertEquals(1, clicks[0]);
    }
}
