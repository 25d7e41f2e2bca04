/*
 * Works through the wallet on a seeded receiving account: its list row, card slots, split switch,
 * card detail with unbinding, and adding a card from its photo and the bank list. account() opens
 * the list and then that account's screen. It keeps the list in a field so the tests can check its
 * row after returning. Each child screen hands back its result through returnTo before its parent
 * is checked.
 */
package com.cyrerel.represent.ui.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyrerel.represent.R;
import com.cyrerel.represent.ui.mine.data.ChoiceBankActivity;

import org.junit.Test;

/** Receiving accounts: the list, one account's cards and split switch, card detail and unbinding, adding a card. */
public class AccountsTest extends WalletAppTest {

    /**
     * Set by account(). The first test reads this list's row again after the manage screen
     * returns.
     */
    private AccountListActivity list;

    /** The account list, opened from the wallet, and the seeded account's screen, opened from its row. */
    private AccountManageActivity account() {
        list = tapAndFollow(wallet(), R.id.ll_zhanghu, AccountListActivity.class);
        waitFor("accounts", () -> rows(list) == 1);
        tapRowWith(list.findViewById(R.id.recycler), "张明");
        AccountManageActivity m = follow(list, AccountManageActivity.class);
        waitFor("cards", () -> m.findViewById(R.id.ll_card1).getVisibility() == View.VISIBLE);
        return m;
    }

    @Test
    public void accountCardsSplitSwitchAndUnbinding() {
        AccountManageActivity m = account();
        // Before any change, the row has no 分账账户 part and counts 2 cards. The final check expects
        // both to change.
        assertTrue(row(list, 0), row(list, 0).contains("张明|通联个人|余额：1280.50|已绑定 2 个账号|"));
        assertEquals("中国工商银行(3334)", text(m, R.id.tv_card1));
        assertEquals("招商银行(3344)", text(m, R.id.tv_card2));
        // The account has only two cards, so the third slot is hidden.
        assertEquals(View.GONE, m.findViewById(R.id.ll_card3).getVisibility());

        click(m, R.id.switch_btn);
        assertEquals("确认设置此账户为分账账户吗？", popupText(R.id.title));
        popupClick(R.id.sure);
        expectToast("设置成功");
        // Once the account is set as the split account, the switch is disabled.
        assertFalse(m.findViewById(R.id.switch_btn).isEnabled());

        AccountDetailActivity d = tapAndFollow(m, R.id.ll_card1, AccountDetailActivity.class);
        waitFor("card", () -> text(d, R.id.tv_bank_num).equals("6222021001112223334"));
        assertEquals("张明", text(d, R.id.tv_name));
        assertEquals("中国工商银行", text(d, R.id.tv_bank_name));
        click(d, R.id.tv_submit);
        assertEquals("确定解绑银行卡：\n6222021001112223334？", popupText(R.id.title));
        popupClick(R.id.sure);
        expectToast("解绑成功");
        returnTo(m, d);
        // Unbinding card 1 moves the remaining card into slot 1 and hides slot 2, so 招商银行(3344)
        // moves up.
        waitFor("card gone", () -> m.findViewById(R.id.ll_card2).getVisibility() == View.GONE);
        assertEquals("招商银行(3344)", text(m, R.id.tv_card1));

        click(m, R.id.iv_public_left_image);
        returnTo(list, m);
        waitFor("list after the changes", () -> row(list, 0).contains("张明|通联个人|分账账户|余额：1280.50|已绑定 1 个账号|"));
    }

    @Test
    public void addCardFromItsPhotoAndTheBankList() throws Exception {
        AccountManageActivity m = account();
        AddBankcardActivity a = tapAndFollow(m, R.id.ll_add_bank_card, AddBankcardActivity.class);
        click(a, R.id.tv_submit);
        expectToast("请选择银行名称");

        pickFromAlbum(a, R.id.iv_yhk_face, "bankcard-front.jpg");
        waitFor("card recognised", () -> text(a, R.id.tv_success_upload_face).equals("上传成功！"));
        assertEquals("中国建设银行", text(a, R.id.et_bankcard_name));
        assertEquals("6217001210024455667", text(a, R.id.et_number));
        takePhoto(a, R.id.iv_yhk_back);
        waitFor("back uploaded", () -> text(a, R.id.tv_success_upload_back).equals("上传成功！"));

        ChoiceBankActivity b = tapAndFollow(a, R.id.et_bankcard_name, ChoiceBankActivity.class);
        waitFor("banks", () -> rows(b) == 12);
        EditText search = b.findViewById(R.id.ed_search);
        search.setText("农业");
        // The bank list searches on the editor's search action. 农业 narrows the 12 banks to 1.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("found bank", () -> rows(b) == 1);
        tapRowWith(b.findViewById(R.id.recycler), "中国农业银行");
        returnTo(a, b);
        // The chosen bank replaces the one read from the card photo.
        assertEquals("中国农业银行", text(a, R.id.et_bankcard_name));

        click(a, R.id.tv_submit);
        expectToast("请输入预留手机号");
        type(a, R.id.et_phone, "138 0013 8000");
        click(a, R.id.tv_submit);
        waitFor("bound", a::isFinishing);
        returnTo(m, a);
        // The new card takes slot 3 after the two seeded ones. Its label uses the last four digits
        // of the recognised number: 6217001210024455667 gives 5667.
        waitFor("new card in the account", () -> text(m, R.id.tv_card3).equals("中国农业银行(5667)"));
    }
}
