/*
 * Shows one course's lesson directory as three nested lists (directory, one child section,
 * lessons) and lets the user switch course, pick lessons to download and open lessons.
 * onViewCreated reads the course list and starting positions from the arguments bundle, then
 * initTree requests the tree for that course and class type. The response goes through the
 * download database helper and into chooseSubject, which builds a new adapter stack each time.
 * Event-bus handlers either redraw the stack when download-selection mode changes or reload the
 * tree for a newly chosen course, and leaf binding reads the shared isCanDown flag.
 */
package com.privitro.teacherqual.fragment.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.privitro.teacherqual.QualApp;
import com.privitro.teacherqual.R;
import com.privitro.teacherqual.activity.detail.ClassDetailActivity;
import com.privitro.teacherqual.bean.BasicModel;
import com.privitro.teacherqual.bean.DirectTreeBean;
import com.privitro.teacherqual.bean.GoodInfoBean;
import com.privitro.teacherqual.bean.GoodInfoNewBean;
import com.privitro.teacherqual.common.base.BaseLazyLoadFragment;
import com.privitro.teacherqual.common.base.BaseSubscriber;
import com.privitro.teacherqual.dialog.ChooseClassSubjectDialog;
import com.privitro.teacherqual.event.ChooseClassEvent;
import com.privitro.teacherqual.event.DirectoryInfoBeanEvent;
import com.privitro.teacherqual.polyv.helper.PolyvDownloadSQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Needs an arguments bundle with goods_id, coursePosition, childPosition and the parcelable course
 * list under ARG_Bean, because onViewCreated reads all four without checking them.
 */
public class CatalogFragment extends BaseLazyLoadFragment {

    private RecyclerView recyclerCatalog;
    /**
     * Bundle key for the parcelable list of GoodInfoNewBean.CourseInfoBean that becomes
     * directoryInfoBeans.
     */
    public static final String ARG_Bean = "directory";
    private List<GoodInfoBean.DirectoryInfoBean> list = new ArrayList<>();
    private BaseQuickAdapter<DirectTreeBean, BaseViewHolder> treeAdapter;
    private List<GoodInfoNewBean.CourseInfoBean> directoryInfoBeans = new ArrayList<>();
    private List<GoodInfoBean.DirectoryInfoBean.TreeBean.ChildInfoBean> childList = new ArrayList<>();
    /**
     * Overwritten in every onViewCreated, so it refers to the instance whose view was created most
     * recently.
     */
    public static CatalogFragment fragment;
    private List<DirectTreeBean.ChildrenBean> childInfoBeans = new ArrayList<>();
    private BaseQuickAdapter<DirectTreeBean.ChildrenBean, BaseViewHolder> childAdapter;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Indexes into directoryInfoBeans and that course's child info. Both default to -1 when
     * absent, and onViewCreated passes them straight to get().
     */
    private int coursePosition, childPosition;
    /**
     * When true, leaf rows show the download checkbox instead of the video-type icon. Set by
     * ChooseClassEvent.
     */
    public boolean isCanDown = false;
    /**
     * Called when a leaf's download checkbox is tapped. It is used without a null check, so it
     * must be set before download mode is usable.
     */
    private OnItemDownClick onItemDownClick;
    private ChooseClassSubjectDialog subjectDialog;
    private TextView tv_change_subject, tv_class_subject;
    private String goods_id;
    /**
     * Holds the tree most recently passed to chooseSubject. addPolyv writes video data into it by
     * index.
     */
    private List<DirectTreeBean> treeBeanList = new ArrayList<>();

    public OnItemDownClick getOnItemDownClick() {
        return onItemDownClick;
    }

