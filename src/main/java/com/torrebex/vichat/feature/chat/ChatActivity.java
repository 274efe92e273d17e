/*
 * Shows one conversation with a contact, read from the local Room database, with an optional
 * real-time voice and video call from RtcEngine laid over the message list. Typed text, pings and
 * call-state changes are each inserted as a SELF chat row, written into the contact's history row,
 * reloaded into the list and then sent to the friend through ChatPresenter. Incoming chats arrive
 * as local "CHAT" broadcasts; they are filtered by sender and can show or hide the remote video.
 * The call starts in order: onCreate asks the presenter for a token, then onGeneratedToken or
 * onJoin creates the engine, adds the local preview, joins the channel and sets the mute state.
 * The handlers share contact, token and channel_name, mRtcEngine, the two renderer views and the
 * mute and call-end flags.
 */
package com.torrebex.vichat.feature.chat;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.RemoteInput;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseActivity;
import com.torrebex.vichat.feature.main.MainActivity;
import com.torrebex.vichat.helper.DoubleClickListener;
import com.torrebex.vichat.helper.PicassoTrustAll;
import com.torrebex.vichat.helper.VichatHelper;
import com.torrebex.vichat.helper.baseutils.BitmapHelper;
import com.torrebex.vichat.helper.baseutils.DateHelper;
import com.torrebex.vichat.model.Contact;
import com.torrebex.vichat.model.Notification;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.model.room.entity.History;
import com.torrebex.vichat.network.ApiConfig;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Implements ChatView so the presenter can pass back a generated token and channel
 * (onGeneratedToken), a join request (onJoin) and the id of a sent message (onSuccessSend).
 */
