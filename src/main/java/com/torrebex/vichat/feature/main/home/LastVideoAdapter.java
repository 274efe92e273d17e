package com.torrebex.vichat.feature.main.home;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrebex.vichat.MainApplication;
import com.torrebex.vichat.R;
import com.torrebex.vichat.base.BaseListAdapter;
import com.torrebex.vichat.base.BaseViewHolder;
import com.torrebex.vichat.helper.FontHelper;

import com.torrebex.vichat.helper.baseutils.DeviceHelper;
import com.torrebex.vichat.model.room.entity.History;
import com.torrebex.vichat.network.ApiConfig;
import com.squareup.picasso.Picasso;

/**
 * Rows of History items laid out as item_last_video; only the first row is resized, to a square
 * half the screen wide.
 */
public class LastVideoAdapter extends BaseListAdapter<History, BaseViewHolder<History>> {
    
    private Context context;
    
    public LastVideoAdapter(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public BaseViewHolder<History> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LastVideoAdapter.DataHolder(getView(parent, viewType), onItemClickListener);
    }
    
    public class DataHolder extends BaseViewHolder<History> {
        @BindView(R.id.tvCount)
        TextView tvCount;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvMessage)
        TextView tvMessage;
        @BindView(R.id.imgProfile)
        ImageView imgProfile;
        @BindView(R.id.imgStatus)
        ImageView imgStatus;
        @BindView(R.id.viewContent)
        View viewContent;
        
        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            ButterKnife.bind(this, itemView);
        }
        
        @Override
        public void bind(History item) {
            int position = getAdapterPosition();
            // Screen size in pixels, used only to size the first row.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point p = new Point();
            display.getSize(p);
            
            int width;
            // For example, a 1080 px wide screen gives 540 for the first row and 270 for the
            // others, but only the first-row value is applied below.
            if (position == 0) {
                width = p.x / 2;
            } else {
                width = p.x / 4;
            }
            
            ViewGroup.LayoutParams params = viewContent.getLayoutParams();
            if (position == 0) {
                // viewContent's layout params must be StaggeredGridLayoutManager.LayoutParams, or
                // this cast throws ClassCastException.
                StaggeredGridLayoutManager.LayoutParams stagParams = (StaggeredGridLayoutManager.LayoutParams) params;
                stagParams.width = width;
                stagParams.height = width;
                viewContent.setLayoutParams(stagParams);
            }
            tvName.setText(item.getSender_name());
            tvMessage.setText(item.getLast_message());
            if (item.getCount() > 0) {
                // Concatenating passes a string, because setText(int) would treat the count as a
                // resource id.
                tvCount.setText("" + item.getCount());
                tvCount.setVisibility(View.VISIBLE);
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // The photo value is appended to a fixed URL prefix, so it must be a path. A failed
            // load falls back to the placeholder.
            if (item.getSender_photo() != null) {
                Picasso.with(MainApplication.get())
                        .load("https://media.chatserver.example" + item.getSender_photo())
                        .resize(DeviceHelper.dpToPx(100), DeviceHelper.dpToPx(100))
                        .error(R.drawable.vic_placeholder)
                        .into(imgProfile);
            } else {
                Picasso.with(MainApplication.get())
                        .load(R.drawable.vic_placeholder)
                        .resize(DeviceHelper.dpToPx(100), DeviceHelper.dpToPx(100))
                        .into(imgProfile);
            }
            
            // Only the last row gets the 24 dp bottom margin. The params must be
            // MarginLayoutParams.
            if (position == getItemCount() - 1) {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).bottomMargin = DeviceHelper.dpToPx(24);
            } else {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).bottomMargin = 0;
            }
            
            // last_message must not be null, because equalsIgnoreCase is called on it. Call
            // messages are shown in italics and all others in the regular face.
            if (item.getLast_message().equalsIgnoreCase(ApiConfig.INACTIVE_VIDEO_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.ACTIVE_VIDEO_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.INACTIVE_VOICE_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.ACTIVE_VOICE_CALL) ||
                    item.getLast_message().equalsIgnoreCase(ApiConfig.PING_CALL)) {
                tvMessage.setTypeface(FontHelper.fontItalic(context));
            } else {
                tvMessage.setTypeface(FontHelper.fontRegular(context));
            }
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so a holder is
        // reused only for a row at the same index.
        return position;
    }
    
    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_last_video;
    }
    
}
