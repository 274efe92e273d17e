/*
 * Shows a chat as a list of rows of three kinds: messages sent by the user, messages from the
 * other party, and date separators. getItemViewType uses each Chat's type as the view type,
 * getItemResourceLayout picks a layout from it, and onCreateViewHolder builds a SelfHolder for
 * both message kinds and a DateHolder for any other type. Each holder's bind fills text from the
 * Chat, sets row spacing by adapter position and attaches a double-click listener that asks
 * ChatActivity to hide the remote video container. Message rows whose text equals one of the call
 * or ping marker strings show an icon and italic text.
 */
package com.torrebex.vichat.feature.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseListAdapter;
import com.torrebex.vichat.base.BaseViewHolder;
import com.torrebex.vichat.helper.AnimationHelper;
import com.torrebex.vichat.helper.DoubleClickListener;
import com.torrebex.vichat.helper.FontHelper;
import com.torrebex.vichat.helper.baseutils.DateHelper;
import com.torrebex.vichat.helper.baseutils.DeviceHelper;
import com.torrebex.vichat.model.room.entity.Chat;
import com.torrebex.vichat.network.ApiConfig;

public class ChatAdapter extends BaseListAdapter<Chat, BaseViewHolder<Chat>> {
    /**
     * Typed as ChatActivity so the inner holder classes can call hideRemoteContainer on it through
     * the adapter.
     */
    private ChatActivity context;
    public ChatAdapter(ChatActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        // Any view type other than SELF or OTHER gets the date layout, including DATE and the
        // position fallback from getItemViewType.
        return viewType == ApiConfig.SELF ? R.layout.item_chat_self : viewType == ApiConfig.OTHER ? R.layout.item_chat_other :  R.layout.item_chat_date;
    }

    @Override
    public BaseViewHolder<Chat> onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ApiConfig.SELF || viewType == ApiConfig.OTHER) {
            // SELF and OTHER inflate different layouts but share this holder class, so both
            // layouts need tvMessage, tvDateTime, viewContent and btnCall.
            return new SelfHolder(getView(parent, viewType), onItemClickListener);
        } else {
            return new DateHolder(getView(parent, viewType), onItemClickListener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getType() == ApiConfig.SELF) {
            return ApiConfig.SELF;
        } else if (items.get(position).getType() == ApiConfig.OTHER) {
            return ApiConfig.OTHER;
        } else if (items.get(position).getType() == ApiConfig.DATE) {
            return ApiConfig.DATE;
        }

        // Reached only for a type outside SELF, OTHER and DATE; the position then becomes the view
        // type and gets the date layout and DateHolder, unless its value equals SELF or OTHER.
        return position;
    }

    public class SelfHolder extends BaseViewHolder<Chat> {

        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;
        @BindView(R.id.btnCall)
        ImageView btnCall;
        @BindView(R.id.viewContent)
        View viewContent;
        public SelfHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Chat data) {
            // The position, read at bind time, drives both the top margin and whether this row
            // animates.
            int position = getAdapterPosition();
            tvMessage.setText(data.getMessage());
            tvDateTime.setText(DateHelper.formatedDateHour(data.getTimestamp()));

            // Adds 16 dp of top margin to the first row, and resets it on other rows.
            if(position == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent.getLayoutParams();
                params.topMargin = DeviceHelper.dpToPx(16);
            } else {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).topMargin = DeviceHelper.dpToPx(4);
            }

            // A message equal to any of the five marker strings, ignoring case, shows the icon in
            // italics with a 0 dp text margin; any other message hides the icon and uses the
            // regular font with 8 dp. Both branches set all three, so a recycled row never keeps
            // the previous row's style.
            if(data.getMessage().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) || data.getMessage().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL)
                    || data.getMessage().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) || data.getMessage().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL)
                    || data.getMessage().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                btnCall.setVisibility(View.VISIBLE);
                tvMessage.setTypeface(FontHelper.fontItalic(context));
                // The ping icon depends on the sender: OTHER rows get ic_hand, and any other type
                // gets ic_hand1 with its color filter cleared.
                if(data.getMessage().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                    if(data.getType() == ApiConfig.OTHER) {
                        btnCall.setImageResource(R.drawable.ic_hand);
                    } else {
                        btnCall.setImageResource(R.drawable.ic_hand1);
                        btnCall.setColorFilter(null);
                    }
                } else if(data.getMessage().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) || data.getMessage().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL)) {
                    // Video and voice entries tint their icon with color_31 on rows from the other
                    // party and white on the user's own rows.
                    btnCall.setImageResource(R.drawable.ic_video1);
                    if(data.getType() == ApiConfig.OTHER) {
                        btnCall.setColorFilter(MainApplication.get().getResources().getColor(R.color.color_31));
                    } else {
                        btnCall.setColorFilter(MainApplication.get().getResources().getColor(R.color.white));
                    }
                } else if(data.getMessage().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) || data.getMessage().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL)) {
                    btnCall.setImageResource(R.drawable.ic_mig);
                    if(data.getType() == ApiConfig.OTHER) {
                        btnCall.setColorFilter(MainApplication.get().getResources().getColor(R.color.color_31));
                    } else {
                        btnCall.setColorFilter(MainApplication.get().getResources().getColor(R.color.white));
                    }
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvMessage.getLayoutParams();
                params.leftMargin = DeviceHelper.dpToPx(0);

            } else {
                btnCall.setVisibility(View.GONE);
                tvMessage.setTypeface(FontHelper.fontRegular(context));

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvMessage.getLayoutParams();
                params.leftMargin = DeviceHelper.dpToPx(8);
            }

            // Animates only the last row.
            if(position == (getItemCount() -1)) {
                // Because the check uses the position at bind time, a row animates again whenever
                // it is rebound while it is the last row.
                AnimationHelper.animateChat(viewContent);
            }

            // A new listener is attached on every bind, replacing the one from the row this holder
            // showed before; single clicks do nothing, and a double click hides the activity's
            // remote video container.
            viewContent.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    context.hideRemoteContainer();

                }
            });
        }
    }

    public class DateHolder extends BaseViewHolder<Chat> {
        @BindView(R.id.tvDateTime)
        TextView tvDateTime;
        @BindView(R.id.viewContent)
        View viewContent;
        public DateHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(Chat data) {
            int position = getAdapterPosition();
            // Date rows show the day form of the timestamp, while message rows use
            // formatedDateHour, with the same 16 dp or 4 dp top margin rule.
            tvDateTime.setText(DateHelper.formatedDateDay(data.getTimestamp()));

            if(position == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewContent.getLayoutParams();
                params.topMargin = DeviceHelper.dpToPx(16);
            } else {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).topMargin = DeviceHelper.dpToPx(4);
            }
            // Date rows never animate, but they share the double-click gesture that hides the
            // remote video container.
            viewContent.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {

                }

                @Override
                public void onDoubleClick(View v) {
                    context.hideRemoteContainer();

                }
            });
        }
    }
}
