/*
 * The home screen's data, filled by Gson from JSON keys that match the field names, since no field
 * is renamed. It holds the chosen exam target, an ad image, the rotation-chart entries that
 * BannerHomeAdapter shows, course goods, final-exam news and a set of page URLs. There are no
 * setters, so the values stay as parsed.
 */
package com.privitro.teacherqual.bean;

import java.util.List;

public class HomeBean {

    /**
     * The currently chosen exam target; ExamTargetActivity lists and sets entries of this same
     * type.
     */
    private ChoseInfoBean choseInfo;
    private String collegePage;
    private AdInfoBean ad_info;
    private String ckBanner;
    /**
     * Each entry's flag decides what a tap on its banner page opens.
     */
    private List<ExtraBean> rotation_chart_info;
    private List<GoodsInfoBean> goods_info;
    private List<FinalExamInfoBean> final_exam_info;
    private String achievement_url;
    private String guide_final_exam_url;
    private String register_for_url;
    /**
     * CatalogCartActivity loads its page from an intent extra with this same name.
     */
    private String exam_entrance_url;
    private String exam_subject_url;
    private String admission_score_url;

    public ChoseInfoBean getChoseInfo() {
        return choseInfo;
    }

    public String getCollegePage() {
        return collegePage;
    }

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public String getCkBanner() {
        return ckBanner;
    }

    public List<ExtraBean> getRotation_chart_info() {
        return rotation_chart_info;
    }

    public List<GoodsInfoBean> getGoods_info() {
        return goods_info;
    }

    public List<FinalExamInfoBean> getFinal_exam_info() {
        return final_exam_info;
    }

    public String getAchievement_url() {
        return achievement_url;
    }

    public String getGuide_final_exam_url() {
        return guide_final_exam_url;
    }

    public String getRegister_for_url() {
        return register_for_url;
    }

    public String getExam_entrance_url() {
        return exam_entrance_url;
    }

    public String getExam_subject_url() {
        return exam_subject_url;
    }

    public String getAdmission_score_url() {
        return admission_score_url;
    }

    /** An exam target: the direction and the school applied for. */
    public static class ChoseInfoBean {

        /**
         * ExamTargetActivity sends this as target_id when the target is chosen.
         */
        private String id;
        private String apply_directext;
        private String apply_school;

        public String getId() {
            return id;
        }

        public String getApply_directext() {
            return apply_directext;
        }

        public String getApply_school() {
            return apply_school;
        }
    }

    public static class AdInfoBean {

        private String images;

        public String getImages() {
            return images;
        }
    }

    public static class GoodsInfoBean {

        private String goods_id;
        private String goods_name;
        private String images;
        /**
         * A list of strings here, unlike the single flag string in ExtraBean and
         * FinalExamInfoBean.
         */
        private List<String> flag;
        /**
         * The price and the count arrive as strings, and this class does not parse them as
         * numbers.
         */
        private String speak_precise_discount_price;
        private String count;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImages() {
            return images;
        }

        public List<String> getFlag() {
            return flag;
        }

        public String getSpeak_precise_discount_price() {
            return speak_precise_discount_price;
        }

        public String getCount() {
            return count;
        }
    }

    public static class FinalExamInfoBean {

        private String cover_image;
        private String flag;
        private String short_content;
        /**
         * Kept as a raw string; this class does not parse it as a date.
         */
        private String add_time;
        private String url;

        public String getCover_image() {
            return cover_image;
        }

        public String getFlag() {
            return flag;
        }

        public String getShort_content() {
            return short_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getUrl() {
            return url;
        }
    }
}
