/*
 * Builds and fills the home screen of the app: a grid of shortcut icons, a banner, course lists,
 * exam notices and a list of colleges for the chosen province. onViewCreated binds the views,
 * attaches click listeners and starts two requests. homepage loads the main page data into
 * homeBean, and getOneColleges loads the college list for column_id. Click handlers read homeBean,
 * collegePage and column_id, so most of them do nothing until the matching response has arrived.
 * Picking a province in the dialog opened from the location label reloads the colleges, and
 * onEvent stores the new province so the next view creation starts with it.
 */
package com.privitro.teacherqual.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.activity.MainActivity;
import com.privitro.teacherqual.activity.catalog.CatalogCartActivity;
import com.privitro.teacherqual.activity.catalog.FreeClassActivity;
import com.privitro.teacherqual.activity.detail.ClassDetailActivity;
import com.privitro.teacherqual.activity.target.ExamTargetActivity;
import com.privitro.teacherqual.activity.web.WebActivity;
import com.privitro.teacherqual.adapter.BannerHomeAdapter;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.ExtraBean;
import com.privitro.teacherqual.bean.HomeBean;
import com.privitro.teacherqual.bean.OneCollegesBean;
import com.privitro.teacherqual.bean.ProvinceBean;
import com.privitro.teacherqual.common.base.BaseFragment;
import com.privitro.teacherqual.common.base.BaseSubscriber;
import com.privitro.teacherqual.dialog.ChooseAddressDialog;
import com.privitro.teacherqual.dialog.WxProgramDialog;
import com.privitro.teacherqual.event.ChangeIndexEvent;
import com.privitro.teacherqual.event.ProvinceEvent;
import com.privitro.teacherqual.util.DensityUtils;
import com.privitro.teacherqual.util.GlideUtils;
import com.privitro.teacherqual.util.PreferencesUtils;
import com.privitro.teacherqual.view.DialogUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The layout comes from getLayoutId and the views are bound in onViewCreated. Most fields are
 * written by response callbacks and read by click listeners, so those listeners must cope with
 * values that are still null or empty before the first response.
 */
public class HomeFragment extends BaseFragment {


    private NestedScrollView nestedScrollView;
    private LinearLayout llMajorTitle;
    private TextView tvSpread;
    private RecyclerView recyclerHomeSort;
    private RecyclerView recycler_home_sort2;
    private RecyclerView recyclerHomeClass;
    private RecyclerView recycler_test_msg;
    private RecyclerView recyclerHomeRecommClass;
    private RecyclerView recyclerHomeMajor;
    /**
     * One Intent field shared by both shortcut grids and the exam notice list; each bind or notice
     * click replaces it, and any extras put on it stay on it until they are removed.
     */
    private Intent intent;
    private TextView tvPorgect;
    private RoundedImageView newClassBanner;
    private RoundedImageView subWx;

    private String[] iconName1 = {"精讲课程", "0元购课", "成绩查询", "教资指南"};
    private String[] iconName2 = {"报名时间", "报名入口", "考试科目", "录取分数"};
    private String[] iconNameC = {"时间别错过", "提升学历渠道", "了解详情>>", "了解详情>>"};

    /**
     * The icon1 entries are picked by adapter position in the first shortcut grid, so the array
     * needs at least one entry per item shown there, currently four.
     */
    private Integer[] icon1 = {R.mipmap.ic_home1, R.mipmap.ic_home2,
            R.mipmap.ic_home3, R.mipmap.ic_home4};
    /**
     * The icon2 entries are picked by adapter position in the second grid and are the only visible
     * content of its cells, because that grid hides the text.
     */
    private Integer[] icon2 = {R.mipmap.ic_home5, R.mipmap.ic_home6,
            R.mipmap.ic_home7, R.mipmap.ic_home8,};
    private TextView tvLocation;
    /**
     * The province id sent as column_id to getOneColleges. It is read from preferences, stays an
     * empty string when none is stored, and is replaced when a province is picked in the dialog.
     */
    private String column_id;
    private ImageView img_add_us;
    ChooseAddressDialog chooseAddressDialog;
    private BannerViewPager banner_view;

