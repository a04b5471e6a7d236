/*
 * Lists filter previews from the packaged assets in a RecyclerView, captioned with a name cut from
 * each file name, and passes the tapped row's position to the callback. The callback owner picks
 * the filter by that index, so its list must follow the order of filterAssets.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravario.ghostcamera.R;
import com.bumptech.glide.Glide;

/**
 * Shows each preview of assets/filters with its name (the file name without ".png"); a tap calls
 * back with its position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public final Context context;
    /**
     * Asset file names under the filters folder; array order decides both row order and the
     * position the callback receives.
     */
    public final String[] filterAssets;
    public final StickerSelectCallback callback;

    public FilterAdapter(Context context, String[] filterAssets, StickerSelectCallback callback) {
        this.context = context;
        this.filterAssets = filterAssets;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load("file:///android_asset/filters/" + filterAssets[position]).into(holder.preview);
        // Example: "Sepia.png" shows as "Sepia"; replace removes every ".png" in the name, and a
        // name without it shows unchanged.
        holder.name.setText(filterAssets[position].replace(".png", ""));
        // Shares the sticker callback type; position here is simply the adapter index of the
        // tapped filter.
        holder.itemView.setOnClickListener(v -> callback.loadSticker(position));
    }

    @Override
    public int getItemCount() {
        return filterAssets.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_filter);
            name = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
