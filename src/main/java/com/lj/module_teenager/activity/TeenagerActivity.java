/*
 * Shows three stacked panels (explanation, first password, confirmation), and showStep keeps
 * exactly one visible while the click handler moves between them. Whether AppCache holds a
 * password decides the flow at creation. With one, the first panel checks it, and clearing both
 * cache values turns the mode off. Without one, the user goes from the explanation through two
 * matching entries, and storing the password plus a start time turns the mode on. Each password
 * field shows its length as dots in four boxes through watch.
 */
package com.lj.module_teenager.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lj.module_teenager.R;
import com.miriria.base_self_innovate.base_.BaseActivity;

import app.util.AppCache;
import app.util.ValidationUtils;

/**
 * 青少年模式：未设密码时，说明 -> 设置密码 -> 确认密码后开启；已设密码时，输入密码后关闭。
 */
@Route(path = "/teenager/closeteenager")
public class TeenagerActivity extends BaseActivity {

    @BindView(R.id.ll_explain)
    LinearLayout ll_explain;
    @BindView(R.id.ll_pass1)
    LinearLayout ll_pass1;
    @BindView(R.id.ll_pass2)
    LinearLayout ll_pass2;
    @BindView(R.id.edt_pass1)
    EditText edt_pass1;
    @BindView(R.id.edt_pass2)
    EditText edt_pass2;
    @BindView(R.id.tv_pass1_1)
    TextView tv_pass1_1;
    @BindView(R.id.tv_pass1_2)
    TextView tv_pass1_2;
    @BindView(R.id.tv_pass1_3)
    TextView tv_pass1_3;
    @BindView(R.id.tv_pass1_4)
    TextView tv_pass1_4;
    @BindView(R.id.tv_pass2_1)
    TextView tv_pass2_1;
    @BindView(R.id.tv_pass2_2)
    TextView tv_pass2_2;
    @BindView(R.id.tv_pass2_3)
    TextView tv_pass2_3;
    @BindView(R.id.tv_pass2_4)
    TextView tv_pass2_4;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_done)
    TextView tv_done;

    /*已开启青少年模式时为关闭流程*/
    boolean isClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(true);
        setContentView(R.layout.activity_teenager);
        ButterKnife.bind(this);
        // A non-empty stored password means the mode is on, so this visit runs the close flow.
        isClose = !ValidationUtils.isEmpty(AppCache.getTeenagerPassword());
        if (isClose) {
            showStep(ll_pass1);
        } else {
            showStep(ll_explain);
        }
        // Each field gets one watcher, attached once here, which drives its own four boxes.
        watch(edt_pass1, tv_pass1_1, tv_pass1_2, tv_pass1_3, tv_pass1_4);
        watch(edt_pass2, tv_pass2_1, tv_pass2_2, tv_pass2_3, tv_pass2_4);
    }

    /**
     * Taps on the boxes and on the buttons share this handler; a box tap falls through to the
     * keyboard branch.
     */
    @OnClick({R.id.tv_pass1_1, R.id.tv_pass1_2, R.id.tv_pass1_3, R.id.tv_pass1_4,
            R.id.tv_pass2_1, R.id.tv_pass2_2, R.id.tv_pass2_3, R.id.tv_pass2_4,
            R.id.tv_next, R.id.tv_done, R.id.back, R.id.tv_confirm})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_next) {
            showStep(ll_pass1);
        } else if (id == R.id.tv_confirm) {
            String pass = edt_pass1.getText().toString();
            // Only a length under 4 is rejected here; the characters themselves are not checked.
            if (pass.length() < 4) {
                showCustomToast("请输入4位密码");
            } else if (!isClose) {
                // During setup this only moves on to confirmation; nothing is stored until
                // tv_done.
                showStep(ll_pass2);
            } else if (pass.equals(AppCache.getTeenagerPassword())) {
                // Both values become empty, so on the next creation isClose is false and the setup
                // flow runs.
                AppCache.setTeenagerPassword("");
                AppCache.setTeenagerTime("");
                showCustomToast("青少年模式已关闭");
                finish();
            } else {
                // Clearing the field fires the watcher, which blanks all four boxes for another
                // try.
                edt_pass1.setText("");
                showCustomToast("密码错误");
            }
        } else if (id == R.id.tv_done) {
            // On a mismatch only the confirmation is cleared; the first entry is kept, so the user
            // just retypes the second one.
            if (!edt_pass2.getText().toString().equals(edt_pass1.getText().toString())) {
                edt_pass2.setText("");
                showCustomToast("两次输入的密码不一致");
                return;
            }
            // Stores the first entry, which equals the second after the check above.
            AppCache.setTeenagerPassword(edt_pass1.getText().toString());
            // The start time is stored as a millisecond timestamp string.
            AppCache.setTeenagerTime(String.valueOf(System.currentTimeMillis()));
            showCustomToast("青少年模式已开启");
            finish();
        } else {
            // 点击密码格：唤起键盘输入到当前步骤的输入框
            EditText edt = ll_pass2.getVisibility() == View.VISIBLE ? edt_pass2 : edt_pass1;
            // Focus must be on the field before showSoftInput, or the keyboard will not open for
            // it.
            edt.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt, 0);
        }
    }

    void showStep(LinearLayout step) {
        // Compares by reference, so the argument must be one of the three bound panels; any other
        // view hides all three.
        ll_explain.setVisibility(step == ll_explain ? View.VISIBLE : View.GONE);
        ll_pass1.setVisibility(step == ll_pass1 ? View.VISIBLE : View.GONE);
        ll_pass2.setVisibility(step == ll_pass2 ? View.VISIBLE : View.GONE);
    }

    /*输入框的每一位显示在对应的格子里*/
    void watch(EditText edt, final TextView... boxes) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 2 characters typed, boxes 0 and 1 show a dot and boxes 2 and 3 are blank;
                // characters past the fourth have no box.
                for (int i = 0; i < boxes.length; i++) {
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
            }
        });
    }
}
