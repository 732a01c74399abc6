package com.privitro.teacherqual;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.privitro.teacherqual.activity.MainActivity;
import com.privitro.teacherqual.activity.catalog.CatalogCartActivity;
import com.privitro.teacherqual.activity.catalog.FreeClassActivity;
import com.privitro.teacherqual.activity.detail.ClassDetailActivity;
import com.privitro.teacherqual.activity.target.ExamTargetActivity;
import com.privitro.teacherqual.activity.web.WebActivity;
import com.privitro.teacherqual.dialog.ChooseAddressDialog;
import com.privitro.teacherqual.dialog.WxProgramDialog;
import com.privitro.teacherqual.util.PreferencesUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

public class HomeTest extends AppTest {

    private MainActivity activity;

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView classes = activity.findViewById(R.id.recycler_home_class);
        waitFor(() -> classes.getChildCount() == 3);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int recycler, int position) {
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(position);
    }

    /** Pulls to refresh, as SwipeRefreshLayout does at the end of a pull. */
    private void pull() throws Exception {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void homeLoads() throws InterruptedException {
        start();
        assertEquals("江苏", text(R.id.tv_location));
        assertEquals("小学教师资格|南京师范大学", text(R.id.tv_porgect));
        View paid = row(R.id.recycler_home_class, 0), free = row(R.id.recycler_home_class, 1);
        assertEquals("￥199.00", ((TextView) paid.findViewById(R.id.textView9)).getText().toString());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_buy).getVisibility());
        assertEquals(3, ((FlexboxLayout) paid.findViewById(R.id.flex_label)).getChildCount());
        assertEquals("326人买过", ((TextView) paid.findViewById(R.id.textView8)).getText().toString());
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_buy).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.textView9).getVisibility());
        assertEquals("报名公告", ((TextView) row(R.id.recycler_test_msg, 0).findViewById(R.id.tv_test_msg_title)).getText().toString());
    }

    @Test
    public void pullToRefreshChecksTheVersion() throws Exception {
        start();
        pull();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(HOST + "page/download", click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)).getDataString());
    }

    @Test
    public void examTargetIsSavedAndShownAtRefresh() throws Exception {
        start();
        Intent intent = click(activity.findViewById(R.id.tv_porgect));
        assertEquals(ExamTargetActivity.class.getName(), intent.getComponent().getClassName());
        ExamTargetActivity targets = Robolectric.buildActivity(ExamTargetActivity.class, intent).setup().get();
        waitFor(() -> find(targets.getWindow().getDecorView(), "初中教师资格|浙江师范大学") != null);
        find(targets.getWindow().getDecorView(), "初中教师资格|浙江师范大学").performClick();
        waitFor(targets::isFinishing);
        pull();
        assertEquals("初中教师资格|浙江师范大学", text(R.id.tv_porgect));
    }

    @Test
    public void provinceChoiceFollowsToTheMajors() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        start();
        activity.findViewById(R.id.tv_location).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseAddressDialog);
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> find(list, "浙江") != null);
        find(list, "浙江").performClick();
        RecyclerView majors = activity.findViewById(R.id.recycler_home_major);
        waitFor(() -> majors.getAdapter().getItemCount() == 1);
        assertEquals("浙江", text(R.id.tv_location));
        assertEquals("2", PreferencesUtils.getSharePreStr(app, "province_id"));
    }

    @Test
    public void provinceRefusedWithoutPermissions() throws InterruptedException {
        start();
        activity.findViewById(R.id.tv_location).performClick();
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> "需要获取您的位置信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void majorsFoldAndOpen() throws InterruptedException {
        start();
        RecyclerView majors = activity.findViewById(R.id.recycler_home_major);
        waitFor(() -> majors.getAdapter() != null && majors.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.tv_spread).performClick();
        waitFor(() -> majors.getAdapter().getItemCount() == 6 && text(R.id.tv_spread).equals("收起"));
        activity.findViewById(R.id.tv_spread).performClick();
        waitFor(() -> majors.getAdapter().getItemCount() == 4 && text(R.id.tv_spread).equals("展开"));
        assertEquals(HOST + "page/c1", click(majors.getChildAt(0)).getStringExtra("webUrl"));
    }

    @Test
    public void firstShortcutsOpenTheirPages() throws InterruptedException {
        start();
        assertEquals(FreeClassActivity.class.getName(), click(row(R.id.recycler_home_sort, 1)).getComponent().getClassName());
        assertEquals(HOST + "page/score", click(row(R.id.recycler_home_sort, 2)).getStringExtra("webUrl"));
        assertEquals(HOST + "page/guide", click(row(R.id.recycler_home_sort, 3)).getStringExtra("webUrl"));
        FreeClassActivity free = Robolectric.buildActivity(FreeClassActivity.class).setup().get();
        waitFor(() -> find(free.getWindow().getDecorView(), "面试体验课　￥0.00") != null);
        assertNull(find(free.getWindow().getDecorView(), "小学教资笔试　￥199.00"));
    }

    @Test
    public void courseLinksSwitchToTheCoursesTab() throws InterruptedException {
        for (int id : new int[]{R.id.tv_all_class, R.id.tv_all_recomm_class}) {
            start();
            activity.findViewById(id).performClick();
            View screen = activity.getWindow().getDecorView();
            waitFor(() -> find(screen, "小学教资笔试　￥199.00") != null);
            assertEquals("g1", click(find(screen, "小学教资笔试　￥199.00")).getStringExtra("goods_id"));
        }
        start();
        row(R.id.recycler_home_sort, 0).performClick();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().get(1).isHidden());
    }

    @Test
    public void secondShortcutsOpenTheirPages() throws InterruptedException {
        start();
        String[] pages = {"time", "entrance", "subjects", "admission"};
        for (int i = 0; i < 4; i++) {
            assertEquals(HOST + "page/" + pages[i], click(row(R.id.recycler_home_sort2, i)).getStringExtra("webUrl"));
        }
    }

    @Test
    public void weChatAreaOpensTheMiniProgram() throws InterruptedException {
        start();
        activity.findViewById(R.id.rl_add_us).performClick();
        WxProgramDialog dialog = (WxProgramDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineIconsOpenTheOnlinePage() throws InterruptedException {
        start();
        for (int id : new int[]{R.id.img_online, R.id.img_online_msg}) {
            WebActivity web = Robolectric.buildActivity(WebActivity.class, click(activity.findViewById(id))).setup().get();
            assertEquals(HOST + "page/online", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void searchOpensOnlyAfterTheHomeData() throws Exception {
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(click(activity.findViewById(R.id.tv_search_edu)));
        server = new StubServer(8090);
        pull();
        assertEquals(HOST + "page/colleges", click(activity.findViewById(R.id.tv_search_edu)).getStringExtra("webUrl"));
    }

    @Test
    public void allProjectsOpensTheEntrancePage() throws InterruptedException {
        start();
        Intent intent = click(activity.findViewById(R.id.tv_all_project));
        CatalogCartActivity cart = Robolectric.buildActivity(CatalogCartActivity.class, intent).setup().get();
        assertEquals(HOST + "page/entrance", shadowOf((WebView) cart.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void coursesOpenTheirDetail() throws InterruptedException {
        start();
        assertEquals("g1", click(row(R.id.recycler_home_class, 0)).getStringExtra("goods_id"));
        assertEquals("g2", click(row(R.id.recycler_home_class, 1).findViewById(R.id.tv_buy)).getStringExtra("goods_id"));
        assertEquals("g3", click(row(R.id.recycler_home_recomm_class, 2)).getStringExtra("goods_id"));
        assertEquals(ClassDetailActivity.class.getName(), click(row(R.id.recycler_home_class, 2)).getComponent().getClassName());
    }

    @Test
    public void newsOpensItsPage() throws InterruptedException {
        start();
        assertEquals(HOST + "page/news2", click(row(R.id.recycler_test_msg, 1)).getStringExtra("webUrl"));
    }

    @Test
    public void bannerOpensByFlag() throws InterruptedException {
        start();
        ViewPager2 pager = (ViewPager2) ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(0);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        assertEquals("g1", click(pages.getChildAt(0)).getStringExtra("goods_id"));
        pager.setCurrentItem(1, false);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(1) != null);
        assertEquals(HOST + "page/notice", click(pages.getLayoutManager().findViewByPosition(1)).getStringExtra("webUrl"));
        pager.setCurrentItem(2, false);
        waitFor(() -> pages.getLayoutManager().findViewByPosition(2) != null);
        click(pages.getLayoutManager().findViewByPosition(2));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
