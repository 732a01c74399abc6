/*
 * Course data for a goods item, parsed by Gson. Its CourseInfoBean entries are Parcelable so
 * ClassDetailActivity can pass them to CatalogFragment in a Bundle, and each entry carries its
 * ChildInfoBean class types.
 */
package com.privitro.teacherqual.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import java.util.List;

/** A course on sale: its name and its subjects (courses), each with its class types. */
public class GoodInfoNewBean {

    private String goods_name;
    private List<CourseInfoBean> courseInfo;

    public String getGoods_name() {
        return goods_name;
    }

    public List<CourseInfoBean> getCourseInfo() {
        return courseInfo;
    }

    public static class CourseInfoBean implements Parcelable {

        private int courseId;
        private String courseName;
        private List<ChildInfoBean> childInfo;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: int, then string, then
         * list. Changing one side without the other corrupts the data.
         */
        protected CourseInfoBean(Parcel in) {
            courseId = in.readInt();
            courseName = in.readString();
            // The ChildInfoBean class loader lets readArrayList rebuild the Serializable entries.
            childInfo = in.readArrayList(ChildInfoBean.class.getClassLoader());
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public List<ChildInfoBean> getChildInfo() {
            return childInfo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(courseId);
            dest.writeString(courseName);
            // writeList stores each ChildInfoBean as a Serializable, which is why that class
            // implements Serializable.
            dest.writeList(childInfo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Bundle and Parcel use CREATOR to rebuild single entries and arrays.
         */
        public static final Creator<CourseInfoBean> CREATOR = new Creator<CourseInfoBean>() {
            @Override
            public CourseInfoBean createFromParcel(Parcel in) {
                return new CourseInfoBean(in);
            }

            @Override
            public CourseInfoBean[] newArray(int size) {
                return new CourseInfoBean[size];
            }
        };
    }

    public static class ChildInfoBean implements Serializable {

        private int classType;
        private String className;

        public int getClassType() {
            return classType;
        }

        public String getClassName() {
            return className;
        }
    }
}
