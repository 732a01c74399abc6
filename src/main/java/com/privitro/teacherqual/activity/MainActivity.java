/*
 * Hosts the main screen's two tabs in one container and switches them by hiding one fragment and
 * showing the other, so each keeps its state. Taps on the two tab labels and any ChangeIndexEvent
 * posted on EventBus drive the switch; the event always selects the courses tab. appVersion checks
 * for a newer release and offers its download link, and toWxProgram launches the mini program. The
 * static activity field lets other classes, such as BannerHomeAdapter, reach these methods.
 */
package com.privitro.teacherqual.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.VersionBean;
import com.privitro.teacherqual.common.base.BaseActivity;
import com.privitro.teacherqual.common.base.BaseSubscriber;
import com.privitro.teacherqual.event.ChangeIndexEvent;
import com.privitro.teacherqual.fragment.ClassFragment;
import com.privitro.teacherqual.fragment.HomeFragment;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The start: the home tab and the courses tab. */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and never cleared; it points at the most recently created instance.
     */
    public static MainActivity activity;
    /**
     * Index 0 is home and index 1 is courses; setIndex relies on exactly these two slots.
     */
    private final Fragment[] fragments = {new HomeFragment(), new ClassFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Both fragments are added once and the second is hidden, so home shows first and later
        // switches only change visibility.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[0]).add(R.id.fl_content, fragments[1]).hide(fragments[1]).commit();
        findViewById(R.id.tv_tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(0);
            }
        });
        findViewById(R.id.tv_tab_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex(1);
            }
        });
        // Registered once the views are set up, so a ChangeIndexEvent can switch tabs straight
        // away; onDestroy unregisters it before the activity goes.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds the other slot as 1 - index: with index 1 it hides fragments[0] and shows
     * fragments[1]. Only 0 and 1 are valid.
     */
    private void setIndex(int index) {
        getSupportFragmentManager().beginTransaction().hide(fragments[1 - index]).show(fragments[index]).commit();
    }

    /**
     * Whatever the event carries, it selects the courses tab.
     */
    @Subscribe
    public void onEvent(ChangeIndexEvent event) {
        setIndex(1);
    }

    /** Asks the server for the latest version and offers its download when it is newer than this one. */
    public void appVersion() {
        // The request carries only the user's student_id and token.
        Map<String, String> map = QualApp.get().getUserInfoModel().toParams();
        getHttpService().appVersion(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<VersionBean>>() {
            @Override
            protected void onDoNext(BasicModel<VersionBean> model) {
                VersionBean version = model.getData();
                try {
                    // The dialog is built only when the server's version is newer than this
                    // package's versionName; if the package cannot be found, the check ends
                    // quietly.
                    if (!isNewer(version.getVersion(), getPackageManager().getPackageInfo(getPackageName(), 0).versionName)) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                new AlertDialog.Builder(MainActivity.this).setTitle("发现新版本 " + version.getVersion())
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The download URL opens in whichever app handles ACTION_VIEW for
                                // it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownload_url())));
                            }
                        }).show();
            }
        });
    }

    /** Compares dotted versions part by part, as numbers. */
    static boolean isNewer(String latest, String current) {
        // Splits on a literal dot and walks as many places as the longer version has, padding the
        // shorter one with zeros. For "1.10" against "1.9.3" it compares 1 with 1, then 10 with 9,
        // and returns true. For "2.0" against "2" every place ends equal, so it returns false. A
        // non-numeric part makes parseInt throw NumberFormatException, which this method does not
        // catch.
        String[] a = latest.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** Opens the mini program in WeChat; where WeChat is missing, the SDK refuses and a toast says so. */
    public void toWxProgram() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = getString(R.string.wx_program_name);
        // The mini program's user name and the app id come from string resources, and a new API
        // object is made on each call.
        if (!WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id)).sendReq(req)) {
            ToastText("请先安装微信");
        }
    }
}