    public void setOnItemDownClick(OnItemDownClick onItemDownClick) {
        this.onItemDownClick = onItemDownClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    /**
     * Left empty. The tree request starts from onViewCreated, not from the lazy-load hook.
     */
    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getContext());
        childInfoBeans.clear();
        goods_id = getArguments().getString("goods_id");
        coursePosition = getArguments().getInt("coursePosition", -1);
        childPosition = getArguments().getInt("childPosition", -1);
        directoryInfoBeans = getArguments().getParcelableArrayList(ARG_Bean);
        // Built once with the course list and the initial positions, and shown from
        // tv_change_subject.
        subjectDialog = new ChooseClassSubjectDialog(getContext(), directoryInfoBeans, coursePosition, childPosition);
        tv_class_subject = findViewById(R.id.tv_class_subject);
        tv_change_subject = findViewById(R.id.tv_change_subject);
        tv_change_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjectDialog.show();
            }
        });
        recyclerCatalog = findViewById(R.id.recycler_catalog);
        recyclerCatalog.setLayoutManager(new LinearLayoutManager(getContext()));
        // The course name and the class type of the chosen child come from the same
        // coursePosition. The ints are turned into request strings by concatenating them with "".
        tv_class_subject.setText(directoryInfoBeans.get(coursePosition).getCourseName());
        initTree(directoryInfoBeans.get(coursePosition).getCourseId() + "", directoryInfoBeans.get(coursePosition).getChildInfo().get(childPosition).getClassType() + "");
    }

    /**
     * Sends the current user's student_id and token with goods_id, course and class type, and
     * hands the returned tree to chooseSubject on success.
     */
    private void initTree(String courseId, String classType) {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", QualApp.get().getUserInfoModel().getStudent_id());
        params.put("token", QualApp.get().getUserInfoModel().getToken());
        params.put("goods_id", goods_id);
        params.put("course_id", courseId);
        params.put("class_type", classType);
        getHttpService().getDirectByCourse(params).compose(apply()).safeSubscribe(new BaseSubscriber<BasicModel<List<DirectTreeBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<DirectTreeBean>> bean) {
                // This local shadows the field of the same name; the field is only assigned inside
                // chooseSubject.
                List<DirectTreeBean> treeBeanList = bean.getData();
                // Runs before chooseSubject, so whatever it records on the beans is already in
                // place when rows first bind.
                downloadSQLiteHelper.markAdded(treeBeanList);
                chooseSubject(treeBeanList);
            }
        });
    }

    /**
     * Replaces the whole adapter stack on every call, which drops any open or closed state held by
     * the old adapters. Per-row expansion survives only because it is stored on the beans.
     */
    public void chooseSubject(List<DirectTreeBean> treeBean) {
        treeBeanList = treeBean;
        // Top-level and middle rows share the list_catalog layout, and leaves use item_catalog.
        // Each top-level bind creates fresh nested adapters.
        treeAdapter = new BaseQuickAdapter<DirectTreeBean, BaseViewHolder>(R.layout.list_catalog, treeBeanList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseHolder, DirectTreeBean treeBean) {
                baseHolder.setText(R.id.tv_catalog, treeBean.getDirectory_name());
                RecyclerView recycler_catalog_item = baseHolder.getView(R.id.recycler_catalog_item);
                recycler_catalog_item.setLayoutManager(new LinearLayoutManager(getContext()));
                recycler_catalog_item.setNestedScrollingEnabled(false);
                // This shared field is reassigned on every top-level bind. The middle adapter
                // below keeps a reference to this row's own list.
                childInfoBeans = treeBean.getChildren();
                // The field ends up pointing at the adapter of whichever top-level row was bound
                // last.
                childAdapter = new BaseQuickAdapter<DirectTreeBean.ChildrenBean, BaseViewHolder>(R.layout.list_catalog, childInfoBeans) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder childOneHolder, DirectTreeBean.ChildrenBean childInfoBean) {
                        childOneHolder.setText(R.id.tv_catalog, childInfoBean.getDirectory_name());
                        RecyclerView recyclerLessons = childOneHolder.getView(R.id.recycler_catalog_item);
                        recyclerLessons.setLayoutManager(new LinearLayoutManager(getContext()));
                        recyclerLessons.setNestedScrollingEnabled(false);
                        LinearLayout llShow = childOneHolder.getView(R.id.ll_show);
                        // Flips the icon and the visibility from the current flag, then stores the
                        // inverted flag on the bean so a later rebind restores the same state.
                        llShow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (childInfoBean.isIcShow()) {
                                    childOneHolder.setImageResource(R.id.img_next, R.mipmap.ic_next_black);
                                    recyclerLessons.setVisibility(View.GONE);
                                } else {
                                    childOneHolder.setImageResource(R.id.img_next, R.mipmap.ic_up_show);
                                    recyclerLessons.setVisibility(View.VISIBLE);
                                }
                                childInfoBean.setIcShow(!childInfoBean.isIcShow());
                            }
                        });
                        // Holders are recycled, so the visible state is set again from the bean on
                        // every bind rather than left from a previous row.
                        if (childInfoBean.isIcShow()) {
                            childOneHolder.setImageResource(R.id.img_next, R.mipmap.ic_up_show);
                            recyclerLessons.setVisibility(View.VISIBLE);
                        } else {
                            childOneHolder.setImageResource(R.id.img_next, R.mipmap.ic_next_black);
                            recyclerLessons.setVisibility(View.GONE);
                        }
                        // With no lessons, ll_show is hidden so an empty section cannot be
                        // expanded.
                        if (childInfoBean.getChildrenBean().size() > 0) {
                            // Points the shared field at this row's grandchildren; the leaf
                            // adapter built just below takes them from the row itself.
                            childInfoBeans = childInfoBean.getChildrenBean();
                            llShow.setVisibility(View.VISIBLE);
                        } else {
                            llShow.setVisibility(View.GONE);
                        }
                        BaseQuickAdapter<DirectTreeBean.ChildrenBean, BaseViewHolder> childOneAdapter = new BaseQuickAdapter<DirectTreeBean.ChildrenBean, BaseViewHolder>(R.layout.item_catalog, childInfoBean.getChildrenBean()) {
                            @Override
                            protected void convert(@NonNull BaseViewHolder holder, DirectTreeBean.ChildrenBean childrenBeanX) {
                                // The two icons swap places, and only one of them is visible per
                                // row.
                                if (isCanDown) {
                                    holder.getView(R.id.img_choose_down).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.img_video_type).setVisibility(View.GONE);
                                } else {
                                    holder.getView(R.id.img_choose_down).setVisibility(View.GONE);
                                    holder.getView(R.id.img_video_type).setVisibility(View.VISIBLE);
                                }
                                holder.setText(R.id.tv_directory_name, childrenBeanX.getDirectory_name());
                                // Order on tap: the callback receives the bean with its old
                                // is_down value, then the flag flips, then the enclosing top-level
                                // row is rebound, which rebuilds its nested adapters and redraws
                                // the checkmark.
                                holder.getView(R.id.img_choose_down).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onItemDownClick.addDown(childrenBeanX);
                                        childrenBeanX.setIs_down(!childrenBeanX.isIs_down());
                                        treeAdapter.notifyItemChanged(baseHolder.getAdapterPosition());
                                    }
                                });
                                // An is_view of 1 marks a lesson as viewable. The same test
                                // decides below whether a tap opens the lesson or shows a toast.
                                if (childrenBeanX.getIs_view() == 1) {
                                    holder.setImageResource(R.id.img_video_type, R.mipmap.kaishi);
                                } else {
                                    holder.setImageResource(R.id.img_video_type, R.mipmap.ic_login_psd);
                                }
                                // isAdd takes precedence over is_down. For example, isAdd true
                                // with is_down false still shows the checked icon plus the
                                // downloaded label, while is_down alone shows only the checked
                                // icon.
                                if (childrenBeanX.isAdd()) {
                                    holder.setImageResource(R.id.img_choose_down, R.mipmap.ic_click_true);
                                    holder.setText(R.id.tv_item_style, "已下载");
                                    holder.getView(R.id.tv_item_style).setVisibility(View.VISIBLE);
                                } else if (childrenBeanX.isIs_down()) {
                                    holder.setImageResource(R.id.img_choose_down, R.mipmap.ic_click_true);
                                    holder.getView(R.id.tv_item_style).setVisibility(View.GONE);
                                } else {
                                    holder.setImageResource(R.id.img_choose_down, R.mipmap.ic_point_false);
                                    holder.getView(R.id.tv_item_style).setVisibility(View.GONE);
                                }
                                holder.getView(R.id.ll_catalog).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only viewable lessons not yet added call
                                        // put_view_history with the directory id and video URL.
                                        // This requires the host activity to be a
                                        // ClassDetailActivity, because of the cast.
                                        if (childrenBeanX.getIs_view() == 1) {
                                            if (!childrenBeanX.isAdd()) {
                                                ((ClassDetailActivity) getActivity()).put_view_history(childrenBeanX.getDirectory_id() + "", childrenBeanX.getVideo_url());
                                            }
                                        } else {
                                            ToastText("请先报名");
                                        }
                                    }
                                });
                            }
                        };
                        recyclerLessons.setAdapter(childOneAdapter);
                    }

                    // At most a single child row is rendered per directory
                    @Override
                    public int getItemCount() {
                        // With children [a, b, c] only a is bound, so b and c and their lessons
                        // never appear; an empty list gives zero rows.
                        return Math.min(1, getData().size());
                    }
                };
                recycler_catalog_item.setAdapter(childAdapter);
                // Same toggle pattern as the middle level, with the expansion flag stored on the
                // top-level bean.
                baseHolder.getView(R.id.ll_show).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (treeBean.isIcShow()) {
                            baseHolder.setImageResource(R.id.img_next, R.mipmap.ic_next_black);
                            recycler_catalog_item.setVisibility(View.GONE);
                        } else {
                            baseHolder.setImageResource(R.id.img_next, R.mipmap.ic_up_show);
                            recycler_catalog_item.setVisibility(View.VISIBLE);
                        }
                        treeBean.setIcShow(!treeBean.isIcShow());
                    }
                });
                // Restores this row's expansion from the bean after recycling.
                if (treeBean.isIcShow()) {
                    baseHolder.setImageResource(R.id.img_next, R.mipmap.ic_up_show);
                    recycler_catalog_item.setVisibility(View.VISIBLE);
                } else {
                    baseHolder.setImageResource(R.id.img_next, R.mipmap.ic_next_black);
                    recycler_catalog_item.setVisibility(View.GONE);
                }
            }
        };
        recyclerCatalog.setAdapter(treeAdapter);
    }

    /**
     * Parses the lesson's video JSON on a new thread and stores the result on
     * treeBeanList[parentPosition].children[position]. Both indexes must be valid for the current
     * tree. A null result leaves the entry unchanged, and a JSONException is only printed.
     */
    private void addPolyv(GoodInfoBean.DirectoryInfoBean.TreeBean.ChildInfoBean childInfoBean, int parentPosition, int position) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Video video = PolyvSDKUtil.loadVideoJSON2Video(childInfoBean.getVideo_url());
                    if (video != null) {
                        treeBeanList.get(parentPosition).getChildren().get(position).setVideoVO(video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Switches download-selection mode and rebinds all rows. The null check covers an event
     * arriving before the first tree response has built the adapter.
     */
    @Subscribe
    public void onEvent(ChooseClassEvent event) {
        isCanDown = event.isCanDown();
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the tree for another course, taking the class type from the event rather than from
     * childPosition, and updates the course name label first.
     */
    @Subscribe
    public void onEvent(DirectoryInfoBeanEvent event) {
        if (event != null) {
            tv_class_subject.setText(event.getDirectoryInfoBean().getCourseName());
            initTree(event.getDirectoryInfoBean().getCourseId() + "", event.getClassType());
        }
    }

    /**
     * Receives the leaf bean whose download checkbox was tapped, before its is_down flag is
     * inverted.
     */
    public interface OnItemDownClick {
        void addDown(DirectTreeBean.ChildrenBean childInfoBean);
    }
}
