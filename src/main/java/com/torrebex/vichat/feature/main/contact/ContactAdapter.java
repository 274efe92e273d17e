/*
 * Feeds contact records into a three-column grid, one row per contact. onCreateViewHolder inflates
 * the single contact layout and wraps it in a holder that receives the shared item click listener.
 * bind then fills in the friend's name, loads the friend's photo with Picasso, and sets the side
 * margins from the row's column.
 */
package com.torrebex.vichat.feature.main.contact;

import android.content.Context;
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
import com.torrebex.vichat.helper.baseutils.DeviceHelper;
import com.torrebex.vichat.model.Contact;
import com.squareup.picasso.Picasso;

public class ContactAdapter extends BaseListAdapter<Contact, BaseViewHolder<Contact>> {

    private Context context;

    public ContactAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder<Contact> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener's current value is passed at creation, so a holder made before
        // setOnItemClickListener keeps the earlier value.
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type.
        return position;
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        // Every view type maps to this same layout, so the per-position view types change how rows
        // are pooled, not how they look.
        return R.layout.item_contact;
    }

    public class DataHolder extends BaseViewHolder<Contact> {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imgProfile)
        ImageView imgProfile;
        @BindView(R.id.viewContent)
        View viewContent;

        public DataHolder(View itemView, BaseListAdapter.OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Contact data) {
            // The adapter position drives the column margins set at the end of bind.
            int position = getAdapterPosition();
            tvName.setText(data.getFriendUser().getName());
            if (data.getFriendUser().getPhoto() != null) {
                // The stored photo value is appended to a fixed media host prefix. The same
                // placeholder shows while the image loads and if it fails, and the image is
                // resized to a 100 dp square converted to pixels.
                Picasso.with(MainApplication.get()).load("https://media.host.example" + data.getFriendUser().getPhoto())
                        .placeholder(R.drawable.vic_placeholder)
                        .error(R.drawable.vic_placeholder)
                        .resize(DeviceHelper.dpToPx(100), DeviceHelper.dpToPx(100))
                        .into(imgProfile);
            } else {
                // Going through Picasso here also replaces any earlier request aimed at this image
                // view, so a recycled row does not later receive another contact's photo.
                Picasso.with(MainApplication.get()).load(R.drawable.vic_placeholder).into(imgProfile);
            }

            // position % 3 gives the column in the fragment's three-column grid. Column 0 gets a 2
            // dp right margin, column 1 gets 4 dp on both sides, and column 2 gets a 2 dp left
            // margin. For example, position 7 gives 7 % 3 = 1, a middle cell.
            if (position % 3 == 0) {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).rightMargin = DeviceHelper.dpToPx(2);
            } else if (position % 3 == 1) {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).rightMargin = DeviceHelper.dpToPx(4);
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).leftMargin = DeviceHelper.dpToPx(4);
            } else if (position % 3 == 2) {
                ((ViewGroup.MarginLayoutParams) viewContent.getLayoutParams()).leftMargin = DeviceHelper.dpToPx(2);
            }
        }


    }
}
