package com.torrebex.vichat.feature.main.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseListAdapter;
import com.torrebex.vichat.feature.chat.ChatActivity;
import com.torrebex.vichat.helper.FontHelper;

import com.torrebex.vichat.helper.baseutils.DeviceHelper;
import com.torrebex.vichat.model.Contact;
import com.torrebex.vichat.model.FriendUser;
import com.torrebex.vichat.model.room.entity.History;
import com.torrebex.vichat.network.ApiConfig;
import com.torrebex.vichat.widget.asymmetricgridview.AGVRecyclerViewAdapter;
import com.torrebex.vichat.widget.asymmetricgridview.AsymmetricItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over History rows for the asymmetric grid. Clicking a row opens a chat with its
 * sender.
 */
public class VideoAdapter extends AGVRecyclerViewAdapter<VideoAdapter.ViewHolder> {
    
    protected BaseListAdapter.OnItemClickListener onItemClickListener;
    private List<History> items = new ArrayList<>();
    public Context context;
    
    VideoAdapter(Context context) {
        this.context = context;
    }
    
    public List<History> getItems() {
        return items;
    }
    
    public void clear() {
        this.items.clear();
    }
    
    /**
     * Replaces the whole list. No change is notified here.
     */
    public void addAll(List<History> historyList) {
        this.items.clear();
        this.items.addAll(historyList);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        Log.d("RecyclerViewActivity", "onCreateView");
        return new ViewHolder(view, viewType, onItemClickListener);
    }
    
    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        Log.d("RecyclerViewActivity", "onBindView position=" + position);
        viewholder.bind(items.get(position));
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public int getItemViewType(int position) {
        // The position is used as the view type, so each row gets its own type and holders are not
        // shared between indexes.
        return position;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tvCount)
        TextView tvCount = itemView.findViewById(R.id.tvCount);
        @BindView(R.id.tvName)
        TextView tvName = itemView.findViewById(R.id.tvName);
        @BindView(R.id.tvMessage)
        TextView tvMessage = itemView.findViewById(R.id.tvMessage);
        @BindView(R.id.imgProfile)
        ImageView imgProfile = itemView.findViewById(R.id.imgProfile);
        @BindView(R.id.imgStatus)
        ImageView imgStatus = itemView.findViewById(R.id.imgStatus);
        @BindView(R.id.viewContent)
        View viewContent = itemView.findViewById(R.id.viewContent);
        @BindView(R.id.viewContent2)
        View viewContent2 = itemView.findViewById(R.id.viewContent2);
        
        /**
         * Inflates item_last_video without attaching it; the parent only supplies layout params.
         */
        ViewHolder(ViewGroup parent, int viewType, BaseListAdapter.OnItemClickListener onItemClickListener) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_last_video, parent, false)
            );
            
        }
        
        void bind(History item) {
            int position = getAdapterPosition();
            tvName.setText(item.getSender_name());
            tvMessage.setText(item.getLast_message());
            if (item.getCount() > 0) {
                tvCount.setText("" + item.getCount());
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // The photo value is appended to a fixed URL prefix at 200 dp square. The placeholder
            // shows while loading and on failure.
            if (item.getSender_photo() != null) {
                Picasso.with(MainApplication.get())
                        .load("https://media.chatserver.example" + item.getSender_photo())
                        .resize(DeviceHelper.dpToPx(200), DeviceHelper.dpToPx(200))
                        .placeholder(R.drawable.vic_placeholder)
                        .error(R.drawable.vic_placeholder)
                        .into(imgProfile);
            } else {
                Picasso.with(MainApplication.get())
                        .load(R.drawable.vic_placeholder)
                        .resize(DeviceHelper.dpToPx(200), DeviceHelper.dpToPx(200))
                        .into(imgProfile);
            }
            
            // A list whose size is a multiple of three, other than exactly three, gets a 5 dp left
            // margin: 6 or 9 items do, 3 or 4 do not.
            if (items.size() != 3) {
                if (items.size() % 3 == 0) {
                    ((ViewGroup.MarginLayoutParams) viewContent2.getLayoutParams()).leftMargin = DeviceHelper.dpToPx(5);
                }
            }
            
            // Rows 1 and 2 override the margin set above with no left margin and a 5 dp right
            // margin.
            if (position == 1 || position == 2) {
                ((ViewGroup.MarginLayoutParams) viewContent2.getLayoutParams()).leftMargin = DeviceHelper.dpToPx(0);
                ((ViewGroup.MarginLayoutParams) viewContent2.getLayoutParams()).rightMargin = DeviceHelper.dpToPx(5);
            }
            
            // Row 0 fills its parent and gets a 6 dp right margin.
            if (position == 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewContent.setLayoutParams(param);
                ((ViewGroup.MarginLayoutParams) viewContent2.getLayoutParams()).rightMargin = DeviceHelper.dpToPx(6);
            }
            // last_message must not be null, because equalsIgnoreCase is called on it.
            if (item.getLast_message().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                tvMessage.setTypeface(FontHelper.fontItalic(context));
            } else {
                tvMessage.setTypeface(FontHelper.fontRegular(context));
            }
            
            
            // Each bind replaces the listener, which captures this item, so a click opens the chat
            // for the row last bound. The item's target becomes the contact's from and its sender
            // the friend.
            viewContent2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Contact contact = new Contact();
                    contact.setFrom(item.getTarget());
                    contact.setFriend(item.getSender());
                    FriendUser friendUser = new FriendUser();
                    friendUser.setPhoto(item.getSender_photo());
                    friendUser.setName(item.getSender_name());
                    contact.setFriendUser(friendUser);
                    ChatActivity.start(context, contact, 1);
                }
            });
        }
        
    }
    
    
}
