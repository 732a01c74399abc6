/*
 * Loads a course by its goods_id extra, shows the course name and builds a CatalogFragment from
 * the course list. A selection mode, toggled by tv_down and announced through a ChooseClassEvent,
 * lets the catalog report lessons into downList. Confirming stores each chosen lesson with the
 * download helper and leaves the mode. put_view_history reports a watched lesson to the server
 * before the video view gets its URL.
 */
package com.privitro.teacherqual.activity.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.DirectTreeBean;
import com.privitro.teacherqual.bean.GoodInfoNewBean;
import com.privitro.teacherqual.common.base.BaseActivity;
import com.privitro.teacherqual.common.base.BaseSubscriber;
import com.privitro.teacherqual.event.ChooseClassEvent;
import com.privitro.teacherqual.fragment.detail.CatalogFragment;
import com.privitro.teacherqual.polyv.helper.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/** A course's detail page: its player and its catalog tab, where lessons are chosen for download. */
public class ClassDetailActivity extends BaseActivity {

    private String goods_id;
    /**
     * Lessons picked for download while selection is on; addDown toggles entries, and the list is
     * emptied on confirm.
     */
    private final List<DirectTreeBean.ChildrenBean> downList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        goods_id = getIntent().getStringExtra("goods_id");
        findViewById(R.id.tv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button's visibility is the only record of the mode, so a tap turns
                // the mode on when the button is hidden and off when it shows.
                setCanDown(findViewById(R.id.tv_confirm).getVisibility() != View.VISIBLE);
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each lesson is stored and then marked with setAdd(true). The list is cleared
                // before the mode ends, so the next selection starts empty.
                for (DirectTreeBean.ChildrenBean lesson : downList) {
                    PolyvDownloadSQLiteHelper.getInstance(ClassDetailActivity.this).insert(lesson);
                    lesson.setAdd(true);
                }
                downList.clear();
                setCanDown(false);
            }
        });
        Map<String, String> map = QualApp.get().getUserInfoModel().toParams();
        // goods_id joins the user parameters to select the course.
        map.put("goods_id", goods_id);
        getHttpService().getGoodsInfo(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<GoodInfoNewBean>>() {
            @Override
            protected void onDoNext(BasicModel<GoodInfoNewBean> model) {
                ((TextView) findViewById(R.id.tv_title)).setText(model.getData().getGoods_name());
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goods_id);
                // The catalog opens at the first course and that course's first child.
                bundle.putInt("coursePosition", 0);
                bundle.putInt("childPosition", 0);
                // Copied into an ArrayList because putParcelableArrayList takes one;
                // CourseInfoBean implements Parcelable so it can travel this way.
                bundle.putParcelableArrayList(CatalogFragment.ARG_Bean, new ArrayList<>(model.getData().getCourseInfo()));
                CatalogFragment fragment = new CatalogFragment();
                fragment.setArguments(bundle);
                fragment.setOnItemDownClick(new CatalogFragment.OnItemDownClick() {
                    @Override
                    public void addDown(DirectTreeBean.ChildrenBean childInfoBean) {
                        // A second tap on a lesson removes it, because remove returns true when
                        // the lesson was present; otherwise the lesson is added. ChildrenBean does
                        // not override equals, so this only matches the same object.
                        if (!downList.remove(childInfoBean)) {
                            downList.add(childInfoBean);
                        }
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_catalog, fragment).commit();
            }
        });
    }

    /** Turns download selection on or off; the confirm shows while it is on. */
    private void setCanDown(boolean canDown) {
        findViewById(R.id.tv_confirm).setVisibility(canDown ? View.VISIBLE : View.GONE);
        // The event carries the new state to every subscriber registered on the default EventBus.
        EventBus.getDefault().post(new ChooseClassEvent(canDown));
    }

    /** Records the view of a lesson on the server, then plays its video. */
    public void put_view_history(String directory_id, String video_url) {
        // Parameters are the user fields, the course's goods_id and the lesson's directory_id.
        Map<String, String> map = QualApp.get().getUserInfoModel().toParams();
        map.put("goods_id", goods_id);
        map.put("directory_id", directory_id);
        getHttpService().putViewHistory(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<Object>>() {
            // The video is only set after the server accepts the record. On an error
            // BaseSubscriber just prints it, and nothing plays.
            @Override
            protected void onDoNext(BasicModel<Object> model) {
                ((PolyvVideoView) findViewById(R.id.video_view)).setVid(video_url);
            }
        });
    }
}
