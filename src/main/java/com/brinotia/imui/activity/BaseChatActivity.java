package com.brinotia.imui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.activity.BaseActivity;
import com.brimevex.mall.im.utils.Config;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.bean.UpdateUnreadCount;
import com.brinotia.imui.R;
import com.brinotia.imui.adapter.MessageAdapter;
import com.brinotia.imui.callback.CustomChatRowProvider;
import com.brinotia.imui.emoji.ExpressionShowFragment;
import com.brinotia.imui.emoji.widget.ExpressionEditText;
import com.brinotia.imui.helper.UpdateMsgHelper;
import com.brinotia.innotechchat.audio.AudioRecordListener;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.Peer;
import com.brinotia.innotechchat.data.Session;
import com.brinotia.innotechchat.data.Thread;
import com.brinotia.innotechchat.data.UpdateThreadOffsetRequest;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.sdk.CsChatClient;
import com.brinotia.innotechchat.service.MsgDispatcher;

import com.imnjh.imagepicker.PickerActivity;
import com.imnjh.imagepicker.SImagePicker;
import com.obvelia.helper.CameraHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat screen's frame: the conversation (the "Thread" extra, or the IM number extra), the
 * message list, and the input bar with its text, emoji and function panels. Messages the user
 * writes are stored and sent to the peer's customer service; the subclass loads the pages and
 * handles the connection's answers.
 */
