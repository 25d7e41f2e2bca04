/*
 * Drives the add-doctor screen from the manager list, checking that submit names the first missing
 * field before each field is filled through its own picker screen. The hospital picker is paged to
 * a second page and searched before a row is tapped. The department picker descends into a child
 * list. The first full submit is refused by the server, a new name is then accepted, and the
 * manager list shows the added doctor first.
 */
package com.cyrerel.represent.ui.doctor.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.doctor.DoctorAppTest;

import org.junit.Test;

public class AddDoctorActivityTest extends DoctorAppTest {

    @Test
    public void addWithPickersChecksEachFieldThenShowsInList() {
        DoctorManagerActivity m = openManager();
        click(m, R.id.btn_add_doctor);
        AddDoctorActivity add = follow(m, AddDoctorActivity.class);
        assertEquals("请输入姓名", submit(add));
        ((EditText) add.findViewById(R.id.et_name)).setText("刘芳");
        assertEquals("请选择性别", submit(add));
        click(add, R.id.rb_woman);
        assertEquals("请选择医院", submit(add));

        click(add, R.id.tv_hospital);
        ChoiceHospitalActivity hospitals = follow(add, ChoiceHospitalActivity.class);
        RecyclerView rv = list(hospitals);
        // The first page holds 10 hospitals; scrolling far past the end loads the next page, which
        // brings the count to 12.
        waitFor("hospitals", () -> rv.getAdapter().getItemCount() == 10);
        rv.scrollBy(0, 100000);
        waitFor("hospitals page 2", () -> rv.getAdapter().getItemCount() == 12);
        EditText search = hospitals.findViewById(R.id.ed_search);
        search.setText("南京");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search goes through the editor's search action rather than a key event, and must
        // narrow the list to exactly one hospital.
        waitFor("search", () -> rv.getAdapter().getItemCount() == 1 && text(row(rv, 0), R.id.title).equals("南京鼓楼医院"));
        tap(rv, 0);
        returnTo(add, hospitals);
        assertEquals("南京鼓楼医院", text(add, R.id.tv_hospital));
        assertEquals("江苏省 南京市", text(add, R.id.tv_area));
        assertEquals("请选择科室", submit(add));

        click(add, R.id.tv_keshi);
        ChoiceDepartmentActivity departments = follow(add, ChoiceDepartmentActivity.class);
        waitFor("departments", () -> list(departments).getAdapter().getItemCount() == 4);
        tap(list(departments), 0); // 内科 has sub-departments
        ChoiceDepartmentChildActivity child = follow(departments, ChoiceDepartmentChildActivity.class);
        assertEquals("内分泌科", text(row(list(child), 2), R.id.title));
        tap(list(child), 2);
        // The child screen closes back to the department list, which then closes to the add
        // screen, so both returns are needed in this order before the form shows the department.
        returnTo(departments, child);
        returnTo(add, departments);
        assertEquals("内分泌科", text(add, R.id.tv_keshi));
        assertEquals("请选择职称", submit(add));

        click(add, R.id.tv_zhicheng);
        ChoiceTitleActivity titles = follow(add, ChoiceTitleActivity.class);
        waitFor("titles", () -> list(titles).getAdapter().getItemCount() == 4);
        tap(list(titles), 1);
        returnTo(add, titles);
        assertEquals("副主任医师", text(add, R.id.tv_zhicheng));

        // 刘芳 already works at 南京鼓楼医院: the server refuses
        afterToast();
        // The refusal comes from the server, not from the field checks, so the test polls for the
        // toast instead of reading it at once.
        click(add, R.id.tv_submit);
        waitFor("refused", () -> "添加失败".equals(toast()));
        ((EditText) add.findViewById(R.id.et_name)).setText("张伟");
        afterToast();
        click(add, R.id.tv_submit);
        waitFor("added", () -> "添加成功".equals(toast()) && add.isFinishing());
        returnTo(m, add);
        waitFor("new doctor first", () -> text(row(list(m), 0), R.id.tv_doctor_name).equals("张伟"));
        View r = row(list(m), 0);
        // The four texts are joined with single spaces; the extra space and the bar come from the
        // row's own hospital and department texts.
        assertEquals("副主任医师 开发期 南京鼓楼医院  | 内分泌科", text(r, R.id.tv_doctor_dep) + " " + text(r, R.id.tv_tag1) + " "
                + text(r, R.id.tv_hospital) + " " + text(r, R.id.tv_keshi));
    }

    /**
     * Calls afterToast, presses submit and returns the current toast; the field checks answer at
     * once, so no waiting is needed, unlike the server replies.
     */
    private static String submit(AddDoctorActivity add) {
        afterToast();
        click(add, R.id.tv_submit);
        return toast();
    }
}
