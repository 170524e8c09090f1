/*
 * Clickable text span that, on click, starts an ACTION_VIEW intent for one URL picked by linkIndex
 * from a links array, and draws its text blue with any shadow layer cleared.
 */
package com.yb.adsdk.polyactivity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class PrivacyLinkSpan extends ClickableSpan {
    final PermissionsActivity hostActivity;
    final String[] links;
    final int linkIndex;

    PrivacyLinkSpan(PermissionsActivity hostActivity,String[] links,int index) {
        this.hostActivity = hostActivity;
        this.links = links;
        linkIndex = index;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // linkIndex must be inside links, e.g. index 2 needs three entries, or the click throws
        // ArrayIndexOutOfBoundsException; the constructor does not check it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[linkIndex]));
        hostActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(Color.BLUE);
        ds.clearShadowLayer();
    }
}