public class BaseChatActivity extends BaseActivity implements RecyclerView.OnItemTouchListener,
        ExpressionShowFragment.OnExpressionClickListener {

    private static final int REQUEST_ALBUM = 201;
    private static final int REQUEST_TAKE_PHOTO = 202;
    private static final int REQUEST_RECORD_AUDIO = 203;
    /** A clip held for less than this is too short to send. */
    private static final long MIN_VOICE_MILLIS = 1000;

    protected ImageView backIV;
    protected ImageView ivAudio;
    protected Button btnAudio;
    protected ExpressionEditText etContent;
    protected LinearLayout inputLayout;
    protected ImageView emojiIV;
    protected ImageView functionIV;
    protected TextView sendTV;
    protected FrameLayout emojiFL;
    protected LinearLayout functionLL;
    protected View menuAlbum;
    protected View menuTakePhoto;
    protected View menuHistory;
    protected View menuVideo;
    protected LinearLayout llRoot;
    protected RecyclerView recyclerView;
    protected View functionCancel;
    protected TextView txtNewMsgTip;

    protected MessageAdapter messageAdapter;
    protected CustomChatRowProvider customChatRowProvider;
    protected ExpressionShowFragment expressionShowFragment;
    /** The conversation shown; its peer is the seller's customer service. */
    protected Thread thread;
    protected Peer peer;
    /** Client ids of sends that failed before their row was in the list. */
    protected final Set<String> failedMsgIdSet = new HashSet<>();
    /** The message with the highest id seen in this screen. */
    protected Msg latestMsg;
    /** Applies update messages (type 10000) to the messages they change instead of listing them. */
    private UpdateMsgHelper updateMsgHelper;
    private CameraHelper cameraHelper;
    /** The file the camera writes the photo being taken into. */
    private File photoFile;
    /** The voice clip being recorded while the talk button is held, its file, start and tip. */
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;
    private AudioRecordListener recordTip;

    /**
     * A thread opened by IM number only names its peer by uid; that number is the seller's
     * customer-service id, so it is used as the csid too.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thread = (Thread) getIntent().getSerializableExtra("Thread");
        if (thread == null) {
            thread = new Thread(getIntent().getStringExtra(Config.EXTRA_SERVICE_IM_NUMBER));
        }
        peer = thread.getPeer();
        if (TextUtils.isEmpty(peer.getCsid())) {
            peer.setCsid(peer.getUid());
        }
        updateMsgHelper = new UpdateMsgHelper(peer.getCsid());
    }

    /** Wires the input bar; runs after the views are found and before the first page loads. */
    protected void init() {
        // Leaving by the arrow tells the read offset and the unread counts, as the back key does.
        backIV.setOnClickListener(v -> {
            updateThreadOffsetRequest();
            broadCastLatestMsg();
            finish();
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.toString().trim().length() > 0;
                sendTV.setVisibility(hasText ? View.VISIBLE : View.GONE);
                functionIV.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        etContent.setOnClickListener(v -> {
            emojiFL.setVisibility(View.GONE);
            setFunctionPanelVisible(false);
        });
        sendTV.setOnClickListener(v -> sendText());
        emojiIV.setOnClickListener(v -> {
            boolean show = emojiFL.getVisibility() != View.VISIBLE;
            if (show) {
                replaceEmoji();
                hideKeyboard();
                setFunctionPanelVisible(false);
            }
            emojiFL.setVisibility(show ? View.VISIBLE : View.GONE);
        });
        functionIV.setOnClickListener(v -> {
            boolean show = functionLL.getVisibility() != View.VISIBLE;
            if (show) {
                hideKeyboard();
                emojiFL.setVisibility(View.GONE);
            }
            setFunctionPanelVisible(show);
        });
        functionCancel.setOnClickListener(v -> setFunctionPanelVisible(false));
        menuAlbum.setOnClickListener(v -> {
            setFunctionPanelVisible(false);
            SImagePicker.a(this).a(9).b(3).c(1).e(REQUEST_ALBUM);
        });
        // The microphone switches the text field to the hold-to-talk button and back.
        ivAudio.setOnClickListener(v -> {
            boolean talk = btnAudio.getVisibility() != View.VISIBLE;
            if (talk) {
                hideKeyboard();
                emojiFL.setVisibility(View.GONE);
                setFunctionPanelVisible(false);
            }
            btnAudio.setVisibility(talk ? View.VISIBLE : View.GONE);
            etContent.setVisibility(talk ? View.GONE : View.VISIBLE);
        });
        btnAudio.setOnTouchListener((v, e) -> onTalkTouch(e));
        cameraHelper = new CameraHelper(this);
        menuTakePhoto.setOnClickListener(v -> {
            setFunctionPanelVisible(false);
            photoFile = new File(getCacheDir(), "chat_photo_" + System.currentTimeMillis() + ".jpg");
            cameraHelper.takePhoto(photoFile, REQUEST_TAKE_PHOTO);
        });
    }

    /**
     * Each picture picked in the album, or the photo the camera wrote, is listed at once and sent
     * once its upload is done.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            loadMoreMsg(CsChatClient.sendPicture(photoFile.getPath(), peer.getCsid(), peer.getUid(), null, false));
            smoothScrollToEnd();
            return;
        }
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null) {
            return;
        }
        for (String path : data.getStringArrayListExtra(PickerActivity.EXTRA_RESULT_SELECTION)) {
            loadMoreMsg(CsChatClient.sendPicture(path, peer.getCsid(), peer.getUid(), null, false));
        }
        smoothScrollToEnd();
    }

    /**
     * Holding the talk button records; sliding up off it turns to cancel; letting go on it sends
     * the clip, once it is a second long.
     */
    private boolean onTalkTouch(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    if (e.getY() < 0) {
                        recordTip.setCancelTipView();
                    } else {
                        recordTip.setRecordingTipView();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord(e.getAction() == MotionEvent.ACTION_UP && e.getY() >= 0);
                return true;
            default:
                return false;
        }
    }

    private void startRecord() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        recorder = new MediaRecorder();
        try {
            voiceFile = File.createTempFile("voice_", ".amr", getCacheDir());
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException ex) {
            recorder.release();
            recorder = null;
            return;
        }
        recordStart = SystemClock.elapsedRealtime();
        recordTip = new AudioRecordListener(this, llRoot) {
        };
        recordTip.initTipView();
        recordTip.setRecordingTipView();
    }

    /** Ends the recording; sends the clip, or drops it when cancelled or too short. */
    private void stopRecord(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
        long millis = SystemClock.elapsedRealtime() - recordStart;
        if (send && millis < MIN_VOICE_MILLIS) {
            recordTip.setAudioShortTipView();
            llRoot.postDelayed(recordTip::destroyTipView, 800);
        } else {
            recordTip.destroyTipView();
        }
        if (!send || millis < MIN_VOICE_MILLIS) {
            voiceFile.delete();
            return;
        }
        loadMoreMsg(CsChatClient.sendVoice(Uri.fromFile(voiceFile), (int) (millis / 1000), peer.getCsid(), peer.getUid(), null));
        smoothScrollToEnd();
    }

    /** Puts the emoji panel into its frame. */
    protected void replaceEmoji() {
    }

    private void sendText() {
        String text = etContent.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        sendText(text);
        etContent.setText("");
    }

    /** Lists, stores and sends a text from the user to the seller. */
    protected void sendText(String text) {
        Msg msg = BrinotiaIMManager.getInstance().createMsg();
        msg.setType(0);
        msg.setContent(text);
        msg.setTo_uid(peer.getUid());
        msg.setTo_csid(peer.getCsid());
        BrinotiaIMManager.getInstance().sendMsgAndNotify(msg);
    }

    /**
     * Shows a message handed to the screen: one from the user is stored in this conversation and
     * sent, one said for the seller is only shown.
     */
    protected void notifyHandler(Msg msg) {
        String myUid = BrinotiaIMManager.getInstance().getMyUid();
        if (TextUtils.isEmpty(msg.getSession_id()) && !TextUtils.isEmpty(myUid)) {
            msg.setSession_id(SessionUtil.getSessionId(myUid, peer.getCsid()));
        }
        if (TextUtils.equals(msg.getFrom_uid(), myUid) && !TextUtils.isEmpty(myUid)) {
            if (TextUtils.isEmpty(msg.getTo_csid())) {
                msg.setTo_csid(peer.getCsid());
            }
            if (TextUtils.isEmpty(msg.getTo_uid())) {
                msg.setTo_uid(peer.getUid());
            }
            msg.setStatus(1);
            msg.setRead(false);
            MsgDB.saveMsg(msg);
            MsgDispatcher.send(msg);
        }
        loadMoreMsg(msg);
        smoothScrollToEnd();
    }

    protected void loadMoreMsg(Msg msg) {
        List<Msg> msgs = new ArrayList<>();
        msgs.add(msg);
        applyUpdateMsgs(msgs);
        messageAdapter.loadMore(msgs);
        findLatestMsg(messageAdapter.getMsgList());
    }

    protected void insert(List<Msg> msgs) {
        applyUpdateMsgs(msgs);
        messageAdapter.insert(msgs);
        findLatestMsg(messageAdapter.getMsgList());
    }

    /** Takes the update messages out of msgs and applies them to the listed or incoming messages. */
    private void applyUpdateMsgs(List<Msg> msgs) {
        updateMsgHelper.filterAndUpdate(messageAdapter.getMsgList(), msgs).subscribe(result -> {
            if (result.refreshList) {
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void changeItem(int position, Msg msg) {
        messageAdapter.changeItem(position, msg);
    }

    /** Keeps latestMsg at the message with the highest id. */
    protected void findLatestMsg(List<Msg> msgs) {
        if (msgs == null) {
            return;
        }
        for (Msg msg : msgs) {
            if (msg != null && (latestMsg == null || Msg.getUsefulMsgId(msg) >= Msg.getUsefulMsgId(latestMsg))) {
                latestMsg = msg;
            }
        }
    }

    /** Called when the first page turns out empty: a new conversation. */
    protected void notifyFirstPageReady() {
    }

    /** Tells the server the user has read up to the latest message. */
    protected void updateThreadOffsetRequest() {
        String myUid = BrinotiaIMManager.getInstance().getMyUid();
        if (latestMsg == null || TextUtils.isEmpty(myUid)) {
            return;
        }
        UpdateThreadOffsetRequest request = new UpdateThreadOffsetRequest();
        request.setSession(new Session(myUid, peer.getUid(), peer.getCsid()));
        request.setMsg_id(Msg.getUsefulMsgId(latestMsg));
        MsgDispatcher.updateThreadOffset(request);
    }

    /** Lets the conversation list and the unread badges catch up with this chat. */
    protected void broadCastLatestMsg() {
        EventBus.getDefault().post(new UpdateUnreadCount());
    }

    protected void reportChat() {
        ReportDataUtils.getInstance().setEventName("im.chat.msg").setMallId(peer.getCsid()).setPage(this).report();
    }

    protected void setFunctionPanelVisible(boolean visible) {
        functionLL.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void smoothScrollToEnd() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    protected void scrollToEndFast() {
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && etContent != null) {
            imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    /**
     * Hides the new-message tip once the list reaches its end, and the keyboard and panels when
     * the user starts dragging it.
     */
    protected class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard();
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (!rv.canScrollVertically(1) && txtNewMsgTip != null) {
                txtNewMsgTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onExpressionClick(String expression) {
        etContent.insertExpression(expression);
    }

    @Override
    public void onExpressionDelete() {
        etContent.deleteExpression();
    }

    /** A touch on the list closes the keyboard and the panels; the list still gets the touch. */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
            emojiFL.setVisibility(View.GONE);
            setFunctionPanelVisible(false);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
