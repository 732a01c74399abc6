/*
 * Catalog data parsed by Gson: a named directory holding ChildrenBean lessons, which can nest
 * further through childrenBean. Only the display and download flags have setters; the other fields
 * stay as parsed.
 */
package com.privitro.teacherqual.bean;

import com.easefun.polyvsdk.Video;

import java.util.List;

/** A directory of a course's catalog; its lessons sit under its first child. */
public class DirectTreeBean {

    private String directory_name;
    /**
     * icShow can be changed through setIcShow, unlike the parsed fields.
     */
    private boolean icShow;
    private List<ChildrenBean> children;

    public String getDirectory_name() {
        return directory_name;
    }

    public boolean isIcShow() {
        return icShow;
    }

    public void setIcShow(boolean icShow) {
        this.icShow = icShow;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class ChildrenBean {

        /**
         * An int here, while ClassDetailActivity.put_view_history takes directory_id as a String.
         */
        private int directory_id;
        private String directory_name;
        private String video_url;
        private int is_view;
        private boolean icShow;
        /**
         * is_down and isAdd can be changed through their setters; ClassDetailActivity sets isAdd
         * after storing the lesson with the download helper.
         */
        private boolean is_down;
        private boolean isAdd;
        /**
         * Nested lessons of the same type, so the tree can be walked recursively.
         */
        private List<ChildrenBean> childrenBean;
        private Video videoVO;

        public int getDirectory_id() {
            return directory_id;
        }

        public String getDirectory_name() {
            return directory_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getIs_view() {
            return is_view;
        }

        public boolean isIcShow() {
            return icShow;
        }

        public void setIcShow(boolean icShow) {
            this.icShow = icShow;
        }

        public boolean isIs_down() {
            return is_down;
        }

        public void setIs_down(boolean is_down) {
            this.is_down = is_down;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }

        public List<ChildrenBean> getChildrenBean() {
            return childrenBean;
        }

        public void setVideoVO(Video videoVO) {
            this.videoVO = videoVO;
        }
    }
}
