/*
 * Bottom sheet with a date wheel that starts at the cached user's birth date and reports a picked
 * date as epoch milliseconds. Two pickers feed the same listener. The finish button reads the
 * wheel's current date. initView also builds and shows a separate TimePickerBuilder picker, whose
 * selection reports its own date. Both paths dismiss only when a listener is set. initView runs
 * from onCreate after binding, so dcdDate exists when it is configured.
 */
package com.selrono.onetwght.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belrenix.belrenix.R;

import java.util.Calendar;
import java.util.Date;

import app.util.AppCache;
import app.util.ScreenUtils;

public class ChooseTimeDialog extends Dialog {

    private Context mContext;
    private OnChooseDateListener mOnChooseDateListener;
    public boolean isRepeat = false;
    private Calendar mCalendar;

    @BindView(R.id.dct_date)
    public WheelDatePicker dcdDate;

    public ChooseTimeDialog(@NonNull Context context, OnChooseDateListener listener) {
        this(context, 0);
        mOnChooseDateListener = listener;

    }

    public ChooseTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @OnClick(R.id.dcd_finish)
    public void onClick() {
        if (mOnChooseDateListener == null) {
            return;
        }
        // getCurrentDate gives a Date, and getTime turns it into milliseconds since the epoch.
        mOnChooseDateListener.onChooseDateFinish(dcdDate.getCurrentDate().getTime());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_time, null, false);
        ButterKnife.bind(this, view);

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.trans);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtils.dpToPx(mContext, 260);

        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.view_component_bottom_animation);
        window.setAttributes(layoutParams);

        initView();
    }

    private void initView() {
        mCalendar = Calendar.getInstance();
        // The Date constructor reads getBirth as epoch milliseconds.
        mCalendar.setTime(new Date(AppCache.getLoginResponse().getUserVo().getBirth()));
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, a March birth date
        // has MONTH 2 and is set as 3.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        dcdDate.setSelectedItemTextColor(mContext.getResources().getColor(R.color.appColor));
        dcdDate.setItemTextColor(mContext.getResources().getColor(R.color.t9));
        dcdDate.setItemTextSize(16);
        dcdDate.setVisibleItemCount(3);
        dcdDate.setYear(year);
        dcdDate.setMonth(month);
        dcdDate.setSelectedDay(day);

        // This picker is built and shown as soon as the dialog is created, and its callback also
        // dismisses this dialog.
        new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mOnChooseDateListener != null) {
                    mOnChooseDateListener.onChooseDateFinish(date.getTime());
                    dismiss();
                }
            }
        }).build().show();
    }

    public interface OnChooseDateListener {
        /**
         * 选择完毕时间
         *
         * @param dateTime
         */
        void onChooseDateFinish(long dateTime);
    }
}
