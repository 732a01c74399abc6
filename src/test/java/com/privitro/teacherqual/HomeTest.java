/*
 * Robolectric tests of MainActivity's home screen against the stub server. Before each test the
 * activity is built, and the test waits until the home course list has a third row, which shows
 * that the home data has arrived. Tests click views by id or by row and then check the started
 * intent, the page path in its webUrl extra, toasts, dialogs or saved preferences. page strips
 * HOST from webUrl. loaded opens a WebActivity type with an intent and reports what its WebView
 * loaded. pull runs a refresh by calling SwipeRefreshLayout's listener directly.
 */
package com.privitro.teacherqual;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.privitro.teacherqual.activity.MainActivity;
import com.privitro.teacherqual.activity.catalog.CatalogCartActivity;
import com.privitro.teacherqual.activity.catalog.FreeClassActivity;
import com.privitro.teacherqual.activity.target.ExamTargetActivity;
import com.privitro.teacherqual.activity.web.WebActivity;
import com.privitro.teacherqual.dialog.ChooseAddressDialog;
import com.privitro.teacherqual.util.PreferencesUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

public class HomeTest extends AppTest {

    /**
     * Location picking asks for these three permissions: with all granted the province dialog
     * opens, and with all denied a toast answers.
     */
    private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    private MainActivity activity;
    private View screen;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.getWindow().getDecorView();
        // Row index 2 is only non-null once at least three course rows are laid out.
        waitFor(() -> row(R.id.recycler_home_class, 2) != null);
    }

    private Intent click(int id) {
        // This gives the intent that the click started, or null when it started nothing.
        return click(activity.findViewById(id));
    }

    private View row(int recycler, int position) {
        // getChildAt counts only the rows laid out in the RecyclerView, so a row that is off
        // screen or not yet drawn gives null.
        return ((RecyclerView) activity.findViewById(recycler)).getChildAt(position);
    }

    private static String page(Intent intent) {
        return intent.getStringExtra("webUrl").substring(HOST.length());
    }

    private static String loaded(Class<? extends WebActivity> type, Intent intent) {
        WebActivity web = Robolectric.buildActivity(type, intent).setup().get();
        // This is the last URL the WebView was asked to load.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Ends a pull to refresh, as SwipeRefreshLayout does. */
    private void pull() throws Exception {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // Refreshing is set to true first, so the wait below passes only after the activity's
        // refresh handling has turned it off.
        refresh.setRefreshing(true);
        // mListener is a private field of SwipeRefreshLayout, so it is reached by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void homeLoads() {
        assertEquals("江苏", text(screen, R.id.tv_location));
        assertEquals("小学教资|南师大", text(screen, R.id.tv_porgect));
        View paid = row(R.id.recycler_home_class, 0), free = row(R.id.recycler_home_class, 1);
        // text gives "" for a hidden view, so the joined string also checks what is hidden: on the
        // paid row the buy text adds nothing, and on the free row the price adds nothing.
        assertEquals("￥199.00326人买过", text(paid, R.id.textView9) + text(paid, R.id.tv_buy) + text(paid, R.id.textView8));
        assertEquals("立即购买", text(free, R.id.textView9) + text(free, R.id.tv_buy));
        // The paid row shows four labels in its flex layout.
        assertEquals(4, ((FlexboxLayout) paid.findViewById(R.id.flex_label)).getChildCount());
        assertEquals("报名公告", text(row(R.id.recycler_test_msg, 0), R.id.tv_test_msg_title));
    }

    @Test
    public void pullToRefreshChecksTheVersion() throws Exception {
        pull();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button of the version dialog starts an intent whose data is the download
        // page under HOST.
        assertEquals(HOST + "page/download", click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)).getDataString());
    }

    @Test
    public void provinceChoiceFollowsToTheMajors() {
        // The permissions are granted before the click, so the province dialog opens without any
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        click(R.id.tv_location);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseAddressDialog);
        tap(dialog(), "浙江");
        RecyclerView majors = activity.findViewById(R.id.recycler_home_major);
        // Picking 浙江 reloads the majors to a single item, updates the location label and saves
        // province id "2" under "province_id".
        waitFor(() -> majors.getAdapter().getItemCount() == 1);
        assertEquals("浙江", text(screen, R.id.tv_location));
        assertEquals("2", PreferencesUtils.getSharePreStr(activity, "province_id"));
    }

    @Test
    public void provinceRefusedWithoutPermissions() {
        click(R.id.tv_location);
        // -1 is PackageManager.PERMISSION_DENIED; the request code is taken from the activity's
        // last permission request.
        int denied = -1, code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The activity's callback is called directly, with every permission denied.
        activity.onRequestPermissionsResult(code, PERMISSIONS, new int[]{denied, denied, denied});
        waitFor(() -> "需要获取您的位置信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void majorsFoldAndOpen() {
        RecyclerView majors = activity.findViewById(R.id.recycler_home_major);
        // Folded, the majors show four rows and the button reads "展开"; unfolded they show six and
        // it reads "收起".
        waitFor(() -> majors.getChildCount() == 4);
        click(R.id.tv_spread);
        waitFor(() -> majors.getChildCount() == 6 && text(screen, R.id.tv_spread).equals("收起"));
        click(R.id.tv_spread);
        waitFor(() -> majors.getChildCount() == 4 && text(screen, R.id.tv_spread).equals("展开"));
        // The first major opens "page/c1".
        assertEquals("page/c1", page(click(majors.getChildAt(0))));
    }

    @Test
    public void firstShortcutsOpenTheirPages() {
        // Shortcut 1 starts FreeClassActivity, and shortcuts 2 and 3 open web pages.
        assertEquals(FreeClassActivity.class.getName(), click(row(R.id.recycler_home_sort, 1)).getComponent().getClassName());
        assertEquals("page/score", page(click(row(R.id.recycler_home_sort, 2))));
        assertEquals("page/guide", page(click(row(R.id.recycler_home_sort, 3))));
        // FreeClassActivity is built on its own: its list holds the free goods g2 and not the paid
        // g1, which shows that the fragment sent free=1.
        View free = Robolectric.buildActivity(FreeClassActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("g2", tap(free, "面试体验　￥0.00").getStringExtra("goods_id"));
        assertNull(find(free, "小学笔试　￥199.00"));
    }

    @Test
    public void courseLinksSwitchToTheCoursesTab() {
        // The activity is rebuilt on each pass, so each entry point starts from the home tab:
        // shortcut row 0 when i is 0, tv_all_class when i is 1, and tv_all_recomm_class when i is
        // 2.
        for (int i = 0; i < 3; i++) {
            start();
            click(i == 0 ? row(R.id.recycler_home_sort, 0) : activity.findViewById(i == 1 ? R.id.tv_all_class : R.id.tv_all_recomm_class));
            assertEquals("g1", tap(screen, "小学笔试　￥199.00").getStringExtra("goods_id"));
        }
    }

    @Test
    public void secondShortcutsOpenTheirPages() {
        // The second shortcut row opens these pages in this order.
        String[] pages = {"page/time", "page/entrance", "page/subjects", "page/admission"};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], page(click(row(R.id.recycler_home_sort2, i))));
        }
    }

    @Test
    public void examTargetIsSavedAndShownAtRefresh() throws Exception {
        // The click on the exam-target label gives the intent that the target activity is built
        // from.
        ExamTargetActivity targets = Robolectric.buildActivity(ExamTargetActivity.class, click(R.id.tv_porgect)).setup().get();
        tap(targets.getWindow().getDecorView(), "初中教资|浙师大");
        // Tapping a target finishes the target activity.
        waitFor(targets::isFinishing);
        // The label is checked after a pull, so the check covers the home data reloaded after the
        // target was set.
        pull();
        assertEquals("初中教资|浙师大", text(screen, R.id.tv_porgect));
    }

    @Test
    public void weChatAreaOpensTheMiniProgram() {
        click(R.id.rl_add_us);
        tap(dialog(), "打开小程序");
        // Under Robolectric the dialog's open button ends in the toast "请先安装微信".
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineIconsOpenTheOnlinePage() {
        // Both online icons load the same page.
        assertEquals(HOST + "page/online", loaded(WebActivity.class, click(R.id.img_online)));
        assertEquals(HOST + "page/online", loaded(WebActivity.class, click(R.id.img_online_msg)));
    }

    @Test
    public void pagesOpenOnlyAfterTheHomeData() throws Exception {
        // With the server stopped before the build, the home request fails, and every link below
        // that needs home data starts nothing.
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(click(R.id.tv_search_edu));
        assertNull(click(R.id.tv_all_project));
        assertNull(click(row(R.id.recycler_home_sort, 2)));
        assertNull(click(row(R.id.recycler_home_sort, 3)));
        assertNull(click(row(R.id.recycler_home_sort2, 0)));
        // A new server on the same port plus a pull brings the home data back, after which the
        // search link opens "page/colleges".
        server = new StubServer(8090);
        pull();
        waitFor(() -> click(R.id.tv_search_edu) != null);
        assertEquals("page/colleges", page(click(R.id.tv_search_edu)));
    }

    @Test
    public void allProjectsOpensTheEntrancePage() {
        // CatalogCartActivity loads the entrance page from the intent that tv_all_project starts.
        assertEquals(HOST + "page/entrance", loaded(CatalogCartActivity.class, click(R.id.tv_all_project)));
    }

    @Test
    public void coursesOpenTheirDetail() {
        // A click on the whole row opens g1, on the buy button of row 1 opens g2, and on
        // recommended row 2 opens g3.
        assertEquals("g1", click(row(R.id.recycler_home_class, 0)).getStringExtra("goods_id"));
        assertEquals("g2", click(row(R.id.recycler_home_class, 1).findViewById(R.id.tv_buy)).getStringExtra("goods_id"));
        assertEquals("g3", click(row(R.id.recycler_home_recomm_class, 2)).getStringExtra("goods_id"));
    }

    @Test
    public void newsOpensItsPage() {
        // The second news row opens "page/news2".
        assertEquals("page/news2", page(click(row(R.id.recycler_test_msg, 1))));
    }

    @Test
    public void bannerOpensByFlag() {
        // The banner's first child is a ViewPager2, and its pages are the children of the
        // RecyclerView inside it.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) activity.findViewById(R.id.banner_view)).getChildAt(0);
        RecyclerView.LayoutManager pages = ((RecyclerView) pager.getChildAt(0)).getLayoutManager();
        waitFor(() -> pages.findViewByPosition(0) != null);
        assertEquals("g1", click(pages.findViewByPosition(0)).getStringExtra("goods_id"));
        // Passing false jumps without animation, so the page is laid out once the looper idles.
        pager.setCurrentItem(1, false);
        waitFor(() -> pages.findViewByPosition(1) != null);
        // Page 0 opens goods g1, page 1 opens the notice page, and page 2 ends in the toast.
        assertEquals("page/notice", page(click(pages.findViewByPosition(1))));
        pager.setCurrentItem(2, false);
        waitFor(() -> pages.findViewByPosition(2) != null);
        click(pages.findViewByPosition(2));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }
}
