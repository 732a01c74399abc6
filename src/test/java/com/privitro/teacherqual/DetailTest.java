/*
 * Robolectric tests of ClassDetailActivity against the stub server, driven by tapping visible
 * text. start builds the activity for a goods id and blocks until a named directory title is
 * shown. unfold also opens that directory and its section "第一节" so the lessons show. lesson
 * returns the row that holds a lesson's title, where the download box and the status text sit.
 */
package com.privitro.teacherqual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.privitro.teacherqual.activity.detail.ClassDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTest {

    private ClassDetailActivity activity;
    private View screen;

    private void start(String goodsId, String directory) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("goods_id", goodsId);
        activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        screen = activity.getWindow().getDecorView();
        // Waiting for a directory title makes sure the catalog reply has been drawn before any
        // tap.
        waitFor(() -> find(screen, directory) != null);
    }

    /** Opens the course and unfolds the directory down to its lessons. */
    private void unfold(String goodsId, String directory) {
        start(goodsId, directory);
        tap(screen, directory);
        tap(screen, "第一节");
    }

    private View lesson(String name) {
        waitFor(() -> find(screen, name) != null);
        // The title's parent is the lesson row; the per-row views are looked up from there.
        return (View) find(screen, name).getParent();
    }

    @Test
    public void catalogLoads() {
        start("g1", "第二章");
        assertEquals("小学笔试", text(screen, R.id.tv_title));
        assertEquals("综合素质", text(screen, R.id.tv_class_subject));
    }

    @Test
    public void rowsFoldAndUnfold() {
        // Folding works per level: tapping the section again hides its lessons, and tapping the
        // chapter then hides the section itself.
        unfold("g1", "第一章");
        assertNotNull(find(screen, "教育观"));
        tap(screen, "第一节");
        assertNull(find(screen, "教育观"));
        tap(screen, "第一章");
        assertNull(find(screen, "第一节"));
    }

    @Test
    public void changeSubjectReloadsTheTree() {
        start("g1", "第一章");
        click(activity.findViewById(R.id.tv_change_subject));
        // The second opening taps inside the view taken here, so the test passes only if the same
        // dialog is shown again.
        View dialog = dialog();
        // Picking a class type of the course marked at start reloads the tree, which then shows
        // "模拟卷".
        tap(dialog, "冲刺班");
        tap(screen, "模拟卷");
        click(activity.findViewById(R.id.tv_change_subject));
        // Tapping a course only refills the class types; the dialog closes on "精讲班", and the tree
        // then shows "教育基础".
        tap(dialog, "教育知识");
        tap(dialog, "精讲班");
        waitFor(() -> find(screen, "教育基础") != null);
        assertEquals("教育知识", text(screen, R.id.tv_class_subject));
    }

    @Test
    public void chosenLessonsAreSavedAsDownloads() {
        unfold("g1", "第一章");
        click(activity.findViewById(R.id.tv_down));
        click(lesson("教育观").findViewById(R.id.img_choose_down));
        ImageView box = lesson("教育观").findViewById(R.id.img_choose_down);
        // The box's drawable resource tells whether it is ticked.
        assertEquals(R.mipmap.ic_click_true, shadowOf(box.getDrawable()).getCreatedFromResId());
        // A second tap unticks 学生观, so at confirm only 教育观 is saved, as the status texts below
        // show.
        click(lesson("学生观").findViewById(R.id.img_choose_down));
        click(lesson("学生观").findViewById(R.id.img_choose_down));
        click(activity.findViewById(R.id.tv_confirm));
        assertEquals("已下载", text(lesson("教育观"), R.id.tv_item_style));
        assertEquals("", text(lesson("学生观"), R.id.tv_item_style));
        assertFalse(lesson("教育观").findViewById(R.id.img_choose_down).isShown());

        // Opening the course anew still shows "已下载", so the saved state outlives the activity.
        unfold("g1", "第一章");
        assertEquals("已下载", text(lesson("教育观"), R.id.tv_item_style));
        tap(screen, "教育观");
        // Tapping a saved lesson leaves server.views empty.
        assertTrue(server.views.isEmpty());
    }

    @Test
    public void openingALessonRecordsTheViewAndPlaysIt() {
        unfold("g2", "面试入门");
        tap(screen, "答题思路");
        // The video view shows the playing text with the lesson's vid, here "vid211".
        waitFor(() -> text(screen, R.id.video_view).equals("正在播放 vid211"));
        // Joining the two recorded fields checks both at once: "211" followed by "g2".
        assertEquals("211g2", server.views.get(0).get("directory_id") + server.views.get(0).get("goods_id"));

        unfold("g1", "第一章");
        // A lesson of g1 ends in the toast "请先报名" instead of playing.
        tap(screen, "学生观");
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
    }
}
