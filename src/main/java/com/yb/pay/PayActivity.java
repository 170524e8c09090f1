/*
 * Payment picker screen. onCreate reads the goods id, name and price from the launching intent
 * into a GoodsInfo, shows the price beside a struck-through value of twice that price, and scales
 * the panel to the screen's short side. onClick switches between the Alipay and WeChat H5 pay
 * types by swapping the selected icon. On confirm it starts payment through PayManager, and it can
 * also open the user agreement or close after trying an optional host hook by reflection. WeChat
 * H5 is preselected, so confirm always has a pay type.
 */
package com.yb.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.UnclockSplashManager;
import com.yb.adsdk.polyutils.EnumUtil.PayType;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ybad.GoodsInfo;
import ybad.PayManager;

public class PayActivity extends Activity implements View.OnClickListener {
    View closeButton;
    View panelView;
    ImageView aliPayIcon;
    ImageView wxPayIcon;
    /**
     * Set to WeChatH5 in onCreate and changed only by the two pay buttons.
     */
    PayType selectedPayType;
    GoodsInfo goodsInfo;
    /**
     * Screen sides in pixels; shortSide drives the panel scale, and both stay 0 if the window
     * service is unavailable.
     */
    int shortSide;
    int longSide;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnAliPay) {
            // Each pay button sets pay_btn_s on its own icon and pay_btn_n on the other, so
            // exactly one looks selected.
            aliPayIcon.setImageResource(R.drawable.pay_btn_s);
            wxPayIcon.setImageResource(R.drawable.pay_btn_n);
            selectedPayType = PayType.AliPayH5;
        } else if (id == R.id.btnWxPay) {
            aliPayIcon.setImageResource(R.drawable.pay_btn_n);
            wxPayIcon.setImageResource(R.drawable.pay_btn_s);
            selectedPayType = PayType.WeChatH5;
        } else if (id == R.id.btnConfirm) {
            try {
                // IsPay runs before payment starts; an exception from either call is printed and
                // skips finish, so the screen stays open.
                UnclockSplashManager.IsPay();
                PayManager.startPay(selectedPayType, goodsInfo);
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.agreement) {
            Uri uri = Uri.parse(InitManager.USER_AGREEMENT_URL);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The agreement viewer is started from the Unity player activity, not from this one.
            SDKBridge.getUnityPlayerActivity().startActivity(intent);
        } else if (id == R.id.btn_close) {
            try {
                // The hook class may be absent; that and the other reflection failures are only
                // logged, and the close still happens afterwards.
                Class<?> hc = Class.forName("com.mobbanana.host.HCompat");
                Method m = hc.getMethod("payBtnClose");
                // The target is null because payBtnClose is invoked as a static method.
                m.invoke(null);
                LogUtil.d("h--关闭调用反射方法","com.mobbanana.host.HCompat::payBtnClose");

            } catch (ClassNotFoundException e) {
                LogUtil.d("h--com.mobbanana.host.HCompat::payBtnClose方法不存在");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            finish();
            // Passing 0, 0 removes the close animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, which is why the content is set
        // only after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yl_activity_pay);

        closeButton = findViewById(R.id.btn_close);
        panelView = findViewById(R.id.yl_pay_panel);
        aliPayIcon = findViewById(R.id.bg_xuanze_ali);
        wxPayIcon = findViewById(R.id.bg_xuanze_wx);
        wxPayIcon.setImageResource(R.drawable.pay_btn_s);
        selectedPayType = PayType.WeChatH5;
        TextView goodsName = findViewById(R.id.yl_text_goods_name);
        TextView goodsPrice = findViewById(R.id.yl_text_goods_price);
        TextView goodsHighPrice = findViewById(R.id.yl_text_goods_high_price);
        goodsHighPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Intent intent = getIntent();

        String goodsId = intent.getStringExtra("goods_id");
        String vGoodsName = intent.getStringExtra("goods_name");
        String vGoodsPrice = intent.getStringExtra("goods_price");
        // goods_price must be a numeric string; a missing or non-numeric value throws here and
        // onCreate fails. Example: "6" gives 12.0 for the struck-through text.
        double vHighPrice = Double.parseDouble(vGoodsPrice) * 2.0;

        goodsInfo = new GoodsInfo();
        goodsInfo.setGoodsId(goodsId);
        goodsInfo.setGoodsName(vGoodsName);
        // Payment keeps the original price string; only the display uses the doubled value.
        goodsInfo.setGoodsPrice(vGoodsPrice);

        goodsName.setText(intent.getStringExtra("goods_name"));
        goodsPrice.setText("¥" + vGoodsPrice);
        goodsHighPrice.setText(String.valueOf(vHighPrice));

        //判断横竖屏幕
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Picks the short side in either orientation: 1080x2340 and 2340x1080 both give
            // shortSide 1080.
            if (widthPixels > heightPixels) {
                longSide = widthPixels;
                shortSide = heightPixels;
            } else {
                shortSide = widthPixels;
                longSide = heightPixels;
            }
        }

        //缩放面板
        float dp = UIUtils.px2dip(this, shortSide);
        // The panel is sized for a 420 dp short side, so a 360 dp screen scales it to 360/420 ≈
        // 0.857 and wider screens scale it above 1.
        float scale = dp / 420;
        panelView.setScaleX(scale);
        panelView.setScaleY(scale);
    }
}