    /**
     * Request parameters reused by every homepage call; each call overwrites the same two keys
     * rather than building a new map.
     */
    Map<String, String> map = new HashMap<>();
    private DialogUtils dialogUtils;
    /**
     * Null until the first successful homepage response, which is why the shortcut and catalog
     * click handlers check it before reading URLs.
     */
    private HomeBean homeBean;
    /**
     * Search page URL from the homepage response; the search button returns early while it is
     * still null or empty.
     */
    private String collegePage;
    /**
     * Whether the college list shows every entry (true) or at most four (false). It starts
     * collapsed and is flipped by the expand/collapse label.
     */
    private boolean isSpread = false;

    /**
     * Counter for the course flag labels. The course row binder resets it and
     * createNewFlexLabelTextView advances it, so each row's labels cycle through the styles from
     * the first one.
     */
    int labelIndex = 0;
    private SmartRefreshLayout refresh;
    private WxProgramDialog wxProgramDialog;
    private RelativeLayout rl_add_us;
    private ImageView img_online;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    private BGARefreshLayout bga_refresh;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view is looked up once here and kept in a field for the listeners and response
        // callbacks that run later.
        nestedScrollView = findViewById(R.id.nestedScrollView);
        llMajorTitle = findViewById(R.id.ll_major_title);
        tvSpread = findViewById(R.id.tv_spread);
        tvPorgect = findViewById(R.id.tv_porgect);
        banner_view = findViewById(R.id.banner_view);
        // Progress dialog shown while the province list loads and dismissed in both the success
        // and the error path of getAddressInfo.
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        tvLocation = findViewById(R.id.tv_location);
        // subWx and img_add_us are looked up with the same id, so both fields hold the same view.
        subWx = findViewById(R.id.img_add_us);
        newClassBanner = findViewById(R.id.riv_new_class_banner);
        // The label falls back to the literal province 江苏 when no province name is stored, while
        // column_id falls back to an empty string, so the label and the id are set independently.
        tvLocation.setText(TextUtils.isEmpty(PreferencesUtils.getSharePreStr(getContext(), "province")) ? "江苏" : PreferencesUtils.getSharePreStr(getContext(), "province"));
        column_id = TextUtils.isEmpty(PreferencesUtils.getSharePreStr(getContext(), "province_id")) ? "" : PreferencesUtils.getSharePreStr(getContext(), "province_id");
        img_add_us = findViewById(R.id.img_add_us);
        rl_add_us = findViewById(R.id.rl_add_us);
        ViewGroup.LayoutParams layoutParams = img_add_us.getLayoutParams();
        // The height keeps the image at an 89:335 ratio to the screen width minus a 20dp margin on
        // each side. Example: mWidth from the base fragment is 1080 and 20dp converts to 60px, so
        // (1080 - 120) * 89 / 335 = 255.04, truncated to 255px.
        layoutParams.height = (int) ((float) (mWidth - DensityUtils.dip2px(getContext(), 20) * 2) * 89 / 335);
        img_add_us.setLayoutParams(layoutParams);
        wxProgramDialog = new WxProgramDialog(getContext());

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits one Boolean for the whole request, true only when all three
                // permissions are granted. Only then is the province list fetched; otherwise a
                // toast asks for location access.
                new RxPermissions(getBaseActivity())
                        .request(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {

                                    getAddressInfo();
                                } else {
                                    ToastText("需要获取您的位置信息");
                                }
                            }
                        });
            }
        });
        tvPorgect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the exam target screen; the label text itself is filled from homeBean's
                // chosen direction and school in homepage.
                startActivity(new Intent(getContext(), ExamTargetActivity.class));

            }
        });
        img_add_us.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
            }
        });
        rl_add_us.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // The dialog object is created once in onViewCreated and shown again on each tap.
                wxProgramDialog.show();
            }
        });
        img_online = findViewById(R.id.img_online);
        img_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web screen is opened with style "online" and no webUrl extra, so that screen
                // picks its content from the style.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("style", "online"));
            }
        });
        tvSpread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle swaps the label text and the isSpread flag, then reloads the majors.
                if (isSpread) {
                    tvSpread.setText("展开");
                    isSpread = false;
                } else {
                    tvSpread.setText("收起");
                    isSpread = true;
                }
                // The college list is requested again with the new flag rather than trimmed
                // locally, because getOneColleges captures isAll in the adapter it builds.
                getOneColleges(column_id, isSpread);
            }
        });
        findViewById(R.id.tv_search_edu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collegePage comes only from a homepage response, so before one arrives the tap
                // is ignored.
                if (TextUtils.isEmpty(collegePage)) {
                    return;
                }
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "搜索").putExtra("webUrl", collegePage));
            }
        });

        refresh = findViewById(R.id.refresh);
        // Only pull-to-refresh is enabled; the college list is not reloaded by a refresh.
        refresh.setEnableLoadMore(false);//是否启用加载
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the homepage data and, if the hosting activity is present,
                // asks MainActivity to run its version check; finishRefresh is called from the
                // homepage callbacks in both success and error.
                homepage();
                // The cast assumes the fragment is hosted by MainActivity; the null check only
                // covers a fragment that is detached.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.appVersion();

                }
            }
        });
        recyclerHomeSort = findViewById(R.id.recycler_home_sort);
        // Four columns, so the four names lay out as a single row.
        recyclerHomeSort.setLayoutManager(new GridLayoutManager(getContext(), 4));

        BaseQuickAdapter<String, BaseViewHolder> nameAdapter1 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sort, Arrays.asList(iconName1)) {
            @Override
            protected void convert(BaseViewHolder holder, String name) {
                // Each bind assigns a new Intent to the shared field, so the 教资指南 case later sends
                // whichever Intent was assigned last, including one assigned by the other grid or
                // a notice click.
                intent = new Intent(getContext(), WebActivity.class);
                // The icon is chosen by adapter position while the click branch is chosen by the
                // label text, so icon1 and iconName1 must stay in the same order.
                holder.setImageResource(R.id.img_sort, icon1[holder.getAdapterPosition()]);
                holder.setText(R.id.tv_sort_name, name);
                holder.getView(R.id.ll_item_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (name) {
                            case "精讲课程":
                                // Posted to EventBus rather than handled here; whatever subscribes
                                // to ChangeIndexEvent decides which screen to show.
                                EventBus.getDefault().post(new ChangeIndexEvent());
                                break;
                            case "0元购课":
                                startActivity(new Intent(getContext(), FreeClassActivity.class));
                                break;
                            case "成绩查询":
                                // Before the first homepage response homeBean is null and the tap
                                // does nothing; the same guard applies to the 教资指南 case below.
                                if (homeBean == null) {
                                    break;
                                }
                                startActivity(new Intent(getContext(), WebActivity.class).putExtra("title", "成绩查询").putExtra("webUrl", homeBean.getAchievement_url()));
                                break;
                            case "教资指南":
                                if (homeBean == null) {
                                    break;
                                }
                                intent.putExtra("webUrl", homeBean.getGuide_final_exam_url());
                                startActivity(intent);
                                break;

                        }
                    }
                });
            }
        };

        recyclerHomeSort.setAdapter(nameAdapter1);

        recycler_home_sort2 = findViewById(R.id.recycler_home_sort2);
        recycler_home_sort2.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The list passed here only sets the item count to four; the cells show icon2 images and
        // their text view is hidden below.
        BaseQuickAdapter<String, BaseViewHolder> nameAdapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sort, Arrays.asList(iconName1)) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                intent = new Intent(getContext(), WebActivity.class);
                baseViewHolder.setImageResource(R.id.img_sort, icon2[baseViewHolder.getAdapterPosition()]);
                baseViewHolder.getView(R.id.ll_item_sort).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four cells open URLs from homeBean, so none of them responds before
                        // the first homepage response.
                        if (homeBean == null) {
                            return;
                        }
                        // Cells 0 to 3 map to the sign-up time, exam entrance, exam subject and
                        // admission score URLs; any other position falls through without starting
                        // anything.
                        switch (baseViewHolder.getAdapterPosition()) {
                            case 0:
                                intent.putExtra("webUrl", homeBean.getRegister_for_url());
                                intent.putExtra("title","报名时间");
                                startActivity(intent);
                                // The title is put only for cell 0 and removed straight after the
                                // launch, so later launches that reuse this shared Intent do not
                                // carry it. The webUrl extra is simply overwritten by the next
                                // case.
                                intent.removeExtra("title");
                                break;
                            case 1:
                                intent.putExtra("webUrl", homeBean.getExam_entrance_url());
                                startActivity(intent);
                                break;
                            case 2:
                                intent.putExtra("webUrl", homeBean.getExam_subject_url());
                                startActivity(intent);
                                break;
                            case 3:
                                intent.putExtra("webUrl", homeBean.getAdmission_score_url());
                                startActivity(intent);
                                break;
                        }
                    }
                });
                // Hiding the name leaves only the icon in each cell of this grid.
                baseViewHolder.getView(R.id.tv_sort_name).setVisibility(View.GONE);

            }
        };

        recycler_home_sort2.setAdapter(nameAdapter2);
        recyclerHomeClass = findViewById(R.id.recycler_home_class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerHomeClass.setLayoutManager(layoutManager);
        recycler_test_msg = findViewById(R.id.recycler_test_msg);
        // With a horizontal GridLayoutManager the span count of 2 means two rows, and the notices
        // scroll sideways.
        recycler_test_msg.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        recyclerHomeRecommClass = findViewById(R.id.recycler_home_recomm_class);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getContext());
        layoutManager1.setOrientation(OrientationHelper.HORIZONTAL);
        recyclerHomeRecommClass.setLayoutManager(layoutManager1);
        recyclerHomeMajor = findViewById(R.id.recycler_home_major);
        recyclerHomeMajor.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turning off nested scrolling lets the college list scroll together with the outer
        // NestedScrollView instead of on its own.
        recyclerHomeMajor.setNestedScrollingEnabled(false);
        findViewById(R.id.img_online_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("style", "online"));

            }
        });
        findViewById(R.id.tv_all_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeBean == null) {
                    return;
                }
                // The catalog screen gets the exam entrance URL from the homepage data, so the tap
                // is ignored until that data exists.
                startActivity(new Intent(getContext(), CatalogCartActivity.class).putExtra("exam_entrance_url", homeBean.getExam_entrance_url()));
            }
        });
        findViewById(R.id.tv_all_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ChangeIndexEvent());
            }
        });
        findViewById(R.id.tv_all_recomm_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ChangeIndexEvent());
            }
        });
        // Both initial requests start once all views and listeners are in place, because their
        // callbacks write straight into these views.
        homepage();
        getOneColleges(column_id, isSpread);


    }

    private void getAddressInfo() {
        // The progress dialog stays up until the province list response or an error arrives.
        dialogUtils.show();
        Map<String, String> map = new HashMap<>();
        map.put("student_id", QualApp.get().getUserInfoModel().getStudent_id());
        map.put("token", QualApp.get().getUserInfoModel().getToken());
        // The request sends only the student id and token, with no province.
        getHttpService().getAddressInfo(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<ProvinceBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<ProvinceBean>> model) {
                dialogUtils.dismiss();


                List<CityInfoBean> cityInfoBeans = new ArrayList<>();
                // Each ProvinceBean becomes a CityInfoBean whose id is the column_id and whose
                // name is the title, the form the address dialog takes. An empty list still opens
                // the dialog with nothing to pick.
                for (int i = 0; i < model.getData().size(); i++) {
                    CityInfoBean cityInfoBean = new CityInfoBean();
                    cityInfoBean.setId(model.getData().get(i).getColumn_id());
                    cityInfoBean.setName(model.getData().get(i).getTitle());
                    cityInfoBeans.add(cityInfoBean);
                }
                // A new dialog is built for every successful load, with the current label text
                // passed in as the initial choice.
                chooseAddressDialog = new ChooseAddressDialog(getContext(), tvLocation.getText().toString(), cityInfoBeans);
                chooseAddressDialog.show();
                // Choosing a province updates column_id and reloads the majors here. The label
                // and the stored province change in onEvent.
                chooseAddressDialog.setChooseAddressLinstener(new ChooseAddressDialog.ChooseAddressLinstener() {
                    @Override
                    public void onChooseClick(String name, String id) {
                        column_id = id;
                        getOneColleges(column_id, isSpread);
                    }
                });


            }

            @Override
            public void onError(Throwable e) {
                dialogUtils.dismiss();
            }
        });
    }


    /**
     * Loads the main page data and rebuilds every section that depends on it. Every call replaces
     * homeBean and sets new adapters, so a refresh rebinds all rows.
     */
    private void homepage() {
        map.put("student_id", QualApp.get().getUserInfoModel().getStudent_id());
        map.put("token", QualApp.get().getUserInfoModel().getToken());
        getHttpService().homepage(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<HomeBean>>() {
            @Override
            protected void onDoNext(BasicModel<HomeBean> model) {
                // The refresh indicator is stopped first so it stops even if a later step in this
                // callback throws.
                refresh.finishRefresh();
                homeBean = model.getData();
                // The label shows the chosen direction and school joined by a vertical bar, e.g.
                // "A|B" for direction A and school B.
                tvPorgect.setText(homeBean.getChoseInfo().getApply_directext() + "|" + homeBean.getChoseInfo().getApply_school());
                collegePage = homeBean.getCollegePage();
                GlideUtils.displayImage(newClassBanner, homeBean.getAd_info().getImages());
                // A non-empty banner URL is loaded over the image; otherwise the bundled sub_wx
                // drawable is shown.
                if (subWx != null && !TextUtils.isEmpty(homeBean.getCkBanner())) {
                    GlideUtils.loadImage(getContext(), subWx, model.getData().getCkBanner());
                } else {
                    subWx.setImageResource(R.mipmap.sub_wx);
                }
                //添加刷新banner
                banner_view.setLifecycleRegistry(getLifecycle()).setAdapter(new BannerHomeAdapter(getContext())).setIndicatorVisibility(View.GONE).create(homeBean.getRotation_chart_info());

                // The vertical course list and the horizontal recommendation list below are both
                // built from the same goods_info list.
                recyclerHomeClass.setAdapter(new BaseQuickAdapter<HomeBean.GoodsInfoBean, BaseViewHolder>(R.layout.list_home_class, model.getData().getGoods_info()) {
                    @Override
                    protected void convert(BaseViewHolder holder, HomeBean.GoodsInfoBean goodsInfoBean) {
                        // Resetting the counter per row means the first label of every row uses
                        // the first color and background.
                        labelIndex = 0;
                        GlideUtils.displayImage(holder.getView(R.id.img_home_class), goodsInfoBean.getImages());
                        holder.setText(R.id.tv_home_class_name, goodsInfoBean.getGoods_name());
                        FlexboxLayout llFlag = holder.getView(R.id.flex_label);
                        // A recycled row still holds the labels of the item it showed before, so
                        // they are cleared before adding this item's flags.
                        llFlag.removeAllViews();

                        // One label is added per flag, with styles cycling every three. Example:
                        // four flags take indices 0, 1, 2, 0 and so use label1, label2, label3,
                        // label1.
                        for (int i = 0; i < goodsInfoBean.getFlag().size(); i++) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                llFlag.addView(createNewFlexLabelTextView(goodsInfoBean.getFlag().get(i)));
                            }
                        }
                        holder.setText(R.id.textView9, "￥" + goodsInfoBean.getSpeak_precise_discount_price());
                        holder.setText(R.id.textView8, goodsInfoBean.getCount() + "人买过");
                        // The price is compared as the exact text "0.00": a free course hides the
                        // price and shows the buy button, and any other text shows the price and
                        // hides the button.
                        if (goodsInfoBean.getSpeak_precise_discount_price().equals("0.00")) {
                            holder.getView(R.id.textView9).setVisibility(View.GONE);
                            holder.getView(R.id.tv_buy).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.tv_buy).setVisibility(View.GONE);
                            holder.getView(R.id.textView9).setVisibility(View.VISIBLE);
                            holder.setText(R.id.textView9, "￥" + goodsInfoBean.getSpeak_precise_discount_price());
                        }

                        // The buy button and the whole row both open the course detail screen with
                        // the same goods_id.
                        holder.getView(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", goodsInfoBean.getGoods_id()));
                            }
                        });

                        holder.getView(R.id.constraint).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", goodsInfoBean.getGoods_id()));
                            }
                        });
                    }
                });

                recyclerHomeRecommClass.setAdapter(new BaseQuickAdapter<HomeBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_class_image, model.getData().getGoods_info()) {
                    @Override
                    protected void convert(BaseViewHolder holder, HomeBean.GoodsInfoBean goodsInfoBean) {
                        GlideUtils.loadImage(getContext(), holder.getView(R.id.image_class), goodsInfoBean.getImages());
                        holder.getView(R.id.image_class).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This listener starts the activity through the context rather
                                // than the fragment, unlike the other lists.
                                getContext().startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", goodsInfoBean.getGoods_id()));
                            }
                        });
                    }
                });

                // Each notice cell shows its flag as the title, plus its short content, add time
                // and cover image.
                recycler_test_msg.setAdapter(new BaseQuickAdapter<HomeBean.FinalExamInfoBean, BaseViewHolder>(R.layout.item_test_msg, homeBean.getFinal_exam_info()) {
                    @Override
                    protected void convert(BaseViewHolder holder, HomeBean.FinalExamInfoBean finalExamInfoBean) {
                        GlideUtils.displayImage(holder.getView(R.id.img_test_msg), finalExamInfoBean.getCover_image());
                        holder.setText(R.id.tv_test_msg_title, finalExamInfoBean.getFlag());
                        holder.setText(R.id.tv_test_msg_desc, finalExamInfoBean.getShort_content());
                        holder.setText(R.id.tv_time, finalExamInfoBean.getAdd_time());
                        holder.getView(R.id.constraint).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A new Intent is assigned to the shared field on each click, so
                                // only the webUrl of the tapped notice is set on it.
                                intent = new Intent(getContext(), WebActivity.class);
                                intent.putExtra("webUrl", finalExamInfoBean.getUrl());
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the refresh indicator stops; homeBean and the lists keep their
                // earlier content.
                refresh.finishRefresh();
            }
        });
    }

    /**
     * 新的镂空view
     *
     * @params text 标签的文字
     */
    private View createNewFlexLabelTextView(String text) {
        // The label layout is inflated without a parent and returned whole, so the caller adds the
        // inflated root to the flex container, not just the TextView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_label, null);
        TextView tv_label = rootView.findViewById(R.id.tv_label);
        // labelIndex picks matching entries from colors and labelBg, which hold three entries
        // each. The counter is reset per row in the course adapter and moved forward here.
        tv_label.setTextColor(getContext().getResources().getColor(colors[labelIndex % colors.length]));
        tv_label.setText(text);
        tv_label.setBackgroundResource(labelBg[labelIndex % labelBg.length]);
        labelIndex++;
        return rootView;
    }

    /**
     * Backgrounds indexed by the same counter as colors, so entries at the same position pair up
     * as one label's background and text color.
     */
    private int[] labelBg = new int[]{R.drawable.alert_label1, R.drawable.alert_label2, R.drawable.alert_label3};
    private int[] colors = new int[]{R.color.label1, R.color.label2, R.color.label3};


    /**
     * Fetches the colleges for one province and shows either all of them or the first four.
     * column_id may be an empty string when no province was ever stored, and it is sent as is.
     */
    private void getOneColleges(String column_id, boolean isAll) {
        // A local map is used here, separate from the field map that homepage reuses.
        Map<String, String> map = new HashMap<>();
        map.put("student_id", QualApp.get().getUserInfoModel().getStudent_id());
        map.put("token", QualApp.get().getUserInfoModel().getToken());
        map.put("column_id", column_id);
        // No onError is overridden here, so a failed request leaves the previous college list in
        // place.
        getHttpService().getOneColleges(map).compose(apply()).safeSubscribe(new BaseSubscriber<BasicModel<List<OneCollegesBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OneCollegesBean>> listBasicModel) {
                recyclerHomeMajor.setAdapter(new BaseQuickAdapter<OneCollegesBean, BaseViewHolder>(R.layout.list_home_major, listBasicModel.getData()) {
                    @Override
                    protected void convert(BaseViewHolder holder, OneCollegesBean oneCollegesBean) {
                        GlideUtils.displayImage(holder.getView(R.id.img_home_major), oneCollegesBean.getImages());
                        holder.setText(R.id.textView10, oneCollegesBean.getTitle());
                        // The junior college and undergraduate lines show the counts from the
                        // response next to fixed text.
                        holder.setText(R.id.tv_zk_num, "专科: " + oneCollegesBean.getZkcount() + "个专业");
                        holder.setText(R.id.tv_bk_num, "本科: " + oneCollegesBean.getBkcount() + "个专业");
                        holder.getView(R.id.constraint).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The whole row opens the web screen with the college's uri.
                                startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", oneCollegesBean.getUri()));
                            }
                        });

                    }

                    @Override
                    public int getItemCount() {
                        // The count decides how many rows are shown. Example: with 7 colleges the
                        // collapsed list shows 4 and the expanded one shows 7; with 3 colleges
                        // both show 3.
                        if (isAll) {
                            return listBasicModel.getData().size();
                        } else {
                            return listBasicModel.getData().size() > 4 ? 4 : listBasicModel.getData().size();
                        }
                    }
                });
            }
        });

    }

    /**
     * Called by EventBus when a ProvinceEvent is delivered. The label and the two stored
     * preferences change here, while column_id and the reload are handled by the dialog listener.
     */
    @Subscribe
    public void onEvent(ProvinceEvent event) {
        tvLocation.setText(event.getName());
        // Storing both name and id makes the next onViewCreated start with this province instead
        // of the defaults.
        PreferencesUtils.putSharePre(getContext(), "province", event.getName());
        PreferencesUtils.putSharePre(getContext(), "province_id", event.getId());
    }

    /**
     * Pager adapter that makes one rounded image page per ExtraBean; as an inner class it starts
     * activities through the enclosing fragment.
     */
    public class MyViewpagerAdapter extends PagerAdapter {
        private Context context;
        private List<ExtraBean> myInfoLists;

        public MyViewpagerAdapter(List<ExtraBean> myInfoLists, Context context) {
            this.context = context;
            this.myInfoLists = myInfoLists;
        }

        @Override
        public int getCount() {
            // One page per list entry; an empty list gives no pages.
            return myInfoLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {


            // Each page is a new rounded rectangle (not oval) with 8px corners, stretched to fill
            // the page.
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setOval(false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setCornerRadius(8, 8, 8, 8);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag text picks the action: "2" opens the course detail for goods_id,
                    // "3" opens the web screen with the links URL, "4" calls toWxProgram on the
                    // static MainActivity.activity. Any other flag does nothing on tap.
                    if (myInfoLists.get(position).getFlag().equals("2")) {
                        startActivity(new Intent(getContext(), ClassDetailActivity.class).putExtra("goods_id", myInfoLists.get(position).getGoods_id()));
                    } else if (myInfoLists.get(position).getFlag().equals("3")) {
                        startActivity(new Intent(getContext(), WebActivity.class).putExtra("webUrl", myInfoLists.get(position).getLinks()));
                    } else if (myInfoLists.get(position).getFlag().equals("4")) {
                        MainActivity.activity.toWxProgram();
                    }

                }
            });

            // ViewPager asks only for positions below getCount, which equals the list size, so the
            // modulo returns the position unchanged.
            GlideUtils.displayImage(imageView, myInfoLists.get(position % myInfoLists.size()).getImage_url());

            // The view must be added to the container before it is returned, because ViewPager
            // does not add it itself.
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this position.
            container.removeView((View) object);

        }


    }

    /**
     * Shrinks pages as they move away from the center of the pager.
     */
    public class MyGallyPageTransformer implements ViewPager.PageTransformer {

        private static final float min_scale = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            // The scale is one minus the distance from center, never below 0.9. Example: position
            // 0 gives 1.0, position 0.05 gives 0.95, and position 0.5 or beyond either side gives
            // 0.9.
            float scale = Math.max(min_scale, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
