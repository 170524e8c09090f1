/*
 * Downloads a waterfall file and starts ad preloading through PolyManager. The download runs on a
 * new thread and writes the whole body to the app's files directory under the given name. Only
 * after that save does it hand the UTF-8 text to PolyManager on the UI thread.
 */
package ybad;

import android.app.Activity;

import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WaterFallLoader {
    /**
     * Fetches the waterfall JSON off the UI thread, saves it in the app's files, then builds the
     * agents from it on the UI thread.
     */
    public static void downloadWaterFallFile(Activity activity, String fileUrl, String fileName) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // The body is buffered whole in memory so the same bytes can be both saved to
                    // the file and decoded.
                    for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), fileName))) {
                    body.writeTo(out);
                }
                String json = new String(body.toByteArray(), StandardCharsets.UTF_8);
                activity.runOnUiThread(() -> PolyManager.getInstance().initAgentsFromJson(activity, json));
            } catch (IOException e) {
                LogUtil.e("downloadWaterFallFile failed: " + fileUrl, e);
                ErrorReporter.report("WaterFallLoader", "downloadWaterFallFile failed: " + fileUrl + " " + e);
            }
        }).start();
    }

    /**
     * Starts one load thread each for reward video, interstitial video and interstitial image ads.
     */
    public static void preloadAd(Activity activity) {
        PolyManager.getInstance().startLoadThread(EnumUtil.AdType.RewardVideo);
        PolyManager.getInstance().startLoadThread(EnumUtil.AdType.InterVideo);
        PolyManager.getInstance().startLoadThread(EnumUtil.AdType.InterImage);
    }
}