public class ChatActivity extends BaseActivity implements ChatView {

    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.rvData)
    RecyclerView rvData;

    @BindView(R.id.btnEmoticon)
    ImageView btnEmoticon;

    @BindView(R.id.btnSubmit)
    ImageButton btnSubmit;

    @BindView(R.id.etChat)
    EmojiconEditText etChat;

    @BindView(R.id.btnLoudSpeaker)
    View btnLoudSpeaker;

    @BindView(R.id.imgLoudSpeaker)
    ImageView imgLoudSpeaker;

    @BindView(R.id.fading_edge_layout)
    FadingEdgeLayout fadingEdgeLayout;

    private ChatAdapter adapter;

    private ChatPresenter presenter;

    /**
     * Built in onCreate and used from both onRequestPermissionsResult and onActivityResult, so the
     * picker that is opened and the handler of its result share one configuration.
     */
    EasyImage easyImage;

    /**
     * Request codes matched in onRequestPermissionsResult; once the first permission is granted,
     * each one opens the EasyImage source of the same name.
     */
    private static final int CHOOSER_PERMISSIONS_REQUEST_CODE = 7459;
    private static final int CAMERA_REQUEST_CODE = 7500;
    private static final int CAMERA_VIDEO_REQUEST_CODE = 7501;
    private static final int GALLERY_REQUEST_CODE = 7502;
    private static final int DOCUMENTS_REQUEST_CODE = 7503;

    /**
     * Parsed from the "data" extra in onCreate. getFrom() is the sender and getFriend() the target
     * of every outgoing chat, and the same pair keys every chat and history query made here.
     */
    Contact contact;
    private EmojIconActions emojIcon;

    /**
     * Filled only when the activity was opened with a "notification" extra, inside
     * onGeneratedToken.
     */
    Notification notif;

    Chat chatDate;

    /**
     * Holds the last chat parsed by the broadcast receiver; it is overwritten on every broadcast.
     */
    Chat chat;

    /**
     * Sends the contact as JSON under "data" and passes the foreground flag that onBackPressed
     * reads: 1 gives a normal back, any other value opens MainActivity.
     */
    public static void start(Context context, Contact contact, int foreground) {
        Gson gson = new Gson();

        String c = gson.toJson(contact);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("data", c);
        intent.putExtra("foreground", foreground);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a context that is not an Activity start this screen, and CLEAR_TOP closes the
     * activities stacked above an existing instance. No "foreground" extra is set here, so
     * onBackPressed reads 0 and opens MainActivity.
     */
    public static void start(Context context, Contact contact, Chat chat) {
        Gson gson = new Gson();

        String c = gson.toJson(contact);
        String s = gson.toJson(chat);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", c);
        intent.putExtra("chat", s);
        context.startActivity(intent);
    }

    /**
     * Request code whose result requires the first three grants before the engine is started.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Both flags start true, which matches the state that setMute(true) applies after the token
     * arrives. The toggle handlers flip them from there.
     */
    private boolean mMuted = true;
    private boolean mMutedVideo = true;
    private boolean mHideChat = false;
    /**
     * False by default, so onDestroy leaves the channel unless onCallClicked has already ended the
     * call.
     */
    private boolean mCallEnd;

    /**
     * Stays null until initializeEngine runs; initEngineAndJoinChannel treats null as "not set up
     * yet".
     */
    private RtcEngine mRtcEngine;

    @BindView(R.id.viewVideoBackground)
    View viewVideoBackground;

    @BindView(R.id.remote_video_view_container)
    RelativeLayout mRemoteContainer;

    @BindView(R.id.local_video_view_container)
    FrameLayout mLocalContainer;

    @BindView(R.id.remote_video_view_disabled)
    View remoteVideoDisabled;

    SurfaceView mRemoteView;

    SurfaceView mLocalView;

    @BindView(R.id.btn_call)
    ImageView mCallBtn;

    @BindView(R.id.btn_hide_chat)
    ImageView mHideChatBtn;

    @BindView(R.id.btn_mute)
    ImageView mMuteBtn;

    /**
     * The engine calls these callbacks off the main thread, so each one posts to the UI thread
     * before it touches any view.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                    mRemoteContainer.setVisibility(View.VISIBLE);
                    mRemoteView.setVisibility(View.VISIBLE);
                    viewVideoBackground.setVisibility(View.VISIBLE);

                    fadingEdgeLayout.setFadeEdges(true, false, false, false);
                    rvData.scrollToPosition(rvData.getAdapter().getItemCount() - 1);
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
// Do nothing at the moment
                }
            });
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });
        }
    };

    /**
     * Renderers are tagged with their uid, so a repeated decode callback for the same uid (for
     * example two callbacks for uid 42) finds the tagged child and returns without stacking a
     * second surface. mRemoteView keeps only the most recently created renderer.
     * RENDER_MODE_HIDDEN fills the view and crops whatever overflows.
     */
    private void setupRemoteVideo(int uid) {
        int count = mRemoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View v = mRemoteContainer.getChildAt(i);
            if (v.getTag() instanceof Integer && ((int) v.getTag()) == uid) {
                view = v;
            }
        }

        if (view != null) {
            return;
        }

        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        mRemoteView = surfaceView;
        mRemoteContainer.addView(surfaceView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        surfaceView.setTag(uid);
    }

    /**
     * The fade is cleared only when the local preview is also gone, because a visible local
     * preview still needs the faded edge.
     */
    private void onRemoteUserLeft() {
        removeRemoteVideo();
        viewVideoBackground.setVisibility(View.GONE);
        mRemoteContainer.setVisibility(View.GONE);

        if (mLocalContainer.getVisibility() == View.GONE) {
            fadingEdgeLayout.setFadeEdges(false, false, false, false);
        }

        rvData.scrollToPosition(rvData.getAdapter().getItemCount() - 1);
    }

    /**
     * Setting mRemoteView to null matters to hideRemoteContainer, which ignores double taps while
     * no remote renderer exists.
     */
    private void removeRemoteVideo() {
        if (mRemoteView != null) {
            mRemoteContainer.removeView(mRemoteView);
        }
        mRemoteView = null;
    }

    /**
     * Both stay empty until onGeneratedToken; initEngineAndJoinChannel treats an empty value as a
     * reason to ask the presenter again instead of joining.
     */
    String token = "";
    String channel_name = "";
    boolean force_join = false;
    boolean voice_call = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Binding must come first, because every later step touches bound views.
        ButterKnife.bind(this);

        presenter = new ChatPresenter(this);

        adapter = new ChatAdapter(this);

        setSupportActionBar(toolbar);
        setDisplayHome(true);

        String c = getIntent().getStringExtra("data");

        // The gson field is declared further down, but field initializers run before onCreate, so
        // it is already set here.
        this.contact = gson.fromJson(c, Contact.class);

        // The token reply comes back through onGeneratedToken, which is where the engine is
        // started.
        presenter.generateToken(presenter.getUser().getMsisdn(), contact.getFriend());

        showContact();

        boolean allowMultiple = false;

        // Single selection is used, so onActivityResult reads only imageFiles[0]. Picked camera
        // images are not copied to the public gallery.
        easyImage = new EasyImage.Builder(ChatActivity.this)
                .setChooserTitle("Pilih foto")
                .setCopyImagesToPublicGalleryFolder(false)
                .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                .allowMultiple(allowMultiple)
                .build();

        this.emojIcon = new EmojIconActions(this, rootView, etChat, btnEmoticon);
        this.emojIcon.addEmojiconEditTextList(etChat);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Filling from the bottom keeps a short conversation next to the input field instead of at
        // the top of the screen.
        layoutManager.setStackFromEnd(true);
        rvData.setLayoutManager(layoutManager);
        rvData.setNestedScrollingEnabled(false);
        rvData.setAdapter(adapter);
        // The adapter must be attached before this reload, because the reload scrolls through
        // rvData.getAdapter().
        updateChatsThread();

        MainApplication.getDatabase().getHistoryDAO().updateHistoryByFromTo(contact.getFrom(), contact.getFriend());

        initUI();

        // Unregistered in onDestroy; only broadcasts sent with the action "CHAT" reach the
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("CHAT"));

        // Opening the conversation resets its unread counter.
        emptyCountHistory();

        requestPermissions();

        // loud_speaker starts false, so the call audio begins in in-call mode on the earpiece.
        setLoudSpeaker();

    }

    boolean is_first = true;
    Gson gson = new Gson();

    /**
     * Wires the input, list and video views. The submit button is grey while the text is empty and
     * blue otherwise, and a double tap toggles the camera or the remote video.
     */
    private void initUI() {
        etChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().isEmpty()) {
                    btnSubmit.setBackgroundResource(R.drawable.circle_grey);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.circle_blue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        rvData.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // Runs only when the list's right edge moves left. The scroll is posted with a 100
                // ms delay so it happens after the new layout pass, and the count check avoids
                // asking for position -1 on an empty list.
                if (right < oldRight) {
                    rvData.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rvData.getAdapter().getItemCount() > 0) {
                                rvData.smoothScrollToPosition(
                                        rvData.getAdapter().getItemCount() - 1);
                            }
                        }
                    }, 100);
                }
            }
        });

        // A double tap on the local preview switches between the front and back camera; single
        // taps do nothing.
        mLocalContainer.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                onSwitchCameraClicked(view);
            }

            @Override
            public void onSingleClick(View view) {

            }
        });

        // A double tap on the faded area or on the list toggles the remote video in the same way.
        fadingEdgeLayout.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                hideRemoteContainer();
            }

            @Override
            public void onSingleClick(View view) {

            }
        });

        rvData.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                hideRemoteContainer();
            }

            @Override
            public void onSingleClick(View view) {

            }
        });
    }

    /**
     * Does nothing until a remote renderer exists. Otherwise it swaps between the live remote
     * video and the remoteVideoDisabled placeholder. The fade is cleared when the local preview is
     * gone, but showing the video again does not restore the fade here.
     */
    public void hideRemoteContainer() {
        if (mRemoteView == null) {
            return;
        }

        if (mRemoteContainer.getVisibility() == View.VISIBLE) {
            viewVideoBackground.setVisibility(View.GONE);
            mRemoteContainer.setVisibility(View.GONE);
            remoteVideoDisabled.setVisibility(View.VISIBLE);
        } else {
            viewVideoBackground.setVisibility(View.VISIBLE);
            mRemoteContainer.setVisibility(View.VISIBLE);
            remoteVideoDisabled.setVisibility(View.GONE);
        }

        if (mLocalContainer.getVisibility() == View.GONE) {
            fadingEdgeLayout.setFadeEdges(false, false, false, false);
        }

        rvData.scrollToPosition(rvData.getAdapter().getItemCount() - 1);
    }

    /**
     * Sets the title to the friend's name and loads the photo path, appended to the media host,
     * into the profile image. The placeholder is shown while the photo loads and on error; with a
     * null photo the image is left unchanged.
     */
    private void showContact() {
        toolbarTitle.setText(contact.getFriendUser().getName());
        if (contact.getFriendUser().getPhoto() != null) {
            PicassoTrustAll.getInstance(MainApplication.get())
                    .load("https://media.chatapp.example" + contact.getFriendUser().getPhoto())
                    .placeholder(R.drawable.vic_placeholder)
                    .error(R.drawable.vic_placeholder)
                    .into(imgProfile);
        }
    }

    boolean loud_speaker = false;

    /**
     * The mode is set twice and only the second call stays in effect. true ends in MODE_NORMAL
     * with the speakerphone on; false ends in MODE_IN_CALL with the speakerphone off.
     */
    private void setLoudSpeaker() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (loud_speaker) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(loud_speaker);
    }

    /**
     * Submit ignores empty text. Otherwise it stores a SEND row, reloads the list, updates the
     * history, sends through the presenter, clears the field and plays the sent sound. Ping
     * follows the same path with the PING_CALL constant as its message.
     */
    @OnClick({R.id.btnAttachment, R.id.btnImage, R.id.btnEmoticon, R.id.btnSubmit, R.id.btnPing, R.id.btnLoudSpeaker})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (etChat.getText().toString().isEmpty()) {
                    return;
                }

                Chat chat = new Chat();
                chat.setMessage(etChat.getText().toString());
                chat.setType(ApiConfig.SELF);
                chat.setTimestamp(DateHelper.now());
                chat.setSender(contact.getFrom());
                chat.setTarget(contact.getFriend());
                chat.setStatus(ApiConfig.SEND);

                MainApplication.getDatabase().getChatDAO().insert(chat);

                updateChatsThread();

                // Reads the field text again, so it must run before the setText("") below clears
                // it.
                insertHistory(etChat.getText().toString());

                presenter.send(chat.getMessage(), contact.getFriend());

                etChat.setText("");

                playSendSound();
                break;
            case R.id.btnEmoticon:
                emojIcon.ShowEmojIcon();
                break;
            // Flips the routing and the icon together, so the icon always matches the last call to
            // setLoudSpeaker.
            case R.id.btnLoudSpeaker:
                loud_speaker = !loud_speaker;
                setLoudSpeaker();
                int res = loud_speaker ? R.drawable.btn_speaker_on : R.drawable.btn_speaker_off;
                imgLoudSpeaker.setImageResource(res);
                break;
            case R.id.btnPing:
                Chat chatPing = new Chat();
                chatPing.setMessage(ApiConfig.PING_CALL);
                chatPing.setType(ApiConfig.SELF);
                chatPing.setTimestamp(DateHelper.now());
                chatPing.setSender(contact.getFrom());
                chatPing.setTarget(contact.getFriend());
                chatPing.setStatus(ApiConfig.SEND);

                MainApplication.getDatabase().getChatDAO().insert(chatPing);

                updateChatsThread();

                insertHistory(ApiConfig.PING_CALL);

                presenter.send(ApiConfig.PING_CALL, contact.getFriend());

                playSendSound();
                break;
        }
    }

    /**
     * Sets the unread count to 0 and refreshes updatedAt; when no history row exists for the pair,
     * nothing is written.
     */
    private void emptyCountHistory() {
        History history = MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(contact.getFrom(), contact.getFriend());
        if (history != null) {
            history.setCount(0);
            history.setUpdatedAt(DateHelper.now());
            MainApplication.getDatabase().getHistoryDAO().update(history);
        }
    }

    /**
     * A new row stores the friend as sender and the local user as target, with names and photos
     * from both sides and a count of 0. An existing row only has its count reset to 0 and its last
     * message replaced; its timestamps are left unchanged.
     */
    private void insertHistory(String message) {
        History history = MainApplication.getDatabase().getHistoryDAO().getHistoryByFromTo(contact.getFrom(), contact.getFriend());
        if (history == null) {
            history = new History();
            history.setCount(0);
            history.setCreatedAt(DateHelper.now());
            history.setUpdatedAt(DateHelper.now());
            history.setSender(contact.getFriend());
            history.setTarget(contact.getFrom());
            history.setSender_name(contact.getFriendUser().getName());
            history.setTarget_name(presenter.getUser().getName());
            history.setLast_message(message);
            history.setSender_photo(contact.getFriendUser().getPhoto());
            history.setTarget_photo(presenter.getUser().getPhoto());

            MainApplication.getDatabase().getHistoryDAO().insert(history);
        } else {
            history.setCount(0);
            history.setLast_message(message);
            MainApplication.getDatabase().getHistoryDAO().update(history);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQ_ID: {
                // All three of the first grants are required; if any is denied, a toast lists the
                // needed permissions and the screen closes.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    showLongToast("Need permissions " + Manifest.permission.RECORD_AUDIO +
                            "/" + Manifest.permission.CAMERA + "/" + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    finish();
                    return;
                }

// Here we continue only if all permissions are granted.
                initEngineAndJoinChannel();
                break;
            }
            // Each picker code opens its source only when at least one result exists and the first
            // one is granted; a denial leaves the screen unchanged.
            case CHOOSER_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImage.openChooser(ChatActivity.this);
                }

                break;
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImage.openCameraForImage(ChatActivity.this);
                }

                break;
            case CAMERA_VIDEO_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImage.openCameraForVideo(ChatActivity.this);
                }

                break;
            case GALLERY_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImage.openGallery(ChatActivity.this);
                }

                break;
            case DOCUMENTS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    easyImage.openDocuments(ChatActivity.this);
                }
            default:
                break;
        }
    }

    /**
     * EasyImage checks the request code itself. A camera photo is decoded and re-saved through
     * BitmapHelper before presenter.update, while files from any other source are passed on as
     * picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        easyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

            @Override
            public void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source) {
                // Compares the enum constant's name, so only the CAMERA_IMAGE source takes the
                // re-save path.
                if (source.name().equalsIgnoreCase("CAMERA_IMAGE")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFiles[0].getFile().getPath());
                    try {
                        File file = BitmapHelper.saveBitmap(bitmap);
                        presenter.update(file);
                    } catch (Exception e) {
                        // A failed decode or save is reported through failureTask, and nothing is
                        // uploaded.
                        failureTask(e.getMessage());
                    }
                } else {
                    File file = imageFiles[0].getFile();
                    presenter.update(file);
                }
            }

            @Override
            public void onImagePickerError(Throwable error, MediaSource source) {
                // Picker errors are only logged; the user sees nothing.
                error.printStackTrace();
            }

            @Override
            public void onCanceled(MediaSource source) {

            }
        });
    }

    /**
     * Parses the "data" extra as a Chat. A chat whose sender does not match the friend (ignoring
     * case) is dropped, so broadcasts meant for other conversations leave this screen alone. A
     * matching chat reloads the list and plays a sound.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Gson gson = new Gson();

                String s = intent.getStringExtra("data");

                chat = gson.fromJson(s, Chat.class);

                if (!chat.getSender().equalsIgnoreCase(contact.getFriend())) {
                    return;
                }

                // The peer's video toggles arrive as control messages. INACTIVE hides the remote
                // video and clears the fade only when the local preview is also hidden; ACTIVE
                // shows the video and fades the top edge.
                if (chat.getMessage().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL)) {

                    viewVideoBackground.setVisibility(View.GONE);

                    mRemoteContainer.setVisibility(View.GONE);

                    if (mLocalContainer.getVisibility() == View.GONE) {
                        fadingEdgeLayout.setFadeEdges(false, false, false, false);
                    }

                } else if (chat.getMessage().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL)) {

                    viewVideoBackground.setVisibility(View.VISIBLE);

                    mRemoteContainer.setVisibility(View.VISIBLE);

                    fadingEdgeLayout.setFadeEdges(true, false, false, false);
                }

                updateChatsThread();

                // PING_CALL plays the hey sound and vibrates. Any other message of type OTHER,
                // including the video control messages above, plays the incoming-text sound.
                if (chat.getMessage().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                    playIncomingHey();
                } else if (chat.getType() == ApiConfig.OTHER) {
                    playIncomingSound();
                }

            }

        }
    };

    /**
     * Stores the token and channel first, because initEngineAndJoinChannel joins only when both
     * are non-empty. When the activity came from a notification, it cancels that notification and
     * handles any inline reply, then starts the call with the microphone and camera off.
     */
    @Override
    public void onGeneratedToken(String token, String channel_name) {
        this.token = token;
        this.channel_name = channel_name;

        String notif = getIntent().getStringExtra("notification");
        if (notif != null) {
            this.notif = gson.fromJson(notif, Notification.class);

            clearExistingNotifications();
            Bundle remoteInput = RemoteInput.getResultsFromIntent(getIntent());
            if (remoteInput != null) {
                // The inline reply is read under the key "key_reply". An empty reply returns here,
                // before the engine is started, while a non-empty reply is stored and sent like a
                // typed message.
                CharSequence message = remoteInput.getCharSequence("key_reply");

                if (message != null) {
                    String m = message.toString();
                    if (m.isEmpty()) {
                        return;
                    }

                    Chat chat = new Chat();
                    chat.setMessage(m);
                    chat.setType(ApiConfig.SELF);
                    chat.setTimestamp(DateHelper.now());
                    chat.setSender(contact.getFrom());
                    chat.setTarget(contact.getFriend());
                    chat.setStatus(ApiConfig.SEND);

                    MainApplication.getDatabase().getChatDAO().insert(chat);
                    updateChatsThread();

                    insertHistory(m);

                    presenter.send(chat.getMessage(), contact.getFriend());
                }
            }
        }
        // Joins in this pass only if no engine exists yet; with an engine already set up, this
        // call does nothing.
        initEngineAndJoinChannel();
        setMute(true);
    }

    /**
     * Applies one flag to both audio and video and sends no chat message, unlike the two toggle
     * handlers. Muting hides the local preview and clears every fade whatever the remote state. It
     * needs mRtcEngine and mLocalView, so it must run after initEngineAndJoinChannel.
     */
    private void setMute(boolean mute) {
        mMuted = mute;
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_voice_off : R.drawable.btn_voice_on;
        mMuteBtn.setImageResource(res);

        mMutedVideo = mute;
        if (mMutedVideo) {
            mLocalContainer.setVisibility(View.GONE);
            mLocalView.setVisibility(View.GONE);
            fadingEdgeLayout.setFadeEdges(false, false, false, false);
        } else {
            mLocalContainer.setVisibility(View.VISIBLE);
            mLocalView.setVisibility(View.VISIBLE);
            fadingEdgeLayout.setFadeEdges(true, false, false, false);
        }
        mRtcEngine.enableLocalVideo(!mMutedVideo);
        int res2 = mMutedVideo ? R.drawable.btn_video_off : R.drawable.btn_video_on;
        mCallBtn.setImageResource(res2);
    }

    /**
     * Uses the same start-up path as onGeneratedToken but joins with the microphone and camera on.
     */
    @Override
    public void onJoin() {
        initEngineAndJoinChannel();
        setMute(false);
    }

    /**
     * The id of the sent message is not used on this screen.
     */
    @Override
    public void onSuccessSend(Long id) {

    }

    /**
     * Cancels the notification whose id came in the "notificationId" extra, defaulting to 0 when
     * the extra is missing.
     */
    private void clearExistingNotifications() {
        int notificationId = getIntent().getIntExtra("notificationId", 0);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    /**
     * Rebuilds the whole list from the database on every call and passes the rows through
     * formatMessageWithDay before adding them. The cost therefore grows with the length of the
     * conversation, and each call ends scrolled to the newest item.
     */
    private void updateChatsThread() {
        adapter.clear();
        adapter.addAll(new VichatHelper().formatMessageWithDay(MainApplication.getDatabase().getChatDAO().getChatsByFromTo(contact.getFrom(), contact.getFriend())));
        adapter.notifyDataSetChanged();
        rvData.scrollToPosition(rvData.getAdapter().getItemCount() - 1);
    }

    /**
     * Only a launch with foreground set to 1 returns to the previous screen; every other launch
     * opens MainActivity instead.
     */
    @Override
    public void onBackPressed() {
        int f = getIntent().getIntExtra("foreground", 0);
        if (f == 1) {
            super.onBackPressed();
        } else {
            MainActivity.start(this);
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    private void showLongToast(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The null check means only the first call creates the engine and the local renderer; every
     * later call, including one from onJoin, does nothing. Without a token or channel, it asks for
     * them instead of joining.
     */
    private void initEngineAndJoinChannel() {
// This is our usual steps for joining
// a channel and starting a call.
        if (mRtcEngine == null) {
            initializeEngine();
            setupVideoConfig();
            setupLocalVideo();
            // Without a token and channel yet, request them first
            if (token.isEmpty() || channel_name.isEmpty()) {
                presenter.generateToken(presenter.getUser().getMsisdn(), contact.getFriend());
            } else {
                joinChannel();
            }
        }
    }

    private void initializeEngine() {

        try {
            // The app id comes from a string resource. Any creation error is rethrown as a
            // RuntimeException carrying the stack trace, so the screen stops instead of going on
            // with a null engine.
            mRtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoConfig() {
        // Enable video once at initialization and encode 640x360 at 15 fps in fixed portrait.
        mRtcEngine.enableVideo();

        mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Creates a new renderer each time, so startCall can rebuild the preview after endCall has
     * removed it. The preview is bound to the local user's id.
     */
    private void setupLocalVideo() {

        mLocalView = RtcEngine.CreateRendererView(getBaseContext());
// Add to the local container
        mLocalView.setZOrderMediaOverlay(true);
        mLocalContainer.addView(mLocalView);
// Set local preview
        mRtcEngine.setupLocalVideo(new VideoCanvas(mLocalView, VideoCanvas.RENDER_MODE_HIDDEN, presenter.getUser().getId().intValue()));
    }

    /**
     * Reuses the token and channel stored by onGeneratedToken, so a rejoin through startCall needs
     * no new token.
     */
    private void joinChannel() {
        mRtcEngine.joinChannel(token, channel_name, "Extra Optional Data", presenter.getUser().getId());
    }

    /**
     * Leaves the channel only when the call was not already ended by the user, then destroys the
     * engine.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (!mCallEnd) {
            leaveChannel();
        }
        RtcEngine.destroy();
    }

    /**
     * Does nothing when the engine was never created.
     */
    private void leaveChannel() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * Toggles the microphone and records the change as a control chat, so both sides' lists and
     * history show it. Example: after setMute(true) mMuted is true; one click makes it false and
     * stores and sends ACTIVE_VOICE_CALL.
     */
    public void onLocalAudioMuteClicked(View view) {
        mMuted = !mMuted;
        mRtcEngine.muteLocalAudioStream(mMuted);
        int res = mMuted ? R.drawable.btn_voice_off : R.drawable.btn_voice_on;
        mMuteBtn.setImageResource(res);

        if (mMuted) {
            Chat chat = new Chat();
            chat.setMessage(ApiConfig.INACTIVE_VOICE_CALL);
            chat.setType(ApiConfig.SELF);
            chat.setTimestamp(DateHelper.now());
            chat.setSender(contact.getFrom());
            chat.setTarget(contact.getFriend());
            chat.setStatus(ApiConfig.SEND);

            MainApplication.getDatabase().getChatDAO().insert(chat);
            updateChatsThread();

            insertHistory(ApiConfig.INACTIVE_VOICE_CALL);

            presenter.send(ApiConfig.INACTIVE_VOICE_CALL, contact.getFriend());
        } else {
            Chat chat = new Chat();
            chat.setMessage(ApiConfig.ACTIVE_VOICE_CALL);
            chat.setType(ApiConfig.SELF);
            chat.setTimestamp(DateHelper.now());
            chat.setSender(contact.getFrom());
            chat.setTarget(contact.getFriend());
            chat.setStatus(ApiConfig.SEND);

            MainApplication.getDatabase().getChatDAO().insert(chat);
            updateChatsThread();

            insertHistory(ApiConfig.ACTIVE_VOICE_CALL);

            presenter.send(ApiConfig.ACTIVE_VOICE_CALL, contact.getFriend());
        }
    }

    /**
     * Toggles the camera, the preview and the icon, then stores and sends ACTIVE_VIDEO_CALL or
     * INACTIVE_VIDEO_CALL. The peer's receiver shows or hides its remote video on that message.
     * Muting clears the fade only when the remote video is also hidden.
     */
    public void onLocalVideoMuteClicked(View view) {
        mMutedVideo = !mMutedVideo;
        if (mMutedVideo) {
            mLocalContainer.setVisibility(View.GONE);
            mLocalView.setVisibility(View.GONE);
            if (mRemoteContainer.getVisibility() == View.GONE) {
                fadingEdgeLayout.setFadeEdges(false, false, false, false);
            }
        } else {
            mLocalContainer.setVisibility(View.VISIBLE);
            mLocalView.setVisibility(View.VISIBLE);
            fadingEdgeLayout.setFadeEdges(true, false, false, false);
        }
        mRtcEngine.enableLocalVideo(!mMutedVideo);
        int res = mMutedVideo ? R.drawable.btn_video_off : R.drawable.btn_video_on;
        mCallBtn.setImageResource(res);

        if (mMutedVideo) {
            Chat chat = new Chat();
            chat.setMessage(ApiConfig.INACTIVE_VIDEO_CALL);
            chat.setType(ApiConfig.SELF);
            chat.setTimestamp(DateHelper.now());
            chat.setSender(contact.getFrom());
            chat.setTarget(contact.getFriend());
            chat.setStatus(ApiConfig.SEND);

            MainApplication.getDatabase().getChatDAO().insert(chat);
            updateChatsThread();

            insertHistory(ApiConfig.INACTIVE_VIDEO_CALL);

            presenter.send(ApiConfig.INACTIVE_VIDEO_CALL, contact.getFriend());
        } else {
            Chat chat = new Chat();
            chat.setMessage(ApiConfig.ACTIVE_VIDEO_CALL);
            chat.setType(ApiConfig.SELF);
            chat.setTimestamp(DateHelper.now());
            chat.setSender(contact.getFrom());
            chat.setTarget(contact.getFriend());
            chat.setStatus(ApiConfig.SEND);

            MainApplication.getDatabase().getChatDAO().insert(chat);
            updateChatsThread();

            insertHistory(ApiConfig.ACTIVE_VIDEO_CALL);

            presenter.send(ApiConfig.ACTIVE_VIDEO_CALL, contact.getFriend());
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout, so the views around it do
     * not move when the chat is hidden.
     */
    public void onHideChat(View view) {
        mHideChat = !mHideChat;
        if (mHideChat) {
            rvData.setVisibility(View.INVISIBLE);
        } else {
            rvData.setVisibility(View.VISIBLE);
        }
        int res = mHideChat ? R.drawable.btn_chat_off : R.drawable.btn_chat_on;
        mHideChatBtn.setImageResource(res);
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    /**
     * mCallEnd starts false, so the first click ends the call and the next one starts it again.
     * The button icon and the mute button's visibility follow the new state.
     */
    public void onCallClicked(View view) {
        if (mCallEnd) {
            startCall();
            mCallEnd = false;
            mCallBtn.setImageResource(R.drawable.btn_endcall_bc);
        } else {
            endCall();
            mCallEnd = true;
            mCallBtn.setImageResource(R.drawable.btn_startcall_bc);
        }

        showButtons(!mCallEnd);
    }

    /**
     * Rebuilds the local preview that endCall removed, then rejoins the channel.
     */
    private void startCall() {
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Removes both renderers before leaving, so a later startCall begins with empty containers.
     */
    private void endCall() {
        removeLocalVideo();
        removeRemoteVideo();
        leaveChannel();
    }

    private void removeLocalVideo() {
        if (mLocalView != null) {
            mLocalContainer.removeView(mLocalView);
        }
        mLocalView = null;
    }

    /**
     * Only the mute button is shown or hidden by the call state.
     */
    private void showButtons(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mMuteBtn.setVisibility(visibility);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // Acts only on up and move events while a non-WebView EditText has focus.
        if (view != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && view instanceof EditText && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // The view.getTop() terms cancel, so the test is rawY < screenY - 200: a touch more
            // than 200 px above the field's top on screen hides the keyboard. Example: with the
            // field at y 1500, a touch at 1200 hides it and a touch at 1350 does not. The event is
            // passed on in every case.
            if (event.getRawY() + view.getTop() - scrcoords[1] < view.getTop() - 200) {
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Asks for five permissions through Dexter. Both listener callbacks are empty, so the outcome
     * is not acted on here.
     */
    public void requestPermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {}

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
        })
                .check();
    }

    /**
     * Each call creates its own player, which releases itself on completion. Any exception is only
     * logged, and the vibration still runs after a playback failure. On API 26 and later it
     * vibrates for 3000 ms through VibrationEffect, and through the older overload before that.
     */
    public void playIncomingHey() {

        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.get(), R.raw.hey_ringtone);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(3000);
        }
    }

    /**
     * Plays the sent-message sound with a self-releasing player; errors are only logged.
     */
    public void playSendSound() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.get(), R.raw.sent_text);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the incoming-message sound in the same way as the sent sound.
     */
    public void playIncomingSound() {
        try {
            MediaPlayer mediaPlayer = MediaPlayer.create(MainApplication.get(), R.raw.incoming_text);
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
