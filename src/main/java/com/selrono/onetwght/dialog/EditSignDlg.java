/*
 * Lets the user edit a signature of up to 255 characters in a centered dialog that keeps the soft
 * keyboard open. The counter shows the trimmed length. On create it binds the views, pre-fills the
 * signature cached in AppCache's login response and wires confirm and cancel. Confirm rejects
 * blank input, otherwise passes the trimmed text to the OnConfirmClickListener and closes. A
 * touch-down outside the window hides the keyboard before normal dialog touch handling runs.
 */
package com.selrono.onetwght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.miriria.base_self_innovate.base_.BaseApplication;
import com.belrenix.belrenix.R;

import app.util.AppCache;
import app.util.InputLimiter;
import app.util.TagBridge;

public class EditSignDlg extends Dialog {

    private EditText edit;
    private TextView confirm;
    private TextView cancel;
    private TextView editNum;

    private Context context;

    public EditSignDlg(@NonNull Context context) {
        // Only this constructor stores context, and every hideKeyboard call in this class passes
        // that field. The two-argument constructor leaves it null.
        this(context, R.style.Dialog);
        this.context = context;
    }

    public EditSignDlg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, so the keyboard is requested whenever the dialog becomes visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, EditText et) {
        // The keyboard is hidden with the EditText's window token, and only when the input method
        // manager reports itself active.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TagBridge.removeUserTag("hideKeyboard   imm.isActive() = " + imm.isActive() + "       et.getWindowToken() = " + et.getWindowToken());
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_sign);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        edit = findViewById(R.id.des_content);
        confirm = findViewById(R.id.des_confirm);
        cancel = findViewById(R.id.des_cancel);
        editNum = findViewById(R.id.edit_num);

        // InputLimiter.limit is applied with the same 255 cap that the watcher in init enforces.
        InputLimiter.limit(edit,255, "签名");

        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The keyboard is hidden, and the event still goes to super, so the dialog's own
        // outside-touch handling is unchanged.
        if(isShowing() && shouldCloseOnTouch(getContext(), event)){
            hideKeyboard(context, edit);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 返回触摸事件是否在窗口边界之外
     */
    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        // This is true only for a touch-down outside the decor view's bounds, and only once the
        // decor view exists. peekDecorView returns null before one exists instead of creating it.
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event) && getWindow().peekDecorView() != null;
    }

    /**
     * 如果触摸事件位于窗口边界之外，则返回true。
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // The slop widens the bounds on every side. For example, with a slop of 24 and a decor
        // width of 1080, x = 1100 counts as inside and x = 1110 as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private void onConfirmClick(View view) {
        String content = edit.getText().toString().trim();
        // Trimming means input of only spaces also counts as empty; the dialog then stays open
        // with a toast.
        if(TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "签名不能为空哦。", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener must be set through setOnConFirmClickListener before confirm is tapped,
        // since it is called without a check.
        listener.confirm(content);
        hideKeyboard(context, edit);
        dismiss();
    }

    private void onCancelClick(View view) {
        // The text is cleared, so nothing typed survives the dismissal.
        edit.setText("");
        hideKeyboard(context, edit);
        dismiss();
    }

    private void init() {

        String sign = AppCache.getLoginResponse().getUserVo().getSign();
        if (!TextUtils.isEmpty(sign)) {
            edit.setText(sign);
            // The cursor is placed at the end of the trimmed pre-filled text.
            edit.setSelection(edit.getText().toString().trim().length());
            editNum.setText(getContext().getResources().getString(R.string.edit_sign_num, sign.length() + ""));
        }

        edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text over 255 characters is cut to its first 255, with the cursor at the end.
                // For example, a paste reaching 260 keeps characters 0 to 254. The setText call
                // fires this watcher again, but the length is then 255, so it does not repeat.
                if (temp.length() > 255){
                    Toast.makeText(BaseApplication.getInstance(), String.format("昵称最多只能输入%d个字哦。", 255), Toast.LENGTH_SHORT).show();
                    edit.setText(temp.subSequence(0, 255));
                    edit.setSelection(255);
                }

                // The counter shows the trimmed length after every change, truncation included.
                editNum.setText(getContext().getResources().getString(R.string.edit_sign_num, edit.getText().toString().trim().length() + ""));
            }
        });

        confirm.setOnClickListener(this::onConfirmClick);
        cancel.setOnClickListener(this::onCancelClick);

    }

    public interface OnConfirmClickListener {
        void confirm(String content);
    }

    /**
     * This field stays null until setOnConFirmClickListener is called.
     */
    private OnConfirmClickListener listener;
    public void setOnConFirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }
}
