/*
 * Binds a list of photo paths in which a null entry is the "add photo" slot, passing taps on to an
 * OnPhotoClickListener. Non-null entries load the image through ImageLoaderManager with a default
 * placeholder and show a delete button.
 */
package com.cyrerel.represent.ui.work.sign.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyrerel.represent.R;
import com.cyrerel.represent.base.BaseRecyclerAdapter;
import com.cyrerel.represent.base.BaseRecyclerViewHolder;
import com.cyrerel.represent.views.ivutils.ImageLoaderManager;

public class PhotoAdapter extends BaseRecyclerAdapter<String> {

    private Context mContext;

    public PhotoAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override public int getItemLayoutId(int viewType) {
        return R.layout.item_photo;
    }

    @Override public void bindData(BaseRecyclerViewHolder holder, int position, final String bean) {
        ImageView iv_photo = holder.getImageView(R.id.iv_photo);
        View iv_delete = holder.getView(R.id.iv_delete);
        // Null entry is the add slot: image cleared, delete hidden, and a tap calls onAddPhoto.
        if (bean==null){
            iv_photo.setImageDrawable(null);
            iv_photo.setOnClickListener(v -> {
                if (listener!=null){
                    listener.onAddPhoto();
                }
            });
            iv_delete.setVisibility(View.GONE);
        }else {
            ImageLoaderManager.getInstance().load(mContext,bean,iv_photo,R.drawable.ease_default_image);
            iv_photo.setOnClickListener(v -> {
                if (listener!=null){
                    listener.onShowPhoto(bean);
                }
            });
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(v -> {
                // With six real photos and no add slot, a null slot is appended before removal.
                // Example: 6 photos become 7 entries, the removal leaves 5 photos plus the add
                // slot. notifyDataSetChanged rebinds every row, so the positions captured in the
                // click handlers stay current.
                if (mData.size()==6&&mData.get(5)!=null){
                    mData.add(null);
                }
                mData.remove(position);
                notifyDataSetChanged();
                if (listener!=null){
                    listener.onDeletePhoto(position);
                }
            });
        }
    }

    private OnPhotoClickListener listener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener){
        this.listener=listener;
    }

    /**
     * Callbacks for the owning screen; onDeletePhoto receives the index the photo had before
     * removal.
     */
    public interface OnPhotoClickListener{
        void onAddPhoto();
        void onDeletePhoto(int position);
        void onShowPhoto(String photo);
    }
}
