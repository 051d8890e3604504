/*
 * Runs a one-to-one chat screen with the user given by toUserId, whose IM conversation is named by
 * toUserImId. History is fetched from the IM conversation 20 messages at a time into the shared
 * messages list, which ChatAdapter renders; older pages are put at the front, and live messages
 * for this peer are added at the end. Text is sent straight through MsgListPresenter, while photos
 * and voice recordings are first uploaded and then sent as JSON that carries the returned URL. The
 * screen also handles reporting, a special-care toggle for VIP users, and VIP payment results from
 * EventBus, which refresh the cached login data.
 */
package com.yy.chat.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_.BaseApplication;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.LoginResponse;
import com.miriria.base_self_innovate.model.SelectModel;
import com.miriria.base_self_innovate.model.vo.UserDetailResponse;
import com.miriria.base_self_innovate.util.SpacesItemDecoration;
import com.miriria.module_vip.dialog.ConcernedOpenVipDialog;
import com.miriria.module_vip.dialog.OpenVipDlg;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.yy.chat.R;
import com.yy.chat.R2;
import com.yy.chat.adapter.ChatAdapter;
import com.yy.chat.dialog.GG_ReportDialog;
import com.yy.chat.dialog.MakeFriendTipDlg;
import com.yy.chat.model.MyMessage;
import com.yy.chat.model.chat.ImageChat;
import com.yy.chat.model.chat.TextTipChat;
import com.yy.chat.model.chat.VoiceChat;
import com.yy.chat.view.RSoftInputLayout;
import com.yy.chat.view.record.RecordButton;
import com.yy.editinformation.dialog.GG_SelectPhotoDlg;
import com.yy.editinformation.network.FileUploadNetWordResult;
import com.yy.editinformation.network.OkhttpUploadMultipleFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.base.core.config.NetConfig;
import com.base.core.constant.ContentType;
import com.base.core.constant.MessageType;
import com.base.core.event.PayResultEvent;
import com.app.base.chat.ChatManager;
import app.care.CarePresenter;
import app.care.CareView;
import com.base.core.presenter.message.ChatMessagePresenter;
import com.base.core.presenter.message.ChatMessageView;
import com.base.core.presenter.msglist.MsgListPresenter;
import com.base.core.presenter.msglist.MsgListView;
import app.util.AppCache;
import app.util.InputLimiter;
import app.util.JsonUtils;
import app.debug.log.DebugLog;
import com.module.media.audio.voice.AudioRecorder;
import com.module.media.audio.voice.MusicPlayer;
import com.module.profile.mvp.user.UserInfoPresenter;
import com.module.profile.mvp.user.UserView;
import com.module.profile.util.CameraHelper;
import com.module.profile.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

//聊天页面
@Route(path = "/chat/chat")
public class ChatActivity extends BaseActivity implements RecordButton.RecordListener, MsgListView, UserView, CareView, ChatMessageView {
    /**
     * ButterKnife fills these view fields in onCreate, so they are null until ButterKnife.bind has
     * run.
     */
    @BindView(R2.id.refreshLayout)
    public BGARefreshLayout refreshLayout;
    @BindView(R2.id.topLoadMoreRCV)
    public RecyclerView topLoadMoreRCV;
    @BindView(R2.id.img_voice)
    public ImageView imgVoice;
    @BindView(R2.id.edt_content)
    public EditText edtContent;
    @BindView(R2.id.img_send)
    public ImageView img_send;
    @BindView(R2.id.btn_voice)
    public RecordButton btnVoice;
    @BindView(R2.id.parent_layout)
    public RSoftInputLayout parentLayout;
    /**
     * ARouter injection in onCreate sets these four fields from Intent extras. toUserId is
     * compared with user ids inside message payloads, and toUserImId names the IM conversation to
     * load.
     */
    @Autowired
    public long toUserId;
    @Autowired
    public String toUserName;
    @Autowired
    public String toUserImId;
    @Autowired
    public boolean hasRelationCare;

    /**
     * Built over the same messages list, so changes to that list appear after a notify call.
     */
    public ChatAdapter chatAdapter;
    public boolean voiceMode = false;
    /**
     * Attached in init and detached in onDestroy; it sends every outgoing text, image and voice
     * message and files reports.
     */
    public MsgListPresenter sendPresenter;

