/*
 * Renders a chat transcript in a RecyclerView from Tencent IM messages whose first element is a
 * custom element carrying JSON. getItemViewType parses that JSON into MyMessage and maps its
 * content type, together with whether the message is the user's own, to one of nine view types or
 * -1. onCreateViewHolder turns that type into a layout, and onBindViewHolder parses the JSON again
 * and sends the parts to the bind helpers for text, image, voice and tip rows. The message list is
 * held by reference and shared with the caller, and addMessage appends to it.
 */
package com.yy.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.yy.chat.R;
import com.yy.chat.model.MyMessage;
import com.yy.chat.model.chat.ImageChat;
import com.yy.chat.model.chat.TextTipChat;
import com.yy.chat.model.chat.VoiceChat;

import java.util.List;

import app.util.DateUtils;
import app.util.JsonUtils;
import app.util.ScreenUtils;
import lib.view.image.transform.RoundedCornersTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * <pre>
 *     desc   : 消息适配器
 * </pre>
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    /**
     * Used for Glide loads, string resources and the screen and dp measurements that size voice
     * bubbles and images.
     */
    public Context context;
    /**
     * Stored as the caller's own list, so any change made to it outside addMessage must be
     * followed by a matching notify call from the caller.
     */
    public List<TIMMessage> messages;

    /**
     * 5分钟聊天间隔
     */
    public long timeInterval = 300000L;

    /**
     * Called from the avatar click handlers of other users' rows without a null check, so it has
     * to be set before such a click can happen.
     */
    public OnHeadClickListener headClickListener;
    /**
     * Called from the voice bubble click handler without a null check, so it has to be set before
     * a bubble is tapped.
     */
    public OnVoiceClickListener voiceClickListener;


    public interface OnHeadClickListener {
        /**
         * Receives the user id of the message's chat user and the adapter position captured when
         * the row was bound.
         */
        void onHeadClick(long userId, int position);
    }

    public interface OnVoiceClickListener {
        /**
         * Gets the voice URL, the tapped bubble and its animation icon, so the listener can play
         * the audio and drive the icon's animation.
         */
        void onVoiceClick(String url, View view, ImageView animIcon, int position);
    }


    public ChatAdapter(Context context, List<TIMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setOnChildToHeadViewClickListener(OnHeadClickListener onHeadClickListener) {
        this.headClickListener = onHeadClickListener;
    }

    public void setOnChildVoiceViewClickListener(OnVoiceClickListener onVoiceClickListener) {
        this.voiceClickListener = onVoiceClickListener;
    }

    /**
     * Content type 0 is text, 2 image, 3 voice, 5 plain tip and 6 tip with an avatar. Own messages
     * take the lower code of each pair, so an incoming image gives 4 and an own image gives 1. Any
     * other content type, such as 1 or 4, gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        TIMMessage timMessage = messages.get(position);
        // Assumes element 0 is a custom element; its bytes are turned into a string with the
        // platform default charset before JSON parsing.
        TIMCustomElem timCustomElem = (TIMCustomElem) timMessage.getElement(0);
        MyMessage myMessage = JsonUtils.fromJson(new String(timCustomElem.getData()), MyMessage.class);
        switch (myMessage.getContentType()) {
            case 0: // 文字
                type = messages.get(position).isSelf() ? 0 : 3;
                break;
            case 2: // 图片
                type = messages.get(position).isSelf() ? 1 : 4;
                break;
            case 3: // 语音
                type = messages.get(position).isSelf() ? 2 : 5;
                break;
            case 5: // 文字提示
                // Plain tips use one type for both sides because they are shown without an avatar
                // or sender layout.
                type = 6;
                break;
            case 6: // 带头像的文字提示
                type = messages.get(position).isSelf() ? 7 : 8;
                break;
            default:
                type = -1;
                break;
        }
        return type;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int resType;
        // 0 to 2 are own text, image and voice, 3 to 5 the other side's, 6 the plain tip, and 7
        // and 8 the own and other avatar tips. Every other value, including -1, gets the fallback
        // layout.
        switch (viewType) {
            case 0:
                resType = R.layout.rcv_chat_my_text;
                break;
            case 1:
                resType = R.layout.rcv_chat_my_img;
                break;
            case 2:
                resType = R.layout.rcv_chat_my_voice;
                break;
            case 3:
                resType = R.layout.rcv_chat_to_text;
                break;
            case 4:
                resType = R.layout.rcv_chat_to_img;
                break;
            case 5:
                resType = R.layout.rcv_chat_to_voice;
                break;
            case 6:
                resType = R.layout.rcv_chat_text_tip;
                break;
            case 7:
                resType = R.layout.rcv_chat_my_text_tip;
                break;
            case 8:
                resType = R.layout.rcv_chat_to_text_tip;
                break;
            default:
                resType = R.layout.rcv_chat_no_type;
                break;
        }
        // Inflated without attaching to the parent, because RecyclerView adds the item view
        // itself.
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(resType, parent, false));
    }

    public List<TIMMessage> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        // The JSON is parsed again here, since getItemViewType keeps only the resulting type code.
        TIMCustomElem timCustomElem = (TIMCustomElem) messages.get(position).getElement(0);
        MyMessage myMessage = JsonUtils.fromJson(new String(timCustomElem.getData()), MyMessage.class);

        // Timestamps are in seconds, which is why they are multiplied by 1000 before being
        // compared with the millisecond interval or formatted.
        long time = messages.get(position).timestamp();

        // For every row except the first, time becomes the gap in seconds since the previous
        // message.
        if (position != 0) {
            time = time - messages.get(position - 1).timestamp();
        }

        // The first row always shows its time. Otherwise a 400 second gap gives 400000 ms, which
        // is over 300000, so the time is shown; a 200 second gap hides it.
        boolean isShowTime = position == 0 || time * 1000 > timeInterval;
        // The holder's view type is the code from getItemViewType, so only the fields found in the
        // matching layout are used in each branch.
        switch (holder.getItemViewType()) {
            case 0:
                // Own rows get no avatar click handler, so only other users' avatars report to
                // headClickListener.
                bindTextMessage(holder.myText, holder.myTextTime, holder.myTextHead, isShowTime, myMessage.getChatUser().getFace(), (String) myMessage.getContent(), messages.get(position).timestamp());
                break;

            case 1:
                bindImageMessage(holder.myImage, holder.myImageTime, holder.myImageHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp());
                break;

            case 2:
                bindVoiceMessage(holder.myVoiceLayout, holder.myVoiceAnimIcon, holder.myVoiceDuration, holder.myVoiceTime, holder.myVoiceHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp(), position, true);
                break;

            case 3:
                bindTextMessage(holder.toText, holder.toTextTime, holder.toTextHead, isShowTime, myMessage.getChatUser().getFace(), (String) myMessage.getContent(), messages.get(position).timestamp());
                // The listener is set again on every bind, so a recycled holder reports the
                // current message's user and position rather than the previous one.
                holder.toTextHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headClickListener.onHeadClick(myMessage.getChatUser().getUserId(), position);
                    }
                });
                break;

            case 4:
                bindImageMessage(holder.toImage, holder.toImageTime, holder.toImageHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp());
                holder.toImageHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headClickListener.onHeadClick(myMessage.getChatUser().getUserId(), position);
                    }
                });
                break;

            case 5:
                bindVoiceMessage(holder.toVoiceLayout, holder.toVoiceAnimIcon, holder.toVoiceDuration, holder.toVoiceTime, holder.toVoiceHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp(), position, false);
                holder.toVoiceHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headClickListener.onHeadClick(myMessage.getChatUser().getUserId(), position);
                    }
                });
                break;

            case 7:
                //绑定文本消息提示 自己的
                bindTextTipMessage(holder.myTextTipText, holder.myTextTipTip, holder.myTextTipTime, holder.myTextTipHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp());
                break;
            // Avatar tips from the other side also report avatar taps, like the other incoming
            // rows.
            case 8:
                bindTextTipMessage(holder.toTextTipText, holder.toTextTipTip, holder.toTextTipTime, holder.toTextTipHead, isShowTime, myMessage.getChatUser().getFace(), myMessage.getContent(), messages.get(position).timestamp());
                holder.toTextTipHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headClickListener.onHeadClick(myMessage.getChatUser().getUserId(), position);
                    }
                });

                break;

            // Plain tips show only their text, with no time line and no avatar.
            case 6:
                holder.textTip.setText((String) myMessage.getContent());
                break;

            // Unknown content types show the sender avatar and time with a fixed notice text
            // instead of the content.
            default:
                Glide.with(context).load(myMessage.getChatUser().getFace()).circleCrop().into(holder.noTypeHead);
                setTimeText(holder.noTypeTime, isShowTime, messages.get(position).timestamp());
                holder.noTypeText.setText("请升级新版本查看");
                break;

        }
    }

    public void addMessage(TIMMessage timMessage) {
        // The new message goes at the end, so the inserted index is the new size minus one.
        messages.add(timMessage);
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * 绑定语音
     *
     * @param position
     * @param isMy
     */
    public final void bindVoiceMessage(View voiceLL,
                                  ImageView voiceIV,
                                  TextView voiceDurationTV,
                                  TextView timeTV,
                                  ImageView headIV,
                                  boolean isShowTime,
                                  String headUrl,
                                  Object object,
                                  long msgTime,
                                  int position,
                                  boolean isMy) {
        // The parsed content is converted into VoiceChat, which supplies the duration for width
        // and label and the URL for playback.
        VoiceChat voiceChat = JsonUtils.fromObject(object, VoiceChat.class);

        // Both voice bubble layouts must sit inside a RelativeLayout, since the params are cast to
        // that type before the width is changed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceLL.getLayoutParams();
        // The duration is cut to a whole number before the width is computed.
        float width = getVoiceWidth((int) voiceChat.getDuration());
        layoutParams.width = (int) width;
        voiceLL.setLayoutParams(layoutParams);

        // The voice animation drawable is set as the icon's background; the click listener gets
        // the icon so it can start or stop it.
        voiceIV.setBackgroundResource(isMy ? R.drawable.anim_chat_my_voice : R.drawable.anim_chat_to_voice);
        Glide.with(context).load(headUrl).circleCrop().into(headIV);
        setTimeText(timeTV, isShowTime, msgTime);
        voiceDurationTV.setText(context.getResources().getString(R.string.time_duration_minute, voiceChat.getDuration()));
        // The click listener holds the VoiceChat and position from this bind, and it is replaced
        // each time the row is rebound.
        voiceLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceClickListener.onVoiceClick(voiceChat.getUrl(), v, voiceIV, position);
            }
        });

    }

    /**
     * Hidden times use GONE so the row takes no space for them, and the text is cleared so no old
     * value stays in a recycled view.
     */
    public final void setTimeText(TextView textView, boolean isShowTime, long time) {
        textView.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        textView.setText(isShowTime ? DateUtils.formatRelativeTime(time * 1000) : "");
    }

    /**
     * Bubble width grows linearly with duration from a 63 dp minimum towards 58 percent of the
     * screen width at 60 seconds. If 63 dp were 189 px on a 1080 px screen, 30 seconds gives
     * (626.4 - 189) * 0.5 + 189 = 407.7 px, and 0 seconds gives 189 px. Durations over 60 seconds
     * give widths above 58 percent.
     */
    public final float getVoiceWidth(int duration) {

        return Math.max((ScreenUtils.getScreenWidth(context) * 0.58f - ScreenUtils.dpToPx(context, 63)) * (duration / 60.0f) + ScreenUtils.dpToPx(context, 63), ScreenUtils.dpToPx(context, 63));
    }

    /**
     * 绑定文字
     *
     * @param contentTV
     * @param timeTV
     * @param headIV
     * @param isShowTime
     * @param headUrl
     * @param object
     * @param msgTime
     */
    public final void bindTextMessage(TextView contentTV,
                                 TextView timeTV,
                                 ImageView headIV,
                                 boolean isShowTime,
                                 String headUrl,
                                 String object,
                                 long msgTime) {
        // Text content is set directly because onBindViewHolder has already cast it to String.
        contentTV.setText(object);
        setTimeText(timeTV, isShowTime, msgTime);
        Glide.with(context).load(headUrl).circleCrop().into(headIV);
    }

    

    /**
     * 绑定小tip消息
     *
     * @param contentTV
     * @param tipTV
     * @param timeTV
     * @param headIV
     * @param isShowTime
     * @param headUrl
     * @param object
     * @param msgTime
     */
    public final void bindTextTipMessage(TextView contentTV,
                                    TextView tipTV,
                                    TextView timeTV,
                                    ImageView headIV,
                                    boolean isShowTime,
                                    String headUrl,
                                    Object object,
                                    long msgTime) {
        // Tip content is converted into TextTipChat, whose main text and tip text fill two
        // separate views.
        TextTipChat textTipChat = JsonUtils.fromObject(object, TextTipChat.class);
        Glide.with(context).load(headUrl).circleCrop().into(headIV);
        contentTV.setText(textTipChat.getContent());
        tipTV.setText(textTipChat.getTips());
        setTimeText(timeTV, isShowTime, msgTime);

    }

    /**
     * 绑定图片
     *
     * @param imageIV
     * @param timeTV
     * @param headIV
     * @param isShowTime
     * @param headUrl
     * @param msgTime
     */
    public final void bindImageMessage(ImageView imageIV,
                                  TextView timeTV,
                                  ImageView headIV,
                                  boolean isShowTime,
                                  String headUrl,
                                  Object object,
                                  long msgTime) {
        // Image content is converted into ImageChat, which holds the source width, height and URL.
        ImageChat imageChat = JsonUtils.fromObject(object, ImageChat.class);

        Glide.with(context).load(headUrl).circleCrop().into(headIV);
        setTimeText(timeTV, isShowTime, msgTime);
        // The view size is set before the image load starts, so Glide loads into a view that
        // already has its final size.
        applyImageSize(imageChat, (RelativeLayout.LayoutParams) imageIV.getLayoutParams());
        // The image is drawn with rounded corners through the transform, with a radius value of
        // 10.
        Glide.with(context).load(imageChat.getImgUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context, 10))).into(imageIV);

    }

    /**
     * Fits the image into a 150 dp box by its longer side and keeps its aspect ratio. If 150 dp
     * were 450 px, an 800 by 400 image gets 450 by 225 px, and a 300 by 600 one gets 225 by 450
     * px. A width or height of zero falls back to a 150 dp square, which also avoids dividing by
     * zero.
     */
    public final void applyImageSize(ImageChat imageChat, RelativeLayout.LayoutParams params) {
        if (imageChat.getWidth() == 0 || imageChat.getHeight() == 0) {
            params.width = ScreenUtils.dpToPx(context, 150);
            params.height = ScreenUtils.dpToPx(context, 150);
        } else {
            if (imageChat.getWidth() >= imageChat.getHeight()) {
                params.width = ScreenUtils.dpToPx(context, 150);
                params.height = (int) (((float) (imageChat.getHeight() * ScreenUtils.dpToPx(context, 150))) / ((float) imageChat.getWidth()));
            } else {
                params.height = ScreenUtils.dpToPx(context, 150);
                params.width = (int) (((float) (imageChat.getWidth() * ScreenUtils.dpToPx(context, 150))) / ((float) imageChat.getHeight()));
            }
        }
    }


    /**
     * One holder type serves all nine layouts plus the fallback, and only the fields whose ids
     * exist in the inflated layout get views.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView myTextTime;
        public TextView myImageTime;
        public TextView myVoiceTime;
        public TextView toTextTime;
        public TextView toImageTime;
        public TextView toVoiceTime;
        public ImageView myTextHead;
        public ImageView myImageHead;
        public ImageView myVoiceHead;
        public ImageView toTextHead;
        public ImageView toImageHead;
        public ImageView toVoiceHead;
        public TextView myText;
        public ImageView myImage;
        public ImageView myVoiceAnimIcon;
        public TextView myVoiceDuration;
        public TextView toText;
        public ImageView toImage;
        public ImageView toVoiceAnimIcon;
        public TextView toVoiceDuration;
        public RelativeLayout myVoiceLayout;
        public LinearLayout toVoiceLayout;
        public TextView textTip;
        public ImageView noTypeHead;
        public TextView noTypeTime;
        public TextView noTypeText;
        public ImageView myTextTipHead;
        public TextView myTextTipTime;
        public TextView myTextTipText;
        public TextView myTextTipTip;
        public ImageView toTextTipHead;
        public TextView toTextTipTime;
        public TextView toTextTipText;
        public TextView toTextTipTip;


        /**
         * findViewById returns null for ids not in this layout, so most fields stay null and only
         * the ones for this row's view type are used.
         */
        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            myTextHead = itemView.findViewById(R.id.chat_my_text_head);
            myImageHead = itemView.findViewById(R.id.chat_my_image_head);
            myVoiceHead = itemView.findViewById(R.id.chat_my_voice_head);
            myTextTipHead = itemView.findViewById(R.id.chat_my_text_tip_head);
            myTextTime = itemView.findViewById(R.id.chat_my_text_time);
            myImageTime = itemView.findViewById(R.id.chat_my_image_time);
            myVoiceTime = itemView.findViewById(R.id.chat_my_voice_time);
            myTextTipTime = itemView.findViewById(R.id.chat_my_text_tip_time);
            myText = itemView.findViewById(R.id.chat_my_text);
            myTextTipText = itemView.findViewById(R.id.chat_my_text_tip_text);
            myTextTipTip = itemView.findViewById(R.id.chat_my_text_tip_tip);
            myImage = itemView.findViewById(R.id.chat_my_img);
            myVoiceAnimIcon = itemView.findViewById(R.id.chat_my_voice_anim_icon);
            myVoiceDuration = itemView.findViewById(R.id.chat_my_voice_duration);
            myVoiceLayout = itemView.findViewById(R.id.chat_my_voice_ll);

            toTextHead = itemView.findViewById(R.id.chat_to_text_head);
            toImageHead = itemView.findViewById(R.id.chat_to_img_head);
            toVoiceHead = itemView.findViewById(R.id.chat_to_voice_head);
            toTextTipHead = itemView.findViewById(R.id.chat_to_text_tip_head);
            toTextTime = itemView.findViewById(R.id.chat_to_text_time);
            toImageTime = itemView.findViewById(R.id.chat_to_img_time);
            toVoiceTime = itemView.findViewById(R.id.chat_to_voice_time);
            toTextTipTime = itemView.findViewById(R.id.chat_to_text_tip_time);
            toText = itemView.findViewById(R.id.chat_to_text);
            toTextTipText = itemView.findViewById(R.id.chat_to_text_tip_text);
            toTextTipTip = itemView.findViewById(R.id.chat_to_text_tip_tip);
            toImage = itemView.findViewById(R.id.chat_to_img);
            toVoiceAnimIcon = itemView.findViewById(R.id.chat_to_voice_anim_icon);
            toVoiceDuration = itemView.findViewById(R.id.chat_to_voice_duration);
            toVoiceLayout = itemView.findViewById(R.id.chat_to_voice_ll);

            textTip = itemView.findViewById(R.id.chat_text_tip);

            noTypeHead = itemView.findViewById(R.id.chat_to_no_type_head);
            noTypeTime = itemView.findViewById(R.id.chat_to_no_type_time);
            noTypeText = itemView.findViewById(R.id.chat_to_no_type_text);
        }
    }
}
