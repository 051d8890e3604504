/*
 * Binds IM conversations to list rows, one row per conversation, showing the other party's avatar
 * and nick, an unread badge, a relative time and a preview of the last message. Both convert
 * methods read the last message's first element as a custom element and parse its bytes as
 * MyMessage JSON. The message's content type picks both the row style and the preview text. Type 4
 * is a system message with a fixed icon and a rich-text preview. The payload overload handles
 * partial updates and passes type 4 rows to the full convert. bindUser is the shared
 * avatar-and-nick setter used by the full convert.
 */
package com.yy.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.yy.chat.R;
import com.yy.chat.model.MyMessage;
import com.yy.chat.model.chat.TextTipChat;

import java.util.List;

import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.RichTextParser;
import lib.view.image.transform.RoundedCornersTransform;
import app.util.TagBridge;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MessageAdapter extends BaseQuickAdapter<TIMConversation, BaseViewHolder> {


    /**
     * Kept alongside the base adapter's data; it is the same list argument given to super.
     */
    public List<TIMConversation> conversations;

    /**
     * Used by Glide.with for avatar loads and by getString for the system-message nick.
     */
    public Context context;

    public MessageAdapter(int layoutResId, @Nullable List<TIMConversation> conversations, Context context) {
        super(layoutResId, conversations);
        this.conversations = conversations;
        this.context = context;
    }

    /**
     * Partial-update path. A row other than a system message binds only when both toUser and
     * chatUser are present. With payloads, only the nick is refreshed and the avatar load is skipped.
     */
    @Override
    public void convert(BaseViewHolder helper, TIMConversation timConversation, List<?> payloads) {
        super.convert(helper, timConversation, payloads);
        // Assumes element 0 of the last message is a TIMCustomElem whose data bytes hold the
        // MyMessage JSON.
        TIMElem elem = timConversation.getLastMsg().getElement(0);
        TIMCustomElem customElem = (TIMCustomElem) elem;
        String data = new String(customElem.getData());
        MyMessage myMessage = JsonUtils.fromJson(data, MyMessage.class);
        // A system message is bound in full, as convert shows it.
        if (myMessage.getContentType() == 4) {
            convert(helper, timConversation);
            return;
        }
        // When either user is missing, this method changes nothing, so the holder keeps whatever
        // it showed before.
        if (myMessage.getToUser() != null && myMessage.getChatUser() != null) {
            TagBridge.setUserTag("messageAdapter未读消息数: " + timConversation.getUnreadMessageNum());

            // A self-sent last message shows toUser; any other shows chatUser.
            if (timConversation.getLastMsg().isSelf()) {
                if (payloads.isEmpty()) {
                    // A full bind also reloads the avatar, rounded with radius 25 here, while
                    // bindUser uses radius 10.
                    Glide.with(context)
                            .load(myMessage.getToUser().getFace())
                            .skipMemoryCache(false)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 25)))
                            .into((ImageView) helper.getView(R.id.head_photo));
                    helper.setText(R.id.nick, myMessage.getToUser().getNick());
                } else {
                    helper.setText(R.id.nick, myMessage.getToUser().getNick());
                }
            } else {
                if (payloads.isEmpty()) {
                    Glide.with(context)
                            .load(myMessage.getChatUser().getFace())
                            .skipMemoryCache(false)
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 25)))
                            .into((ImageView) helper.getView(R.id.head_photo));
                    helper.setText(R.id.nick, myMessage.getChatUser().getNick());
                } else {
                    helper.setText(R.id.nick, myMessage.getChatUser().getNick());
                }
            }

            // setGone takes "hide", so a count of 0 hides the badge and a count of 3 shows it with
            // the text "3".
            helper.setGone(R.id.new_msg_num, !(timConversation.getUnreadMessageNum() > 0));
            helper.setText(R.id.new_msg_num, String.valueOf(timConversation.getUnreadMessageNum()));
            // The message timestamp is multiplied by 1000 before formatting, so 60 becomes 60000
            // ms.
            helper.setText(R.id.time, DateUtils.formatRelativeTime(timConversation.getLastMsg().timestamp() * 1000));

            // Types 0 and 5 carry a String content, 2 and 3 show fixed placeholders, and 6 nests a
            // tip object. Any other type falls to the upgrade prompt.
            switch (myMessage.getContentType()) {
                case 0:
                case 5:
                    // Content is a general object here, and only these two types cast it to
                    // String.
                    helper.setText(R.id.content, (String) myMessage.getContent());
                    break;
                case 2:
                    helper.setText(R.id.content, "[图片]");
                    break;
                case 3:
                    helper.setText(R.id.content, "[语音]");
                    break;
                case 6:
                    // fromObject turns the nested content object into a TextTipChat, and only its
                    // content text is shown.
                    TextTipChat tipChat = JsonUtils.fromObject(myMessage.getContent(), TextTipChat.class);
                    helper.setText(R.id.content, tipChat.getContent());
                    break;
                default:
                    helper.setText(R.id.content, "请升级新版本查看");
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, TIMConversation timConversation) {
        TIMElem elem = timConversation.getLastMsg().getElement(0);
        TIMCustomElem customElem = (TIMCustomElem) elem;
        String data = new String(customElem.getData());
        MyMessage myMessage = JsonUtils.fromJson(data, MyMessage.class);
        TagBridge.setUserTag("messageAdapter未读消息数: " + timConversation.getUnreadMessageNum());
        if (myMessage.getContentType() != 4) {
            // A row without its users shows no avatar or nick, so a recycled holder keeps none of
            // the last conversation's.
            if (timConversation.getLastMsg().isSelf()) {
                //自己发送的
                if (myMessage.getToUser() == null) {
                    bindUser(helper, null, "");
                } else {
                    bindUser(helper, myMessage.getToUser().getFace(), myMessage.getToUser().getNick());
                }
            } else {
                if (myMessage == null || myMessage.getChatUser() == null || myMessage.getToUser() == null) {
                    bindUser(helper, null, "");
                } else {
                    bindUser(helper, myMessage.getChatUser().getFace(), myMessage.getChatUser().getNick());
                }
            }
        } else {
            //系统消息
            helper.setImageResource(R.id.head_photo, R.mipmap.icon_sys_msg);
            helper.setText(R.id.nick, context.getString(R.string.sys_msg));
        }
        // The badge is hidden first and shown only when the count is above zero. A recycled holder
        // would otherwise keep a badge from the last conversation.
        helper.setGone(R.id.new_msg_num, true);

        helper.setText(R.id.new_msg_num, String.valueOf(timConversation.getUnreadMessageNum()));
        if (timConversation.getUnreadMessageNum() > 0) {
            helper.setVisible(R.id.new_msg_num, true);
        }
        helper.setText(R.id.time, DateUtils.formatRelativeTime(timConversation.getLastMsg().timestamp() * 1000));

        switch (myMessage.getContentType()) {
            case 0:
            case 5:
                helper.setText(R.id.content, (String) myMessage.getContent());
                break;
            case 2:
                helper.setText(R.id.content, "[图片]");
                break;
            case 3:
                helper.setText(R.id.content, "[语音]");
                break;
            // Only the full bind reaches this case, since the payload path redirects type 4. The
            // text goes through RichTextParser with the base adapter's getContext().
            case 4:
                String sysText = (String) myMessage.getContent();
                helper.setText(R.id.content, RichTextParser.buildSpannable(getContext(), sysText));
                break;
            case 6:
                TextTipChat tipChat = JsonUtils.fromObject(myMessage.getContent(), TextTipChat.class);
                helper.setText(R.id.content, tipChat.getContent());
                break;
            default:
                helper.setText(R.id.content, "请升级新版本查看");
        }
    }

    /**
     * Loads face into head_photo with corner radius 10 and sets nick. Callers pass a null face
     * with an empty nick to clear both.
     */
    public final void bindUser(BaseViewHolder helper, String face, String nick) {
        Glide.with(context)
                .load(face)
                .skipMemoryCache(false)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 10)))
                .into((ImageView) helper.getView(R.id.head_photo));
        helper.setText(R.id.nick, nick);
    }
}
