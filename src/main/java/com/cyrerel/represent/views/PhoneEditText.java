/*
 * An EditText for phone numbers that keeps the caret at the end and inserts or removes a
 * one-character divider as the text grows or shrinks. An InputFilter caps the length at mLength
 * plus one slot per divider. A NumberKeyListener accepts only digits and the divider. A
 * TextWatcher classifies each change before it happens and then fixes the text by its new length.
 * The setters clear the text after changing these settings, and getNum strips the divider back
 * out.
 */
package com.cyrerel.represent.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框， 最大长度为11，中间有空格分隔开,也支持自定义分隔符，分隔符位置 ，最大长度
 */
@SuppressLint("AppCompatCustomView")
public class PhoneEditText extends EditText {

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Forcing the caret to the end means every edit happens at the end, which the watcher's
        // length-only checks depend on.
        setSelection(getText().length());
    }

    private void init() {
        addTextChangedListener(watch);
        setFilters(new InputFilter[]{MyLengthFileter});
        setKeyListener(myKeyListener);
    }

    private final String DIGITS = "0123456789";
    private final String SPACE = " ";
    private final String EMPTY = "";
    private String mDivide = SPACE;//默认空格作为分隔符
    private int mLength = 11;
    private String accetpedChars = DIGITS + mDivide;
    //分隔符所在位置（按文本长度计），默认{4, 9}
    private int[] divPosition = {4, 9};
    private InputFilter MyLengthFileter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) { // 还能插入的字符数
            // Room left is the cap minus what dest keeps outside the replaced range. With mLength
            // 11 and two dividers the cap is 13; if dest holds 12 and nothing is replaced, total
            // is 1.
            int total = mLength + divPosition.length - (dest.length() - (dend - dstart));
            if (total <= 0) {
                return EMPTY;
            }
            if (total >= end - start) { // 剩余长度足够，不处理
                return null;
            }
            // Turns the room count into an end index within source, so the subSequence keeps
            // exactly the chars that fit.
            total += start;
            // 避免截断代理对（如emoji）
            if (Character.isHighSurrogate(source.charAt(total - 1))
                    && --total == start) {
                return EMPTY;
            }
            return source.subSequence(start, total); // 返回新的内容
        }
    };

    public void destory() {
        removeTextChangedListener(watch);
        watch = null;
        myKeyListener = null;
        MyLengthFileter = null;
    }

    /**
     * 使用自定义的key Listener,使指定字符不能输入
     */
    private NumberKeyListener myKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return accetpedChars.toCharArray();
        }

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_PHONE;
        }
    };

    private TextWatcher watch = new TextWatcher() {

        private Editable editable;
        private int lable;
        private final int DELETE = -10;
        private final int INPUT = -11;
        private final int OTHER = -12;
        private final int OTHERIN = -13;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // The class comes from how many chars replace the changed range: 0 is a deletion, 1 is
            // a single typed char, exactly 11 is treated as a whole number pasted at once, and
            // anything else is left alone.
            if (after == 0) {
                lable = DELETE;
            } else if (after == 1) {
                lable = INPUT;
            } else if (after == 11) {
                lable = OTHERIN;
            } else {
                lable = OTHER;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            int l = s.length();
            // A pasted eleven-digit run gets dividers at fixed indices, independent of
            // divPosition: "13812345678" becomes "138 12345678", then "138 1234 5678".
            if (lable == OTHERIN) {
                editable = PhoneEditText.this.getText().insert(3, mDivide).insert(8, mDivide);
                PhoneEditText.this.setText(editable);
                PhoneEditText.this.setSelection(editable.length());
                return;
            }
            // divPosition holds the text length at which a divider sits at the last index, so only
            // the length after the change is compared.
            for (int i = 0, len = divPosition.length; i < len; i++) {
                if (l == divPosition[i]) {
                    switch (lable) {
                        // Backspacing "138 1" leaves "138 " at length 4, so the now-trailing
                        // divider at index 3 is removed too, giving "138".
                        case DELETE:
                            editable = PhoneEditText.this.getText().delete(l - 1,
                                    l);
                            PhoneEditText.this.setText(editable);
                            PhoneEditText.this.setSelection(editable.length());
                            break;
                        // Typing a fourth digit into "138" gives "1381" at length 4; the divider
                        // goes in before the new digit, giving "138 1".
                        case INPUT:
                            editable = PhoneEditText.this.getText().insert(l - 1,
                                    mDivide);
                            PhoneEditText.this.setText(editable);
                            PhoneEditText.this.setSelection(editable.length());
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }

    };

    /**
     * Takes group sizes and turns each into a running text length that counts the dividers before
     * it: args {3, 4} gives 3+1 = 4, then 4+1+4 = 9, the default.
     */
    public void setDivPosition(int... args) {
        int l = args.length;
        if (args == null || l == 0) {
            return;
        }
        if (args[0] == 0) {
            return;
        }

        divPosition = new int[l];
        for (int i = 0; i < l; i++) {
            divPosition[i] = args[i] + 1 + (i > 0 ? divPosition[i - 1] : 0);
        }
        setText(EMPTY);// 避免遗留下不正确的值
    }

    /**
     * max counts digits only; the filter adds one slot per divider on top.
     */
    public void setMaxLength(int max) {
        if (max < 1) {
            return;
        }
        mLength = max;
        setText(EMPTY);
    }

    public void setDivide(String div) {
        if (TextUtils.isEmpty(div)) {
            return;
        }
        // Only the first char is kept, since the watcher inserts and removes one char per divider;
        // "-/" becomes "-".
        mDivide = (div.length() == 1) ? div : (div.charAt(0) + EMPTY);
        accetpedChars = DIGITS + mDivide;
        setText(EMPTY);
    }

    /**
     * 得到输入的手机号
     */
    public String getNum() {

        Editable editable = getText();
        String phoneNum = editable.toString();
        // Removes every divider, so "138 1234 5678" returns "13812345678".
        return phoneNum.replace(mDivide, EMPTY);
    }

}
