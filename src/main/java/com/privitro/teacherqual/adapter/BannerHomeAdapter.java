/*
 * Feeds the home banner: createView makes one rounded image page, and bindData loads a
 * rotation-chart entry's image into it and wires its tap. What the tap opens depends on the
 * entry's flag string.
 */
package com.privitro.teacherqual.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.privitro.teacherqual.activity.MainActivity;
import com.privitro.teacherqual.activity.detail.ClassDetailActivity;
import com.privitro.teacherqual.activity.web.WebActivity;
import com.privitro.teacherqual.bean.ExtraBean;
import com.privitro.teacherqual.util.GlideUtils;
import com.zhpan.bannerview.BaseBannerAdapter;

/** The home banner's pages: each rotation-chart image, opened by its flag when tapped. */
public class BannerHomeAdapter extends BaseBannerAdapter<ExtraBean> {

    private final Context context;

    public BannerHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View createView(ViewGroup parent) {
        RoundedImageView imageView = new RoundedImageView(context);
        // Each page fills the banner, and FIT_XY stretches the image to fit, with all four corners
        // rounded by 8.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCornerRadius(8, 8, 8, 8);
        return imageView;
    }

    @Override
    protected void bindData(View view, ExtraBean bean) {
        GlideUtils.displayImage((ImageView) view, bean.getImage_url());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag "2" opens ClassDetailActivity with the entry's goods_id. Flag "3" opens
                // WebActivity on its links. Flag "4" launches the mini program through
                // MainActivity.activity, so MainActivity must have been created first. Any other
                // flag does nothing.
                if (bean.getFlag().equals("2")) {
                    context.startActivity(new Intent(context, ClassDetailActivity.class).putExtra("goods_id", bean.getGoods_id()));
                } else if (bean.getFlag().equals("3")) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("webUrl", bean.getLinks()));
                } else if (bean.getFlag().equals("4")) {
                    MainActivity.activity.toWxProgram();
                }
            }
        });
    }
}
