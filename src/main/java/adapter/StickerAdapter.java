/*
 * Lists sticker thumbnails from the packaged assets in a RecyclerView, loading each with Glide and
 * reporting a tapped row's position through the callback. The callback owner turns that position
 * back into a sticker, so it must index the same order as thumbNames.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravario.ghostcamera.R;
import com.bumptech.glide.Glide;

import adapters.StickerSelectCallback;

/**
 * Shows each thumbnail of assets/thumbs; a tap calls back with its position.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    public final Context context;
    /**
     * File names relative to the thumbs asset folder; index i is both the row shown and the
     * position handed to loadSticker.
     */
    public final String[] thumbNames;
    public final StickerSelectCallback callback;

    public StickerAdapter(Context context, String[] thumbNames, StickerSelectCallback callback) {
        this.context = context;
        this.thumbNames = thumbNames;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/thumbs/" + thumbNames[position]).into(holder.thumb);
        // The lambda captures this bind's position, and the listener is replaced each time a
        // recycled holder is bound again.
        holder.itemView.setOnClickListener(v -> callback.loadSticker(position));
    }

    @Override
    public int getItemCount() {
        return thumbNames.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
        }
    }
}
