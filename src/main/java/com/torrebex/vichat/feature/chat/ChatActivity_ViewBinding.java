/*
 * Connects ChatActivity's view fields and click handling to the views of its layout, and later
 * disconnects them. The constructor looks up each required view by resource id under the source
 * view and assigns it to the activity's field. For six clickable views it also keeps the view in a
 * private field and attaches a debouncing listener that forwards to target.onClick. unbind clears
 * the activity fields, removes those six listeners through the kept views and drops the
 * references. It works only once after construction, and a second call throws.
 */
package com.torrebex.vichat.feature.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bosphere.fadingedgelayout.FadingEdgeLayout;
import com.torrebex.vichat.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private ChatActivity target;

  /**
   * These six view references exist only so unbind can remove the click listeners it attached;
   * each is assigned once in the constructor.
   */
  private View view7f08003c;

  private View view7f080033;

  private View view7f08003e;

  private View view7f08002d;

  private View view7f080034;

  private View view7f080037;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches from the window's decor view, so every id below must already be in the activity's
    // content view when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the description string to name the field
    // and method, so a layout missing any of these ids fails binding here.
    view = Utils.findRequiredView(source, R.id.btnLoudSpeaker, "field 'btnLoudSpeaker' and method 'onClick'");
    target.btnLoudSpeaker = view;
    view7f080037 = view;
    // Every bound button shares target.onClick, which has to tell them apart by the view passed
    // in; the debouncing listener filters rapid repeated clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgLoudSpeaker = Utils.findRequiredViewAsType(source, R.id.imgLoudSpeaker, "field 'imgLoudSpeaker'", ImageView.class);
    target.remoteVideoDisabled = Utils.findRequiredView(source, R.id.remote_video_view_disabled, "field 'remoteVideoDisabled'");
    target.fadingEdgeLayout = Utils.findRequiredViewAsType(source, R.id.fading_edge_layout, "field 'fadingEdgeLayout'", FadingEdgeLayout.class);
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
    target.mCallBtn = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCallBtn'", ImageView.class);
    target.mMuteBtn = Utils.findRequiredViewAsType(source, R.id.btn_mute, "field 'mMuteBtn'", ImageView.class);
    target.mHideChatBtn = Utils.findRequiredViewAsType(source, R.id.btn_hide_chat, "field 'mHideChatBtn'", ImageView.class);
    target.viewVideoBackground = Utils.findRequiredView(source, R.id.viewVideoBackground, "field 'viewVideoBackground'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.etChat = Utils.findRequiredViewAsType(source, R.id.etChat, "field 'etChat'", EmojiconEditText.class);
    // btnEmoticon is found as a plain View and then cast, so one lookup serves both the field and
    // the listener; a different widget type in the layout fails in castView.
    view = Utils.findRequiredView(source, R.id.btnEmoticon, "field 'btnEmoticon' and method 'onClick'");
    target.btnEmoticon = Utils.castView(view, R.id.btnEmoticon, "field 'btnEmoticon'", ImageView.class);
    view7f080033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", ImageButton.class);
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnAttachment, btnImage and btnPing get only a listener and no activity field, so the
    // private reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.btnAttachment, "method 'onClick'");
    view7f08002d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnImage, "method 'onClick'");
    view7f080034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPing, "method 'onClick'");
    view7f08003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoudSpeaker = null;
    target.imgLoudSpeaker = null;
    target.remoteVideoDisabled = null;
    target.fadingEdgeLayout = null;
    target.mLocalContainer = null;
    target.mRemoteContainer = null;
    target.mCallBtn = null;
    target.mMuteBtn = null;
    target.mHideChatBtn = null;
    target.viewVideoBackground = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.imgProfile = null;
    target.etChat = null;
    target.btnEmoticon = null;
    target.rootView = null;
    target.rvData = null;
    target.btnSubmit = null;

    // Clearing the listeners stops each view holding an anonymous listener that captures the
    // activity, so the views no longer keep it reachable.
    view7f080037.setOnClickListener(null);
    view7f080037 = null;
    view7f080033.setOnClickListener(null);
    view7f080033 = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
    view7f080034.setOnClickListener(null);
    view7f080034 = null;
    view7f08003c.setOnClickListener(null);
    view7f08003c = null;
  }
}
