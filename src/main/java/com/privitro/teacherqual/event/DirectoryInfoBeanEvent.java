/*
 * An immutable message that pairs a course with a class type kept as a String;
 * ChooseClassSubjectDialog posts it when a class type is picked.
 */
package com.privitro.teacherqual.event;

import com.privitro.teacherqual.bean.GoodInfoNewBean;

public class DirectoryInfoBeanEvent {

    private final GoodInfoNewBean.CourseInfoBean directoryInfoBean;
    private final String classType;

    public DirectoryInfoBeanEvent(GoodInfoNewBean.CourseInfoBean directoryInfoBean, String classType) {
        this.directoryInfoBean = directoryInfoBean;
        this.classType = classType;
    }

    public GoodInfoNewBean.CourseInfoBean getDirectoryInfoBean() {
        return directoryInfoBean;
    }

    public String getClassType() {
        return classType;
    }
}
