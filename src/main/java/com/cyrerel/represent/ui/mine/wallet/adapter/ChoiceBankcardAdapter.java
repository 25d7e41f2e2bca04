/*
 * Shows accounts as expandable groups, each with its bank cards as children, so the user can pick
 * exactly one card. Group rows repeat the account-row rendering without click handling, and tag3
 * is always hidden. Child rows show the card name, bank name and tail number, on a background
 * shaped by the child's place in its group. The single selection is kept twice: as the isSelect
 * flag on the child beans, and as selectCheckBoxIndexKey, the key in listChcekBoxs of the CheckBox
 * that is currently checked. A tap on a child walks every group, marks only the tapped bean as
 * selected, unchecks the old box and checks the new one.
 */
package com.cyrerel.represent.ui.mine.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseExpandableAdapter;
import com.cyrerel.represent.base.BaseViewHolder;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankItemBean;
import com.cyrerel.represent.ui.mine.wallet.modle.AccountBankListForTixianBean;
import com.cyrerel.represent.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceBankcardAdapter extends BaseExpandableAdapter<AccountBankListForTixianBean, AccountBankItemBean> {

  /**
   * Built as group + "keyfor" + child. For example, group 1, child 2 gives "1keyfor2". It is set
   * on a tap, or while binding a child whose bean is already selected.
   */
  private String selectCheckBoxIndexKey;
  /**
   * Filled by bindChildData, and each bind replaces the entry for its key. A tap later looks up
   * the boxes it must check or uncheck here by key.
   */
  private Map<String, CheckBox> listChcekBoxs = new HashMap<>();

  @Override
  public void destory() {
    super.destory();
  }

  public ChoiceBankcardAdapter(Context mContext) {
    super(mContext);
  }


  @Override
  protected List<AccountBankItemBean> getChildItems(int groupPosition) {
    AccountBankListForTixianBean groupItem = groupData.get(groupPosition);
    // A null group or a null bank list yields a new empty list each call. Callers therefore see
    // zero children, but nothing they add to that list is kept.
    return groupItem == null ? new ArrayList<>() : groupItem.getBankList() == null ? new ArrayList<AccountBankItemBean>() : groupItem.getBankList();
  }

  @Override
  protected int getGroupViewId(int groupType) {
    return R.layout.item_choice_bankcard_group;
  }

  @Override
  protected int getChildViewId(int childType) {
    return R.layout.item_choice_bankcard_child;
  }

  @Override
  protected void bindGroupData(int groupPosition, boolean isExpanded, int groupType, BaseViewHolder groupHolder, AccountBankListForTixianBean groupItem) {
    if (groupItem == null) return;

    ImageView iv_arrow = groupHolder.getImageView(R.id.iv_arrow);

    // The expanded state only switches the small indicator and the up/down arrow. It does not
    // change the row's data.
    if (isExpanded) {//展开
      groupHolder.setVisibility(R.id.iv_child_open_sanjiao, View.VISIBLE);
      iv_arrow.setImageResource(R.drawable.icon_arrow_black_up_p20);
    } else {
      groupHolder.setVisibility(R.id.iv_child_open_sanjiao, View.GONE);
      iv_arrow.setImageResource(R.drawable.icon_arrow_black_down_p20);
    }

    LogUtil.d("======>" + groupPosition + "===>" + groupItem);
    groupHolder.setText(R.id.tv_name, groupItem.getAccountName());
    groupHolder.setText(R.id.tv_money,"余额："+groupItem.getBalance());

    TextView tv_information = groupHolder.getTextView(R.id.tv_information);
    TextView tv_tag1 = groupHolder.getTextView(R.id.tv_tag1);
    TextView tv_tag2 = groupHolder.getTextView(R.id.tv_tag2);
    TextView tv_tag3 = groupHolder.getTextView(R.id.tv_tag3);

    String type = groupItem.getType();//1=通联，其他=平台
    String ystUserType = groupItem.getYstUserType();//3=个人

    if (type.equals("1")) {
      if (ystUserType.equals("3")) {
        tv_tag1.setText("通联个人");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_37c2bc));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_37c2bc_kuang_r4);
      } else {
        tv_tag1.setText("通联企业");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_37c2bc));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_37c2bc_kuang_r4);
      }
    } else {
      if (ystUserType.equals("3")) {
        tv_tag1.setText("平台个人");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_4c88ff_kuang_r4);
      } else {
        tv_tag1.setText("平台企业");
        tv_tag1.setTextColor(ContextCompat.getColor(mContext, R.color.color_4c88ff));
        tv_tag1.setBackgroundResource(R.drawable.bg_squqre_4c88ff_kuang_r4);
      }
    }

    String accountType = groupItem.getAccountType();
    tv_tag2.setVisibility(accountType.equals("2") ? View.VISIBLE : View.GONE);

    //账户状态-信息描述
    String statusDesc = groupItem.getStatusDesc();
    String status = groupItem.getStatus();

    tv_tag3.setVisibility(View.GONE);

    // As in the account list, status "8" always shows the bound count. Otherwise a non-empty
    // statusDesc takes its place in red.
    if (status.equals("8")) {
      //账户状态-信息-显示已绑定
      tv_information.setText("已绑定 ".concat(!TextUtils.isEmpty(groupItem.getBankCount()) ? groupItem.getBankCount() : "0").concat(" 个账号"));
      tv_information.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
    } else {
      if (TextUtils.isEmpty(statusDesc)) {
        tv_information.setText("已绑定 ".concat(!TextUtils.isEmpty(groupItem.getBankCount()) ? groupItem.getBankCount() : "0").concat(" 个账号"));
        tv_information.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
      } else {
        tv_information.setText(groupItem.getStatusDesc());
        tv_information.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff4444));
      }
    }


  }

  @Override
  protected void bindChildData(int groupPosition, int childPosition, boolean isLastChild, int childType, BaseViewHolder childHolder, AccountBankItemBean accountBankItemBean) {
    if (accountBankItemBean == null) return;

    childHolder.setText(R.id.tv_name, accountBankItemBean.getName());

    //银行卡（银行名(尾号)）
    childHolder.setText(R.id.tv_money, accountBankItemBean.getBankName().concat("(").concat(accountBankItemBean.getCardTailNumber()).concat(")"));

    View root_view = childHolder.getView(R.id.root_view);
    View line = childHolder.getView(R.id.line);

    List<AccountBankItemBean> childItems = getChildItems(groupPosition);
    // In a group with more than one card, the first row is rounded on top with a divider, the last
    // is rounded at the bottom without one, and middle rows are square with a divider. A lone card
    // is fully rounded with no divider.
    if (childItems.size() > 1) {
      if (childPosition == 0) {
        root_view.setBackgroundResource(R.drawable.btn_selector_f5f5f5_r12_top_yuan);
        line.setVisibility(View.VISIBLE);
      } else if (isLastChild) {//最后的
        root_view.setBackgroundResource(R.drawable.btn_selector_f5f5f5_r12_bottom_yuan);
        line.setVisibility(View.GONE);
      } else {
        root_view.setBackgroundResource(R.drawable.btn_selector_f5f5f5);
        line.setVisibility(View.VISIBLE);
      }
    } else {
      root_view.setBackgroundResource(R.drawable.btn_selector_f5f5f5_r12_yuan);
      line.setVisibility(View.GONE);
    }

    CheckBox checkBox = (CheckBox) childHolder.getView(R.id.cb_chocie);

    // Selection is handled only here, because isChildSelectable returns false for every child.
    childHolder.setClickListener(R.id.root_view, view -> {

      // If the tapped card is already the selected one, the keys match and nothing changes, so a
      // tap never clears the selection.
      if (!TextUtils.isEmpty(selectCheckBoxIndexKey)) {

        String tempkey = groupPosition + "keyfor" + childPosition;

        if (!selectCheckBoxIndexKey.equals(tempkey)) {
          CheckBox tempCheckBox = listChcekBoxs.get(selectCheckBoxIndexKey);
          tempCheckBox.setChecked(false);

          // Walks every child of every group, not just the tapped group, so a selection in another
          // group is cleared on its bean as well.
          for (int i = 0; i < groupData.size(); i++) {
            // Goes through getChildItems, so a group with no bank list counts as empty.
            List<AccountBankItemBean> bankList = getChildItems(i);
            for (int j = 0; j < bankList.size(); j++) {
              AccountBankItemBean itemBean = bankList.get(j);
              if (i == groupPosition && j == childPosition) {
                itemBean.setSelect(true);

                selectCheckBoxIndexKey = groupPosition + "keyfor" + childPosition;
                CheckBox tempCheckBox2 = listChcekBoxs.get(selectCheckBoxIndexKey);
                tempCheckBox2.setChecked(true);

              } else {
                itemBean.setSelect(false);
              }
            }
          }
        }


      } else {

        // First selection, when no key is set yet: there is no previous box to uncheck, and the
        // walk is the same as above.
        for (int i = 0; i < groupData.size(); i++) {
          List<AccountBankItemBean> bankList = getChildItems(i);
          for (int j = 0; j < bankList.size(); j++) {
            AccountBankItemBean itemBean = bankList.get(j);
            if (i == groupPosition && j == childPosition) {
              itemBean.setSelect(true);

              selectCheckBoxIndexKey = groupPosition + "keyfor" + childPosition;
              CheckBox tempCheckBox2 = listChcekBoxs.get(selectCheckBoxIndexKey);
              tempCheckBox2.setChecked(true);

            } else {
              itemBean.setSelect(false);
            }
          }
        }

      }

    });

    // Runs on every bind, so the box follows the bean's isSelect flag rather than whatever state
    // the reused view held before.
    checkBox.setChecked(accountBankItemBean.isSelect());//CheckBox状态同步

    String keyForCheckBox = groupPosition + "keyfor" + childPosition;
    if (accountBankItemBean.isSelect()) {
      // A card that arrives already selected becomes the current key without any tap, so the next
      // tap can uncheck it.
      selectCheckBoxIndexKey = keyForCheckBox;
    }
    listChcekBoxs.put(keyForCheckBox, checkBox);
  }

  /**
   * Children report as not selectable, so the list treats them as disabled and the root_view
   * listener does the picking.
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return false;
  }

  /**
   * Returns the adapter's own list, so a caller can scan the beans' isSelect flags to find the
   * chosen card.
   */
  public List<AccountBankListForTixianBean> getGroupData(){

    return groupData;

  }

}