    /**
     * Index 0 holds the oldest loaded message and the last index the newest: history pages are put
     * at the front and live messages are added at the end.
     */
    public List<TIMMessage> messages = new ArrayList<>();
    public MusicPlayer musicPlayer;
    /**
     * Set when the first history load returns nothing, so the next successful load empties the
     * list before adding.
     */
    public boolean clearOnNextLoad;
    /**
     * Chooses between the image branch and the voice branch in uploadFile. Set it right before
     * every uploadFile call.
     */
    public boolean isImageUpload = false;
    /**
     * Paging anchor for loadHistoryMessages. It is null before the first page, and after each
     * non-empty page it holds that page's last element.
     */
    public TIMMessage lastMessage;

    @BindView(R2.id.make_friend_tip_ll)
    public LinearLayout make_friend_tip_ll;
    @BindView(R2.id.nick)
    public TextView nick;
    @BindView(R2.id.mConcernedIv)
    public ImageView mConcernedIv;
    public CarePresenter concernPresenter;
    public ConcernedOpenVipDialog concernedOpenVipDialog;
    /**
     * Tells getUserSuccess whether the reply follows a payment (true) or a tap on an avatar (reset
     * to false).
     */
    public boolean vipPaid = false;
    public UserInfoPresenter relationPresenter;

    /**
     * Order matters. Views must be bound and the ARouter fields injected before init reads
     * hasRelationCare and toUserName, and before loadHistoryMessages uses toUserImId. The EventBus
     * registration is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColorCompat(Color.parseColor("#FFFFFF"));
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            setStatusBarTextBlack();
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        init();
        initChatAdapter();
        loadHistoryMessages(true);
        // Limits the text field to 255 characters.
        InputLimiter.limit(edtContent, 255,"内容");
    }

    /**
     * Code 0 means payment succeeded, -1 failed and -2 cancelled, as the toasts show. On success
     * the VIP dialog is closed, vipPaid is set, and the user's own profile (own id passed for both
     * arguments) is requested so that getUserSuccess can refresh the cache.
     */
    @Subscribe
    public void OnPayResultCallback(PayResultEvent payResultEvent) {
        switch (payResultEvent.getCode()) {
            case 0:
                showCustomToast("支付成功");
                if (openVipDialog != null && openVipDialog.isShowing()) {
                    openVipDialog.dismiss();
                }
                vipPaid = true;
                relationPresenter.getUserInfo(AppCache.getLoginResponse().getUserVo().getUserId(), AppCache.getLoginResponse().getUserVo().getUserId());
                break;
            case -1:
                showCustomToast("支付失败");
                break;
            case -2:
                showCustomToast("支付取消");
                break;

        }
    }

    /**
     * Acts only after a payment. The balance, user, switch and token parts of the cached
     * LoginResponse are replaced with fresh ones, saved back, and ChatManager is refreshed.
     * Replies caused by avatar taps are ignored here.
     */
    @Override
    public void getUserSuccess(UserDetailResponse userDetailResponse) {
        if (vipPaid) {
            //更新本地的用户信息
            LoginResponse response = AppCache.getLoginResponse();
            response.setBalanceVo(userDetailResponse.getBalanceVo());
            response.setUserVo(userDetailResponse.getUserVo());
            response.setSwitchVo(userDetailResponse.getSwitchVo());
            response.setUserTokenVo(userDetailResponse.getUserTokenVo());
            AppCache.setLoginResponse(response);
            ChatManager.getInstance().refresh();
        }
    }

    @Override
    public void getUserFailed(String errorMsg) {

    }

    /**
     * Created on first need and reused afterwards.
     */
    public OpenVipDlg openVipDialog;

    /**
     * Requests chat messages with messageType 1 before showing the VIP dialog, and with 2 once an
     * order succeeds. The success listener is set again on each call, replacing the earlier one on
     * the reused dialog.
     */
    @Override
    public void onNeedOpenVip() {
        loadChatMessages(1);
        if (openVipDialog == null) {
            openVipDialog = new OpenVipDlg(ChatActivity.this);
        }
        openVipDialog.setOnPayOrderSuccessListener(new OpenVipDlg.OnPayOrderSuccessListener() {
            @Override
            public void onPayOrderSuccess(NetWordResult orderResponse, int type) {
                DebugLog.log("onPayOrderSuccess  682 :" + JsonUtils.toJson(orderResponse));

                loadChatMessages(2);
            }
        });
        openVipDialog.show();
    }

