/*
 * Replaces all of the EditText's filters with a single LengthFilter subclass. The subclass leaves
 * trimming to its parent and only adds a toast.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 限制输入框的字数, and tells the user when the limit cuts the input.
 */
public class InputLimiter {

    public static void limit(final EditText editText, final int maxLen, final String label) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Example with maxLen 10: typing 5 characters into 8 existing ones keeps the first
                // 2, returns them, and the toast fires. Typing 1 character returns null and shows
                // no toast.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                // null means the input fits unchanged; anything else is the part that fits.
                if (null != result) {
                    ToastUtils.showToast(editText.getContext(), label + "最多" + maxLen + "字");
                }
                return result;
            }
        }});
    }
}
