/*
 * Signs one order offline from the workbench's to-sign list, then finds it among the signed
 * records reached from the Mine tab. The form is submitted after each step, so every validation
 * toast is checked in the order the form applies them: name, infection, report, ID card, contract.
 * The same list and detail activities serve both flows and are told apart here by their titles.
 */
package com.cyrerel.represent.ui.work.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.work.WorkAppTest;

import org.junit.Test;

import java.util.List;

/** 线下签约 from the workbench, and 签约记录 from the Mine tab. */
public class SignContractTest extends WorkAppTest {

    /**
     * afterToast first, so the toast read after the click is the one this submit produced.
     */
    private static void submitAndSee(SignContractDetailActivity form, String message) throws InterruptedException {
        afterToast();
        click(form, R.id.tv_submit);
        assertEquals(message, toast());
    }

    /** Opens a picker of the form and picks the entry the given number of rows below the first. */
    private static void pick(SignContractDetailActivity form, int field, int rows) {
        // Tapping the field opens a wheel; after moving it the given rows, the right button
        // confirms the pick.
        click(form, field);
        View picker = dialogWith(R.id.wheelView);
        tapWheel(picker.findViewById(R.id.wheelView), rows);
        clickIn(picker, R.id.dialog_tv_right);
    }

    /**
     * The grid's last cell is the add cell; its photo opens the camera, and an upload adds one
     * item, so a count going from before to before + 1 marks completion.
     */
    private static void addPhoto(SignContractDetailActivity form, int grid) throws Exception {
        RecyclerView photos = form.findViewById(grid);
        int before = photos.getAdapter().getItemCount();
        clickIn(row(photos, before - 1), R.id.iv_photo);
        takePhoto(form);
        waitFor("photo uploaded", () -> photos.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void signAnOrderOfflineCheckingTheFormThenFindItSigned() throws Exception {
        click(main(), R.id.ll_visit_location);
        SignContractListActivity todo = follow(main, SignContractListActivity.class);
        waitFor("orders to sign", () -> list(todo).getAdapter().getItemCount() == 3);
        assertEquals("线下签约", text(todo, R.id.tv_public_title));
        search(todo, "陈女士");
        waitFor("search", () -> list(todo).getAdapter().getItemCount() == 1);
        List<String> order = rows(list(todo)).get(0);
        // containsAll checks the texts without depending on their order within the row.
        assertTrue(order.toString(), order.containsAll(List.of("陈女士", "李秀英", "DD20261201001", "丽欣安 乳膏 20g", "签约")));

        clickIn(row(list(todo), 0), R.id.tv_detail);
        SignContractDetailActivity form = follow(todo, SignContractDetailActivity.class);
        waitFor("order", () -> text(form, R.id.tv_num).equals("DD20261201001"));
        assertEquals("李秀英", text(form, R.id.tv_doctor));
        submitAndSee(form, "姓名为空");
        type(form, R.id.et_name, "陈静");
        type(form, R.id.et_age, "36");
        type(form, R.id.et_phone, "13700002222");
        // With name, age and phone filled, the next check is the infection pick.
        submitAndSee(form, "请选择感染情况");
        pick(form, R.id.ll_infection, 0);
        type(form, R.id.et_hpv, "16型");
        pick(form, R.id.ll_tct, 2);
        // Row 2 of the TCT wheel is LSIL; the amount field reads 8000 after these picks without
        // any typing.
        assertEquals("LSIL", text(form, R.id.tv_tct));
        assertEquals("8000", text(form, R.id.et_compensation_amount));
        // Row 1 of the use-count wheel reads back later as 2盒.
        pick(form, R.id.ll_use_num, 1);
        submitAndSee(form, "请上传报告");
        addPhoto(form, R.id.rv_upload_report);
        submitAndSee(form, "请上传身份证");
        // The ID card has a fixed slot rather than a grid; its delete icon appearing marks the
        // upload.
        click(form, R.id.iv_photo1_sfz);
        takePhoto(form);
        waitFor("ID card uploaded", () -> form.findViewById(R.id.iv_delete1).getVisibility() == View.VISIBLE);
        submitAndSee(form, "请上传合同");
        addPhoto(form, R.id.rv_contract);
        afterToast();
        click(form, R.id.tv_submit);
        waitFor("saved", form::isFinishing);
        assertEquals("保存成功", toast());
        returnTo(todo, form);
        // While the search still filters on the name, the signed order leaving shows the empty
        // view; clearing the search brings back the remaining two orders.
        waitFor("signed order gone", () -> todo.findViewById(R.id.ll_no_drug).getVisibility() == View.VISIBLE);
        click(todo, R.id.iv_search_delete);
        waitFor("left to sign", () -> list(todo).getAdapter().getItemCount() == 2);

        todo.finish();
        // v_tab4 switches the main screen to the Mine tab, where tv_sign_contract opens the signed
        // records.
        click(main, R.id.v_tab4);
        click(main, R.id.tv_sign_contract);
        SignContractListActivity signed = follow(main, SignContractListActivity.class);
        waitFor("signed", () -> list(signed).getAdapter().getItemCount() == 3);
        assertEquals("签约记录", text(signed, R.id.tv_public_title));
        assertTrue(rows(list(signed)).get(0).containsAll(List.of("陈女士", "签约时间", "详情")));
        clickIn(row(list(signed), 0), R.id.tv_detail);
        SignContractDetailActivity detail = follow(signed, SignContractDetailActivity.class);
        waitFor("signed contract", () -> text(detail, R.id.et_name).equals("陈静"));
        assertEquals("签约详情", text(detail, R.id.tv_public_title));
        // The infection pick together with the typed 16型 reads back as HPV16阳性, and the person in
        // charge is the signed-in user.
        assertEquals(List.of("线下", "张明", "HPV16阳性", "LSIL", "2盒"), List.of(text(detail, R.id.tv_sign_type),
                text(detail, R.id.tv_person_in_charge), text(detail, R.id.tv_infection), text(detail, R.id.tv_tct), text(detail, R.id.tv_use_num)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_upload_report)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_contract)).getAdapter().getItemCount());
    }
}
