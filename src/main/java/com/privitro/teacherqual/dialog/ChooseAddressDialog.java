/*
 * A dialog that shows province names in a plain RecyclerView. A tap on a row notifies in a fixed
 * order: first the listener, then a ProvinceEvent on the default EventBus, both with the chosen
 * name and id, and then the dialog dismisses itself. The id is taken from the CityInfoBean, not
 * from the displayed name.
 */
package com.privitro.teacherqual.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.privitro.teacherqual.adapter.MarkAdapter;
import com.privitro.teacherqual.event.ProvinceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** Lists the provinces with the current one marked; a tap picks one and closes. */
public class ChooseAddressDialog extends Dialog {

    /**
     * This must be set through setChooseAddressLinstener before any row is tapped, because
     * onChoose calls it directly.
     */
    private ChooseAddressLinstener chooseAddressLinstener;

    public ChooseAddressDialog(Context context, String current, List<CityInfoBean> cityInfoBeans) {
        super(context);
        List<String> names = new ArrayList<>();
        for (CityInfoBean cityInfoBean : cityInfoBeans) {
            names.add(cityInfoBean.getName());
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // indexOf gives -1 when current is not among the names, so no row is marked; if a name
        // repeats, its first occurrence is the one marked.
        recyclerView.setAdapter(new MarkAdapter(names, names.indexOf(current)) {
            @Override
            protected void onChoose(int position) {
                // names was filled in the same order as cityInfoBeans, so the row position indexes
                // the matching bean.
                CityInfoBean cityInfoBean = cityInfoBeans.get(position);
                chooseAddressLinstener.onChooseClick(cityInfoBean.getName(), cityInfoBean.getId());
                EventBus.getDefault().post(new ProvinceEvent(cityInfoBean.getName(), cityInfoBean.getId()));
                dismiss();
            }
        });
        setContentView(recyclerView);
    }

    public void setChooseAddressLinstener(ChooseAddressLinstener chooseAddressLinstener) {
        this.chooseAddressLinstener = chooseAddressLinstener;
    }

    public interface ChooseAddressLinstener {
        void onChooseClick(String name, String id);
    }
}
