package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.miriria.base_self_innovate.R;

public class ToastUtils {
    /**
     * One Toast is kept for the whole process, created with the application context.
     */
    public static Toast toast = null;

    public static void showToast(Context context, String content) {
        // The toast and its view outlive the caller, so they hold no activity.
        context = context.getApplicationContext();
        if (toast == null) {
            toast = new Toast(context);
        }
        // Centred vertically and stretched across the full width.
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 0, 0);
        View inflate = LayoutInflater.from(context).inflate(R.layout.custom_toast, null, false);
        inflate.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        tvContent.setText(content);
        // Every call inflates a fresh view and swaps it into the shared Toast.
        toast.setView(inflate);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