    /**
     * Needs bound views and injected fields, so it must run after ButterKnife.bind and
     * ARouter.inject.
     */
    public final void init() {

        sendPresenter = new MsgListPresenter(this);
        sendPresenter.attach();

        relationPresenter = new UserInfoPresenter(this);

        messagePresenter = new ChatMessagePresenter(this);

        mConcernedIv.setImageResource(hasRelationCare ? R.mipmap.had_concerned : R.mipmap.add_concerned);
        concernPresenter = new CarePresenter(this);
        // The care icon is shown only when the account's match-entrance switch is on; otherwise it
        // keeps its layout visibility.
        boolean hasEnter = AppCache.getLoginResponse().getSwitchVo().isHasMatchEntrance();
        if (hasEnter) {
            mConcernedIv.setVisibility(View.VISIBLE);
        }

        btnVoice.setActivity(this);
        btnVoice.setAudioRecord(new AudioRecorder());
        btnVoice.setRecordListener(this);

        // When the soft keyboard shows or hides, the list scrolls to its last item so the newest
        // message stays in view.
        parentLayout.setListener(new RSoftInputLayout.OnSoftInputListener() {
            @Override
            public void onSoftInputChanged() {
                topLoadMoreRCV.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        });

        // The tip banner's cached visibility applies only when the greet switch is 1; otherwise
        // the layout default stays.
        if (AppCache.getConfigResponse().getConfigVo().getGreetSwitchState() == 1) {
            make_friend_tip_ll.setVisibility(AppCache.isShowMakeFriendTip() ? View.VISIBLE : View.GONE);
        }

        nick.setText(toUserName);

        //监听输入框内容
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send icon shows as active only when the text is non-blank after trimming.
                img_send.setImageResource(charSequence.toString().trim().length() > 0 ? R.mipmap.message_can_send : R.mipmap.message_normal_send);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView textView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.view_refresh_head, null);
        // Pulling down loads the next older page. Returning false from load-more turns off loading
        // at the bottom.
        refreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                loadHistoryMessages(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });
    }

    /**
     * The adapter shares the messages list, so history loads and live messages only need a notify
     * or an addMessage call.
     */
    public final void initChatAdapter() {
        chatAdapter = new ChatAdapter(getBaseContext(), messages);
        topLoadMoreRCV.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        topLoadMoreRCV.setAdapter(chatAdapter);
        topLoadMoreRCV.addItemDecoration(new SpacesItemDecoration(0, 10));
        chatAdapter.setOnChildVoiceViewClickListener(new ChatAdapter.OnVoiceClickListener() {
            @Override
            public void onVoiceClick(String voiceUrl, View clickView, ImageView animImageView, int itemPosition) {
                // One shared player. Any playing clip is stopped before the tapped clip starts,
                // and the MediaPlayer starts once it reports prepared.
                if (musicPlayer == null) {
                    musicPlayer = new MusicPlayer(getBaseContext(), null);
                }
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
                musicPlayer.play(voiceUrl, (AnimationDrawable) animImageView.getBackground());
                musicPlayer.setOnMusicListener(new MusicPlayer.OnMusicListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    }
                });
            }
        });
        chatAdapter.setOnChildToHeadViewClickListener(new ChatAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(long toUserId, int position) {
                // Clearing vipPaid keeps getUserSuccess from writing the other user's profile into
                // the cached login data.
                vipPaid = false;
                relationPresenter.getUserInfo(AppCache.getLoginResponse().getUserVo().getUserId(), toUserId);
            }
        });
        topLoadMoreRCV.scrollToPosition(chatAdapter.getMessages().size() - 1);
    }

    /**
     * Stops playback, detaches the presenter and unregisters from EventBus before the base
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (musicPlayer != null) musicPlayer.stop();
        sendPresenter.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001 is the camera result. The photo is read from CameraHelper.photoUri, not from the
        // returned intent, once one was taken.
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            String path = ImageUtil.saveToFile(ImageUtil.compress(getPathFromUri(CameraHelper.photoUri)));
            isImageUpload = true;
            uploadFile(path, 0);
        } else if (requestCode == 5002) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                try {
                    // The mask keeps only the read and write grant bits of the returned flags. If
                    // the intent grants only read, only read is persisted. A SecurityException is
                    // printed and the upload still goes ahead.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    BaseApplication.getInstance().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                if (null != uri) {
                    String photopath = getPathFromUri(uri);
                    photopath = ImageUtil.saveToFile(ImageUtil.compress(photopath));
                    isImageUpload = true;
                    uploadFile(photopath, 0);
                }
            }
        }
    }

    /**
     * Clears translucency and lets the window draw the status bar background, which
     * setStatusBarColor needs to take effect.
     */
    @RequiresApi(api = 21)
    public void setStatusBarColorCompat(@ColorInt int statusColor) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * The annotation takes R2 ids, while the comparisons below use R ids for the same views.
     */
    @OnClick({R2.id.back, R2.id.more, R2.id.img_voice, R2.id.img_emoji, R2.id.img_send, R2.id.make_friend_tip_close, R2.id.make_friend_tip_ll, R2.id.mConcernedIv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more) {
            new GG_ReportDialog(ChatActivity.this, new GG_ReportDialog.ReasonSelectListener() {
                @Override
                public void onReasonSelected(SelectModel model) {
                    // Reporting needs at least one loaded message.
                    if (messages.size() == 0) {
                        showCustomToast("没有聊天记录，不能举报对方");
                        return;
                    }
                    sendPresenter.report(toUserId, model.getPos(), "");
                }
            }).show();
        } else if (id == R.id.img_voice) {
            // Switches between the text field and the hold-to-record button.
            voiceMode = !voiceMode;
            edtContent.setVisibility(voiceMode ? View.GONE : View.VISIBLE);
            btnVoice.setVisibility(voiceMode ? View.VISIBLE : View.GONE);
        } else if (id == R.id.img_emoji) {
            // Opens the photo dialog as soon as the storage permission request returns.
            new RxPermissions(this)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            new GG_SelectPhotoDlg(ChatActivity.this).show();
                        }
                    });
        } else if (id == R.id.img_send) {
            // The text is trimmed, and blank input shows a toast and sends nothing. The field is
            // cleared right after the request, without waiting for the send result.
            String content = edtContent.getText().toString().trim();
            if (content.equals("")) {
                showCustomToast("要输入内容才能发送哦");
                return;
            }
            sendPresenter.sendMessage(AppCache.getLoginResponse().getUserVo().getUserId(), toUserId, 0, content);
            edtContent.setText("");
        } else if (id == R.id.make_friend_tip_close) {
            make_friend_tip_ll.setVisibility(View.GONE);
        } else if (id == R.id.make_friend_tip_ll) {
            // The tip dialog opens only when the config holds tip text; closing it hides the
            // banner.
            String tip = AppCache.getConfigResponse().getConfigVo().getFriendTip();
            if (tip != null) {
                MakeFriendTipDlg friendTipDlg = new MakeFriendTipDlg(this, tip);
                friendTipDlg.setOnClickIKnowListener(new MakeFriendTipDlg.IKnowListener() {
                    @Override
                    public void onIKnow() {
                        make_friend_tip_ll.setVisibility(View.GONE);
                    }
                });
                friendTipDlg.show();
            }
        } else if (id == R.id.mConcernedIv) {
            //判断是否已购买VIP
            if (AppCache.isVip()) {
                concernPresenter.sendCare(toUserId, hasRelationCare ? 1 : 0);
            } else {
                concernedOpenVipDialog = new ConcernedOpenVipDialog(this, 1);
                concernedOpenVipDialog.show();
            }
        }
    }

    /**
     * The progress dialog is shown first and dismissed on every outcome: missing file, upload
     * success or upload failure. duration is used only for voice. The upload type code comes from
     * isImageUpload.
     */
    public final void uploadFile(final String filePath, long duration) {
        showProgressDlg();
        final File file = new File(filePath);
        if (!file.exists()) {
            showCustomToast("文件不存在");
            dissmissProgressDlg();
            return;
        }
        new OkhttpUploadMultipleFileUtil(new OkhttpUploadMultipleFileUtil.OnUploadListener() {
            @Override
            public void onBeforeUpload() {
            }

            @Override
            public void onProgress(long totalSize, long currentSize, boolean done) {

            }

            @Override
            public void onAfterUpload() {

            }

            @Override
            public void onUploadSuccess(FileUploadNetWordResult uploadResult) {
                dissmissProgressDlg();
                // Code 1000 counts as success, and getData is used as the file URL in the outgoing
                // message.
                if (uploadResult.getCode() == 1000) {
                    //这里直接发送路径
                    if (isImageUpload) {
                        // inJustDecodeBounds reads only the image size without decoding pixels. A
                        // 1080x1920 photo gives outWidth 1080 and outHeight 1920, which go into
                        // ImageChat.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filePath, options);
                        ImageChat imageChat = new ImageChat();
                        imageChat.setImgUrl(uploadResult.getData());
                        imageChat.setHeight(options.outHeight);
                        imageChat.setWidth(options.outWidth);
                        sendPresenter.sendMessage(AppCache.getLoginResponse().getUserVo().getUserId(), toUserId, 2, JsonUtils.toJson(imageChat));
                    } else {
                        VoiceChat voiceChat = new VoiceChat();
                        voiceChat.setDuration(duration);
                        voiceChat.setUrl(uploadResult.getData());
                        sendPresenter.sendMessage(AppCache.getLoginResponse().getUserVo().getUserId(), toUserId, 3, JsonUtils.toJson(voiceChat));
                    }
                } else {
                    showCustomToast("上传失败，请重试");
                }
            }

            @Override
            public void onUploadFail(String errorMsg) {
                dissmissProgressDlg();
                showCustomToast(errorMsg);
            }
        }).upload(NetConfig.BASE_URL + "/api/file/upload", file, isImageUpload ? 1001 : 1002);
    }

    /**
     * Clears isImageUpload first, so a successful upload builds a VoiceChat whose duration is
     * audioTime.
     */
    @Override
    public void onRecordFinished(String localFilePath, int audioTime) {
        isImageUpload = false;
        uploadFile(localFilePath, audioTime);
    }

    /**
     * The first element is treated as a custom element whose data is MyMessage JSON.
     * Update-user-info commands are dropped. A message sent by this user is kept when its toUser
     * is the peer, and a received one when its chatUser is the peer. Only kept messages are added
     * at the end of the list.
     */
    @Override
    public void onNewMessage(TIMMessage message) {
        //判断消息是不是本聊天页面中的消息
        if (message.getElementCount() == 0) return;
        TIMElem timElem = message.getElement(0);
        TIMCustomElem timCustomElem = (TIMCustomElem) timElem;
        MyMessage myMessage = JsonUtils.fromJson(new String(timCustomElem.getData()), MyMessage.class);
        if (myMessage == null) return;
        //需要更新用户信息的命令消息不处理
        if (myMessage.getMessageType() == MessageType.COMMAND.getValue() && myMessage.getContentType() == ContentType.NEED_UPDATE_USER_INFO.getValue())
            return;

        if (message.isSelf()) {
            if (toUserId != myMessage.getToUser().getUserId())
                return;
        } else {
            if (myMessage == null || myMessage.getChatUser() == null)
                return;
            if (toUserId != myMessage.getChatUser().getUserId())
                return;
        }
        //调用添加消息到chatAdapter
        chatAdapter.addMessage(message);
        topLoadMoreRCV.scrollToPosition(chatAdapter.getMessages().size() - 1);
    }

    /**
     * A media document id such as "image:42" becomes "42" and is queried as image _ID=42. A
     * downloads document id is parsed as a long and appended to the public downloads URI. A plain
     * content URI is queried directly. Any other URI returns an empty string, and a query with no
     * row returns null.
     */
    public final String getPathFromUri(Uri uri) {
        String path = "";
        if (DocumentsContract.isDocumentUri(getBaseContext(), uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                path = queryDataPath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryDataPath(uri, null);
        }
        return path;
    }

    /**
     * Reads the DATA column from the first row, if there is one, and closes the cursor either way.
     */
    public final String queryDataPath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getBaseContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Refreshes the whole list, then scrolls to the end after 100 ms so the scroll happens after
     * the new items are laid out.
     */
    public final void notifyAdapterChanged() {
        chatAdapter.notifyDataSetChanged();
        topLoadMoreRCV.postDelayed(() -> {
            scrollToBottom();
        }, 100);
    }

    private void scrollToBottom() {
        topLoadMoreRCV.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * Fetches 20 messages older than lastMessage. If the first page fills lastMessage with its
     * last element, the next pull fetches the 20 before it. Either callback ends the refresh
     * spinner.
     */
    public final void loadHistoryMessages(final boolean isFirstLoad) {
        DebugLog.log("conversation  111  :" + toUserImId);
        TIMConversation conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,    //会话类型：单聊
                toUserImId);
        DebugLog.log("conversation  222");
        //获取此会话的消息
        conversation.getMessage(20,//每次获取 20 条消息
                lastMessage,
                new TIMValueCallBack<List<TIMMessage>>() {//回调接口
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        refreshLayout.endRefreshing();
                        DebugLog.log("getMessage    onError   code:" + code + "  errorStr:" + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        refreshLayout.endRefreshing();
                        // The clear flag is checked before the new page is added, so a list
                        // emptied this way holds only this page.
                        if (clearOnNextLoad) {
                            clearOnNextLoad = false;
                            messages.clear();
                        }
                        if (msgs.size() != 0)
                            lastMessage = msgs.get(msgs.size() - 1);
                        else if (isFirstLoad)
                            clearOnNextLoad = true;
                        for (TIMMessage msg : msgs) {
                            // Each message is put at the front unless the list already contains
                            // it, which keeps repeated fetches from adding duplicates.
                            if (!messages.contains(msg))
                                messages.add(0, msg);
                        }
                        notifyAdapterChanged();
                    }
                });
    }

    public ChatMessagePresenter messagePresenter;

    /**
     * With no messages, it sends id 0 and empty text. Otherwise it sends the newest message's id
     * and a summary of its content: plain text for types 0 and 5, the image URL for 2, the voice
     * URL for 3, and the tip text for 6. Any other type sends an empty string.
     */
    public final void loadChatMessages(int messageType) {
        if (messages.size() == 0) {
            messagePresenter.getChatMessages(AppCache.getLoginResponse().getUserVo().getUserId(), messageType, toUserId, 0L, "");
        } else {
            TIMCustomElem timCustomElem = (TIMCustomElem) messages.get(messages.size() - 1).getElement(0);
            MyMessage myMessage = JsonUtils.fromJson(new String(timCustomElem.getData()), MyMessage.class);
            String updateMsg = "";
            switch (myMessage.getContentType()) {
                case 0:
                    updateMsg = ((String) myMessage.getContent());
                    break;
                case 2:
                    ImageChat imageChat = JsonUtils.fromObject(myMessage.getContent(), ImageChat.class);
                    updateMsg = imageChat.getImgUrl();
                    break;
                case 3:
                    VoiceChat voiceChat = JsonUtils.fromObject(myMessage.getContent(), VoiceChat.class);
                    updateMsg = voiceChat.getUrl();
                    break;
                case 5:
                    updateMsg = ((String) myMessage.getContent());
                    break;
                case 6:
                    TextTipChat textTipChat = JsonUtils.fromObject(myMessage.getContent(), TextTipChat.class);
                    updateMsg = textTipChat.getContent();

                    break;
            }
            messagePresenter.getChatMessages(AppCache.getLoginResponse().getUserVo().getUserId(),
                    messageType, toUserId, Long.valueOf(messages.get(messages.size() - 1).getMsgId()), updateMsg);
        }
    }

    @Override
    public void onLoadMessagesFailed(String errorMsg) {
        showCustomToast(errorMsg);
    }

    @Override
    public void onLoadMessagesSuccess(NetWordResult netWordResult) {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void onMessageShow(String msg) {

    }

    @Override
    public void onSendFailed(String errorMsg) {

    }

    @Override
    public void onReportSuccess() {
        showCustomToast("举报已提交,我们将尽快处理");
    }

    /**
     * Flips the care flag, then picks the toast and the icon from the new value.
     */
    @Override
    public void onCareSuccess() {
        hasRelationCare = !hasRelationCare;
        String result = "";
        if (hasRelationCare) {
            result = "设置成功，对方已是你的特别关心";
        } else {
            result = "成功取消特别关心，不再推送该用户消息";
        }
        showCustomToast(result);
        mConcernedIv.setImageResource(hasRelationCare ? R.mipmap.had_concerned : R.mipmap.add_concerned);
    }

    @Override
    public void onCareFail(NetWordResult netWordResult, String msg) {
        showCustomToast(msg);
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }
}
