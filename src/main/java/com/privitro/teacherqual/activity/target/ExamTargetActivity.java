/*
 * Fetches the exam targets with the user parameters and shows each one's direction and school in a
 * MarkAdapter list. A tap sends that target's id to the server. The screen closes only once the
 * server accepts, so a failed request leaves it open.
 */
package com.privitro.teacherqual.activity.target;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.adapter.MarkAdapter;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.HomeBean;
import com.privitro.teacherqual.common.base.BaseActivity;
import com.privitro.teacherqual.common.base.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the exam targets the server offers; tapping one saves it and closes.
 */
public class ExamTargetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getHttpService().getExamTargets(QualApp.get().getUserInfoModel().toParams()).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<HomeBean.ChoseInfoBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<HomeBean.ChoseInfoBean>> model) {
                // Names are built in the server's order, so an adapter position also indexes
                // model.getData(); each target shows as direction|school.
                List<String> names = new ArrayList<>();
                for (HomeBean.ChoseInfoBean target : model.getData()) {
                    names.add(target.getApply_directext() + "|" + target.getApply_school());
                }
                // A marked value of -1 matches no position, so no row is coloured.
                recyclerView.setAdapter(new MarkAdapter(names, -1) {
                    @Override
                    protected void onChoose(int position) {
                        setExamTarget(model.getData().get(position).getId());
                    }
                });
            }
        });
    }

    /**
     * Sends the id as target_id along with the user parameters and finishes on success.
     */
    private void setExamTarget(String id) {
        Map<String, String> map = QualApp.get().getUserInfoModel().toParams();
        map.put("target_id", id);
        getHttpService().setExamTarget(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<Object>>() {
            @Override
            protected void onDoNext(BasicModel<Object> model) {
                finish();
            }
        });
    }
}
