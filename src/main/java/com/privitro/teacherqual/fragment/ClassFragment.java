/*
 * A lazily loaded goods list. When loading ends, it sends the user's parameters plus a free flag
 * to getGoodsList. It shows each returned item as its name and discounted price, and a tap opens
 * ClassDetailActivity with that item's goods_id. The flag comes from the hosting activity, so one
 * fragment serves both the full list and the free list.
 */
package com.privitro.teacherqual.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.activity.catalog.FreeClassActivity;
import com.privitro.teacherqual.activity.detail.ClassDetailActivity;
import com.privitro.teacherqual.adapter.MarkAdapter;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.HomeBean;
import com.privitro.teacherqual.common.base.BaseLazyLoadFragment;
import com.privitro.teacherqual.common.base.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The courses tab: the server's courses, only the free ones inside FreeClassActivity. */
public class ClassFragment extends BaseLazyLoadFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }

    @Override
    public void onLoadEnd() {
        RecyclerView recyclerView = findViewById(R.id.recycler_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Map<String, String> map = QualApp.get().getUserInfoModel().toParams();
        // Hosted in FreeClassActivity the request carries free=1; in any other activity it carries
        // free=0.
        map.put("free", getActivity() instanceof FreeClassActivity ? "1" : "0");
        getHttpService().getGoodsList(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<HomeBean.GoodsInfoBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<HomeBean.GoodsInfoBean>> model) {
                List<String> names = new ArrayList<>();
                for (HomeBean.GoodsInfoBean goodsInfoBean : model.getData()) {
                    names.add(goodsInfoBean.getGoods_name() + "　￥" + goodsInfoBean.getSpeak_precise_discount_price());
                }
                // -1 leaves every row unmarked.
                recyclerView.setAdapter(new MarkAdapter(names, -1) {
                    @Override
                    protected void onChoose(int position) {
                        // The rows were built from model.getData() in order, so the row position
                        // picks the matching goods.
                        startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", model.getData().get(position).getGoods_id()));
                    }
                });
            }
        });
    }
}
