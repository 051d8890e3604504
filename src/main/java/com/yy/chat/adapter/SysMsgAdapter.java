/*
 * Renders system messages as rows, with a delegate that reads each message's custom JSON and picks
 * type 4 or a catch-all type. Type 4 rows turn the message's rich-text content into a spannable
 * whose tagged labels become clickable links. Those links open the edit-info route or call the
 * listener with an id parsed from the tag's extra value. Every other row shows an upgrade prompt,
 * with its time header shown only on the first row or after a gap from the previous message.
 */
package com.yy.chat.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miriria.base_self_innovate.model.ChatUserRichText;
import com.miriria.base_self_innovate.model.vo.SysMsg;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.yy.chat.R;

import java.util.List;
import java.util.Map;

import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.RichTextParser;
import app.util.ValidationUtils;

public class SysMsgAdapter extends BaseDelegateMultiAdapter<TIMMessage, BaseViewHolder> {

    /**
     * Gets the CHAT and CIRCLE link clicks, each with its parsed long id.
     */
    public SysMsgListener listener;

    /**
     * Gap in milliseconds, 5 × 60 × 1000 = 300000, after which a row shows its time header.
     */
    public long timeGap = 5 * 60 * 1000;

    public SysMsgAdapter(SysMsgListener listener) {
        this.listener = listener;
        // The delegate has to be set before any items are bound, because it decides each row's
        // layout and item type.
        setMultiTypeDelegate(new SysMsgDelegate());
    }

    /**
     * jumpType is the key shared by the parser's maps. A value fromValue does not know gives null,
     * and the click then does nothing. ext carries the id for CHAT and CIRCLE.
     */
    public final ClickableSpan createClickableSpan(final int jumpType, final String textColor, final String ext) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RichTextParser.JumpType type = RichTextParser.JumpType.fromValue(jumpType);
                if (type != null) {
                    switch (type) {
                        case INFO:
                            ARouter.getInstance().build("/app/editinfo").navigation();
                            break;
                        case CHAT:
                            listener.onChatClick(Long.parseLong(ext));
                            break;
                        case CIRCLE:
                            listener.onCircleClick(Long.parseLong(ext));
                            break;
                        default:

                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // textColor is a color string such as "#FF6672". It replaces the default link
                // color, and the underline is removed.
                ds.setColor(Color.parseColor(textColor));
                ds.setUnderlineText(false);
            }
        };
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, TIMMessage timMessage) {
        // Type 4 rows are rich text, and all other types are the 112233 catch-all.
        if (baseViewHolder.getItemViewType() != 4) {
            boolean isHasTime = false;
            long currentMsgTime = timMessage.timestamp() * 1000;

            // The first row always shows its time. Later rows compare with the previous item, so
            // with seconds 100 and 500 the gap is 400000 ms, above 300000, and the header shows.
            if (baseViewHolder.getAdapterPosition() == 0) {
                isHasTime = true;
            } else if (currentMsgTime - getItem(baseViewHolder.getAdapterPosition() - 1).timestamp() * 1000 > timeGap) {
                isHasTime = true;
            }
            baseViewHolder.setGone(R.id.sys_msg_time, !isHasTime);
            baseViewHolder.setText(R.id.sys_msg_text, "请升级新版本查看");
            baseViewHolder.setText(R.id.sys_msg_time, DateUtils.formatRelativeTime(timMessage.timestamp() * 1000));
        } else {
            TIMElem txtElem = timMessage.getElement(0);
            TIMCustomElem customElem = (TIMCustomElem) txtElem;
            byte[] textData = customElem.getData();
            SpannableStringBuilder builder = parseRichText(new String(textData));

            TextView textMsg = baseViewHolder.getView(R.id.sys_msg_text);
            textMsg.setText(builder);
            // Without LinkMovementMethod the TextView would not pass touches to the
            // ClickableSpans.
            textMsg.setMovementMethod(LinkMovementMethod.getInstance());
            baseViewHolder.setText(R.id.sys_msg_time, DateUtils.formatRelativeTime(timMessage.timestamp() * 1000));
        }
    }

    public interface SysMsgListener {
        void onChatClick(long uid);

        void onCircleClick(long circleId);
    }

    /**
     * Returns an empty builder when the JSON gives no object or its content is empty. Otherwise it
     * colors links "#FF6672".
     */
    public final SpannableStringBuilder parseRichText(String data) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        ChatUserRichText richText = JsonUtils.fromJson(data, ChatUserRichText.class);
        if (richText != null && !ValidationUtils.isEmpty(richText.getContent())) {
            builder = buildSpannable(richText.getContent(), "#FF6672");
        }
        return builder;
    }

    /**
     * Both item types use the same layout. Only convert treats them differently.
     */
    public static final class SysMsgDelegate extends BaseMultiTypeDelegate<TIMMessage> {

        public SysMsgDelegate() {
            addItemType(4, R.layout.rcv_sys_msg_text);
            addItemType(112233, R.layout.rcv_sys_msg_text);
        }

        @Override
        public int getItemType(List<? extends TIMMessage> list, int position) {
            TIMElem txtElem = list.get(position).getElement(0);
            TIMCustomElem customElem = (TIMCustomElem) txtElem;
            byte[] textData = customElem.getData();
            SysMsg sysMsg = JsonUtils.fromJson(new String(textData), SysMsg.class);
            int contentType = sysMsg.getContentType();

            //让不支持显示的消息展示出来
            if (contentType != 4) {
                return 112233;
            }

            return 4;
        }
    }

    /**
     * For each key in the labels map, wraps that label in a clickable span and puts it in place of
     * the key's tag text in the content. The key is used as the jump type.
     */
    public SpannableStringBuilder buildSpannable(String content, String textColor) {
        if (ValidationUtils.isEmpty(content)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        if (RichTextParser.hasJumpTag(content)) {
            //判断是否包含
            Map<Integer, String> extMap = RichTextParser.parseJumpExts(content);
            Map<Integer, String> tagMap = RichTextParser.parseJumpTags(content);
            Map<Integer, String> contentMap = RichTextParser.parseJumpLabels(content);//content 实际内容
            for (Integer type : contentMap.keySet()) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(contentMap.get(type));
                String ext = "";
                // A type with no extra value gets an empty ext.
                if (extMap != null && extMap.containsKey(type)) {
                    ext = extMap.get(type);
                }
                spannableString.setSpan(createClickableSpan(type, textColor, ext), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // indexOf runs on the current builder text, so offsets already moved by earlier
                // replacements are accounted for. Only the first occurrence of each tag is
                // replaced. For example, a 7-character tag at index 5 replaces characters 5 to 12.
                builder = builder.replace(builder.toString().indexOf(tagMap.get(type)), builder.toString().indexOf(tagMap.get(type)) + tagMap.get(type).length(), spannableString);
            }
        }

        return builder;
    }
}
