/*
 * Binds the VIP privilege list taken from the cached app config into rows that show an icon, a
 * title, a description, a switch and a phone-entry view. Icons are picked by adapter position from
 * a fixed array. The hideSwitch flag decides the row layout. While it is false, each row shows an
 * unchecked switch, and turning a switch on is reported to the listener. While it is true, the
 * switches are gone and the phone-entry view can appear. Taps on that view reach the owner through
 * the base adapter's child-click mechanism.
 */
package com.miriria.module_vip.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.vo.VipPrivilegesVo;
import com.miriria.module_vip.R;

import app.util.AppCache;

public class VipPrivilegeAdapter extends BaseQuickAdapter<VipPrivilegesVo, BaseViewHolder> {
    /**
     * Indexed by adapter position, so only positions 0 to 3 get an icon here; a row at position 4
     * or later keeps the image from the layout or from a recycled row.
     */
    public int[] iconResIds = new int[]{
            R.mipmap.vip_chat,
            R.mipmap.img_care,
            R.mipmap.icon_look,
            R.mipmap.vip_phone,
    };
    /**
     * Read once from AppCache when the adapter is built; later changes go through setHideSwitch.
     */
    public boolean hideSwitch = AppCache.isVip();
    public OnSwitchCheckedListener listener;

    public interface OnSwitchCheckedListener {
        void onSwitchChecked(Switch aSwitch);
    }

    public VipPrivilegeAdapter(@NonNull OnSwitchCheckedListener listener) {
        // The cached config response must already be present when the adapter is created, because
        // the privilege list is read from it here.
        super(R.layout.item_vip_privilege, AppCache.getConfigResponse().getConfigVo().getVipPrivileges());
        this.listener = listener;
        // Registers inputPhone for child clicks, so taps on it go to the adapter's child click
        // listener and not to the row click.
        addChildClickViewIds(R.id.inputPhone);
    }

    /**
     * Only a change to checked is forwarded; switching off, or the reset to false in convert,
     * never reaches the listener.
     */
    private void onSwitchCheckedChanged(Switch aSwitch, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            listener.onSwitchChecked(aSwitch);
        }
    }

    public void setHideSwitch(boolean hideSwitch) {
        this.hideSwitch = hideSwitch;
        // Rebinds every row so each one switches between the switch and the phone-entry layouts.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, VipPrivilegesVo item) {
        // The position can be -1 (no position) while a row is detached, which the range check
        // below filters out.
        int index = holder.getAdapterPosition();
        if (index >= 0 && index < iconResIds.length) {
            holder.setImageResource(R.id.mContentIv, iconResIds[index]);
        }
        // The phone input entry is only offered on the phone-credit privilege once the switches are hidden
        holder.setText(R.id.mTitleTv, item.getTitle())
                .setText(R.id.mContentTv, item.getDesc())
                .setVisible(R.id.inputPhone, hideSwitch && item.getTitle().contains("话费"));
        Switch aSwitch = holder.getView(R.id.mSwitch);
        if (hideSwitch) {
            aSwitch.setVisibility(View.GONE);
        } else {
            aSwitch.setVisibility(View.VISIBLE);
            // The switch is reset before the new listener is attached, so a recycled row's old
            // listener can only see a false change, which it ignores; every bind therefore shows
            // the switch off.
            aSwitch.setChecked(false);
            aSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchCheckedChanged(aSwitch, buttonView, isChecked));
        }
    }
}
