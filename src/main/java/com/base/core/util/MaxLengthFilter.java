/*
 * Keeps the platform length cap but shows a toast each time input is cut to fit.
 */
package com.base.core.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import app.util.ToastUtils;

/**
 * 输入框最多 maxLen 个字，超出的部分不收并提示
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    private final Context context;

    public MaxLengthFilter(Context context, int maxLen) {
        super(maxLen);
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // null means the input fits unchanged; anything else is the part that fits.
        if (result != null) {
            // getMax is the limit passed to the constructor, so with maxLen 20, typing or pasting
            // past 20 shows "20" and keeps only the part that fits.
            ToastUtils.showToast(context, "最多输入" + getMax() + "个字");
        }
        return result;
    }
}
