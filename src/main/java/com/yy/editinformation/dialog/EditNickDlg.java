/*
 * Shows a centred, full-width dialog for editing the user's nickname. On create it inflates the
 * layout, finds the close, edit and confirm views, prefills the field with the cached login
 * nickname and caps input at 8 characters. Confirm passes the trimmed, non-empty name to the
 * listener set through setOnConFirmClickListener, which must be set before the user confirms, then
 * hides the keyboard and dismisses. Close only hides the keyboard and dismisses. onStart forces
 * the soft keyboard up, and a touch outside the window hides it.
 */
package com.yy.editinformation.dialog;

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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.miriria.base_self_innovate.base_.BaseApplication;
import com.yy.editinformation.R;

import app.util.AppCache;
import app.util.TagBridge;

public class EditNickDlg extends Dialog {
    /**
     * Used for the keyboard service lookup. Only the one-argument constructor assigns it.
     */
    public Context context;

    public EditNickDlg(@NonNull Context context) {
        this(context, R.style.Dialog);
        this.context = context;
    }

    public EditNickDlg(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnConfirmListener {
        void confirm(String nickname);
    }

    public TextView closeView;
    public EditText editText;
    public TextView confirmView;
    public OnConfirmListener confirmListener;

    public static void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TagBridge.removeUserTag("hideKeyboard   imm.isActive() = "+imm.isActive()+"       et.getWindowToken() = "+et.getWindowToken());
        // Hides the keyboard only when the input method is active, using the edit text's window
        // token, so et must be attached to a window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_nick);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp;
        // When the window exists, it is made full width, content height and centred.
        if (dialogWindow != null) {
            lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity= Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        setCancelable(true);
        closeView = findViewById(R.id.close);
        editText = findViewById(R.id.edit);
        confirmView = findViewById(R.id.confirm);
        initViews();
    }

    public final void initViews() {
        // Requires a cached login response with a user object. An empty nickname leaves the field
        // blank.
        String nick = AppCache.getLoginResponse().getUserVo().getNick();
        if (!TextUtils.isEmpty(nick)) {
            editText.setText(nick);
            // The cursor goes to the trimmed length, e.g. for "Amy " (4 characters) it is placed
            // at 3.
            editText.setSelection(editText.getText().toString().trim().length());
        }

        editText.addTextChangedListener(new TextWatcher() {
            public CharSequence lastText;
            @Override
            public void beforeTextChanged(CharSequence s1, int start, int count, int after) {
                // lastText is the sequence passed in before each edit, and afterTextChanged
                // measures it.
                lastText = s1;
                editText.setSelection(editText.getText().toString().trim().length());
            }

            @Override
            public void onTextChanged(CharSequence s1, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The limit is 8. When lastText exceeds 8, e.g. 10 characters, a toast appears and
                // only its first 8 characters are kept, with the cursor at 8. Setting the text
                // here fires the watcher again with shorter text, which stops at this check.
                if (lastText.length() > 8){
                    Toast.makeText(BaseApplication.getInstance(),String.format("昵称最多只能输入%d个字哦。",8),Toast.LENGTH_SHORT).show();
                    editText.setText(lastText.subSequence(0,8));
                    editText.setSelection(8);
                }
            }
        });
        closeView.setOnClickListener(this::onCloseClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard is shown each time the dialog starts, so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void onCloseClick(View view) {
        hideKeyboard(context, editText);
        dismiss();
    }

    private void onConfirmClick(View view) {
        String name = editText.getText().toString().trim();
        // Whitespace-only input counts as empty after trimming. The dialog stays open and shows a
        // toast.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getContext(), "还没有输入要修改的昵称哦", Toast.LENGTH_SHORT).show();
            return;
        }
        confirmListener.confirm(name);
        hideKeyboard(context, editText);
        dismiss();
    }

    public void setOnConFirmClickListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside tap only hides the keyboard here. Any closing is left to the base Dialog
        // handling.
        if (isShowing()) {
            if (shouldDismissOnTouch(getContext(), event)) {
                hideKeyboard(context, editText);
            }
        }
        return super.onTouchEvent(event);
    }

    public final boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The slop widens the window bounds. With width 1080 and slop 16, x = 1090 counts as
        // inside and x = 1100 as outside. Negative coordinates mean left of or above the window.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop)
                || (y > (decorView.getHeight() + slop)));
    }

    public boolean shouldDismissOnTouch(Context context, MotionEvent event) {
        // Only a down event counts, and only while a decor view exists.
        return (event.getAction() == MotionEvent.ACTION_DOWN)
                && isTouchOutside(context, event) && (getWindow().peekDecorView() != null);
    }
}
