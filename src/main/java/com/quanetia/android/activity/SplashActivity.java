/*
 * Splash screen that inflates its layout, fades the root view with R.anim.alpha, and when the fade
 * ends decides where to go through navigateAfterSplash. Both that method and the skip button call
 * adHelper, so initAd must supply it before either can happen. setSplashBackground and
 * setAnimationDuration act on objects created in onCreate and only work after it.
 */
package com.quanetia.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetia.android.R;
import com.quanetia.android.listener.ActionCallback;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getName();
    private Handler handler = new Handler();
    private boolean adLoaded = false;
    private boolean hasAd = false;
    private Activity activity;
    /**
     * Type code passed to navigate along with productUrl; fallbackType goes with fallbackUrl.
     */
    private int primaryType = 0;
    private int fallbackType = 1;
    private int splashDuration = 6000;
    private Animation alphaAnimation;
    private LinearLayout splashBgLayout;
    private RelativeLayout productShowLayout;
    private ImageView productLogoView;
    private TextView productNameView;
    private TextView productUrlView;
    private Button skipButton;
    private String productUrl;
    private String fallbackUrl;
    ActionCallback adHelper;
    private View rootView;

    private void navigate(String url, int type) {
    }

    private boolean canShowAd() {
        return true;
    }

    public void startFadeAnimation() {
        alphaAnimation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.alpha);
        rootView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    public void setSplashBackground(int id) {
        if (splashBgLayout != null) {
            splashBgLayout.setBackgroundResource(id);
        }
    }

    public void initAd(Activity activity, ActionCallback adHelper) {
        this.activity = activity;
        this.adHelper = adHelper;
        ZKLog.debug(TAG, "initAd");
    }

    public void setAnimationDuration(Long durationMillis) {
        alphaAnimation.setDuration(durationMillis);
    }

    public void setAdLoaded(boolean loaded) {
        this.adLoaded = loaded;
    }

    public void initViews() {
        splashBgLayout = (LinearLayout) findViewById(R.id.splash_bg_layout);
        productShowLayout = (RelativeLayout) findViewById(R.id.product_show_layout);
        productLogoView = (ImageView) findViewById(R.id.product_logo_img);
        productNameView = (TextView) findViewById(R.id.product_name_txt);
        productUrlView = (TextView) findViewById(R.id.product_url_txt);
        skipButton = (Button) findViewById(R.id.skip_btn);
        skipButton.setOnClickListener(new SkipClickListener(this));
    }

    public void navigateAfterSplash() {
        // Without a loaded ad, the splash ends through adHelper and no URL is chosen.
        if (!adLoaded) {
            adHelper.onComplete();
            return;
        }

        String url;
        int type;

        // With an ad, canShowAd chooses between productUrl with primaryType and fallbackUrl with
        // fallbackType.
        if (hasAd) {
            // 有广告的情况
            if (!canShowAd()) {
                url = fallbackUrl;
                type = fallbackType;
            } else {
                url = productUrl;
                type = primaryType;
            }
        } else {
            // Without an ad, productUrl is used when it is non-empty and fallbackUrl next; when
            // both are empty the method returns without navigating or calling adHelper.
            if (CommonUtil.isEmpty(productUrl)) {
                if (CommonUtil.isEmpty(fallbackUrl)) {
                    return;
                }
                url = fallbackUrl;
                type = fallbackType;
            } else {
                url = productUrl;
                type = primaryType;
            }
        }

        navigate(url, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated by hand and kept in rootView so that startFadeAnimation can run the
        // fade on it.
        rootView = View.inflate(this, R.layout.activity_splash, null);
        setContentView(rootView);
        initViews();
        startFadeAnimation();
    }
}
