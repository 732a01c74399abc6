/*
 * Two lists side by side. The left one holds course names; the right one holds the class names of
 * the course marked on the left. Tapping a course marks it, clears the right list's mark and
 * refills that list. Tapping a class type posts a DirectoryInfoBeanEvent for the marked course and
 * that child's class type, then dismisses. The right adapter finds the course through
 * courseAdapter.marked, so the two adapters share the choice through that field.
 */
package com.privitro.teacherqual.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitro.teacherqual.adapter.MarkAdapter;
import com.privitro.teacherqual.bean.GoodInfoNewBean;
import com.privitro.teacherqual.event.DirectoryInfoBeanEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** Lists the courses and the class types of the one tapped; choosing a class type posts it and closes. */
public class ChooseClassSubjectDialog extends Dialog {

    /**
     * Kept because classTypeNames and the class-type callback both index it by the marked course.
     */
    private final List<GoodInfoNewBean.CourseInfoBean> courses;
    private MarkAdapter courseAdapter, classTypeAdapter;

    /**
     * coursePosition must be a valid index into courses, since classTypeNames reads it during
     * construction; childPosition marks the first class type, and -1 marks none.
     */
    public ChooseClassSubjectDialog(Context context, List<GoodInfoNewBean.CourseInfoBean> courses, int coursePosition, int childPosition) {
        super(context);
        this.courses = courses;
        List<String> names = new ArrayList<>();
        for (GoodInfoNewBean.CourseInfoBean course : courses) {
            names.add(course.getCourseName());
        }
        courseAdapter = new MarkAdapter(names, coursePosition) {
            @Override
            protected void onChoose(int position) {
                marked = position;
                notifyDataSetChanged();
                // A position in the old course's list means nothing in the new one, so the mark is
                // reset to -1 before the list is swapped.
                classTypeAdapter.marked = -1;
                classTypeAdapter.setList(classTypeNames(position));
            }
        };
        classTypeAdapter = new MarkAdapter(classTypeNames(coursePosition), childPosition) {
            @Override
            protected void onChoose(int position) {
                marked = position;
                GoodInfoNewBean.CourseInfoBean course = courses.get(courseAdapter.marked);
                // Appending "" makes the class type a String; for example, a class type of 2 posts
                // "2".
                EventBus.getDefault().post(new DirectoryInfoBeanEvent(course, course.getChildInfo().get(position).getClassType() + ""));
                dismiss();
            }
        };
        LinearLayout layout = new LinearLayout(context);
        for (MarkAdapter adapter : new MarkAdapter[]{courseAdapter, classTypeAdapter}) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // A zero width with weight 1 gives each of the two lists half of the row.
            layout.addView(recyclerView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(layout);
    }

    private List<String> classTypeNames(int coursePosition) {
        List<String> names = new ArrayList<>();
        for (GoodInfoNewBean.ChildInfoBean childInfo : courses.get(coursePosition).getChildInfo()) {
            names.add(childInfo.getClassName());
        }
        return names;
    }
}
