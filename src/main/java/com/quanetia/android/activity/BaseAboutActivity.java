package com.quanetia.android.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetia.android.R;
import com.quanetia.android.tool.ZKLog;

public class BaseAboutActivity extends Activity {
    public static final String TAG = BaseAboutActivity.class.getName();
    private TextView titleView;
    private TextView contentView;
    private TextView versionView;
    private TextView copyrightView;
    private ImageView iconView;
    private ImageView zkIconView;
    private RelativeLayout actionBar;
    private LinearLayout contentLayout;
    private TextView appNameView;
    private ImageButton backButton;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.about_title);
        contentView = (TextView) findViewById(R.id.about_content);
        iconView = (ImageView) findViewById(R.id.about_icon);
        versionView = (TextView) findViewById(R.id.about_tv_version);
        copyrightView = (TextView) findViewById(R.id.about_tv_copyRight);
        zkIconView = (ImageView) findViewById(R.id.iv_zk_icon);
        actionBar = (RelativeLayout) findViewById(R.id.about_actionbar);
        contentLayout = (LinearLayout) findViewById(R.id.about_content_layout);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        backButton = (ImageButton) findViewById(R.id.about_btn_back);
        backButton.setOnClickListener(new FinishClickListener(this));
    }

    private void setCopyright() {
        Time t = new Time();
        t.setToNow();
        copyrightView.setText("Copyright" + (char) 169 + t.year +
                " Examplesoft.All Right Reserved");
    }

    private void showVersion() {
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package with flags 0 only to read versionName, which is
            // shown with a leading space.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText(" " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and the version text keeps whatever the layout
            // set.
            ZKLog.logError(TAG, Log.getStackTraceString(e));
        }
    }

    public void showZkIcon() {
        zkIconView.setVisibility(View.VISIBLE);
        copyrightView.setVisibility(View.VISIBLE);
    }

    public void setActionBarBackground(int resId) {
        actionBar.setBackgroundResource(resId);
    }

    public void setTitleWithColor(int resId, int colorResId) {
        titleView.setText(resId);
        // colorResId is a color resource id resolved through getResources, not a raw color value.
        titleView.setTextColor(getResources().getColor(colorResId));
    }

    /**
     * Overrides Activity's setTitleColor to colour the layout's own title view instead; it also
     * takes a resource id.
     */
    @Override
    public void setTitleColor(int colorResId) {
        titleView.setTextColor(getResources().getColor(colorResId));
    }

    public void setIconBackground(int resId) {
        iconView.setBackgroundResource(resId);
    }

    public void setAppName(int resId) {
        appNameView.setText(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_about);

        initViews();

        showVersion();

        setCopyright();
    }
}
