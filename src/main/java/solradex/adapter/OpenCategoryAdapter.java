/*
 * Shows a grid of sub-category tiles, each with its name and a Glide-loaded picture, and opens
 * StatusOpenActivity for the tapped tile. The context, list, app object and a mode flag are fixed
 * at construction. onCreateViewHolder inflates a grid cell into an OpenCategoryHolder, and
 * onBindViewHolder fills it and sets its click handler. The flag chooses between starting the
 * screen for a result and a normal launch followed by an interstitial ad.
 */
package solradex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.util.SBApp;

import solradex.StatusOpenActivity;
import solradex.model.SubCategory;

public class OpenCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    int spanCount;
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list
     * and keeps it by reference, so getItemCount reflects later changes to that list.
     */
    ArrayList<SubCategory> items = new ArrayList<>();
    SBApp app;
    /**
     * Only the value 1 selects the for-result path; any other value gives the normal launch.
     */
    int fromFenreTec;

    /**
     * Shared defaults for every tile image: center crop, full-color decoding, disk caching of both
     * source and resized data, and a placeholder while loading.
     */
    final RequestOptions requestOptions = new RequestOptions().centerCrop()
            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.shayari_load_bg_holder);

    public OpenCategoryAdapter(Context context2, ArrayList<SubCategory> items, int spanCount, SBApp app, int isFromFenreTec) {
        this.context = context2;
        this.items = items;
        this.spanCount = spanCount;
        this.app = app;
        this.fromFenreTec = isFromFenreTec;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((OpenCategoryHolder) holder).title.setText(items.get(position).getSubCategory());

        // A fresh RequestOptions copies the defaults and adds high priority, so the shared
        // instance is left unchanged. Loading into a recycled holder's ImageView replaces that
        // view's earlier request.
        com.bumptech.glide.Glide.with(context)
                .load(items.get(position).getUrl())
                .apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH))
                .into(((OpenCategoryHolder) holder).image);

        ((OpenCategoryHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            // Reads the list at the position captured when the holder was bound, so the list must
            // not change without notifying the adapter.
            public void onClick(View view) {
                Intent intent;
                Bundle bundle;
                // When the flag is 1, the status screen is opened for a result with request code
                // 16, and the flag is forwarded as "isFromFenreTec". The context must be an
                // Activity because of the cast. Otherwise the screen is started normally and an
                // interstitial is shown.
                if (fromFenreTec == 1) {
                    Log.e("=====", "onClick:Sub Category startActivityForResult");
                    intent = new Intent(context, StatusOpenActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("sub_cat_id", items.get(position).getId());
                    bundle.putInt("isFromFenreTec", fromFenreTec);
                    bundle.putString("title", items.get(position).getSubCategory());
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 16);
                }
                else {
                    intent = new Intent(context, StatusOpenActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("sub_cat_id", items.get(position).getId());
                    bundle.putString("title", items.get(position).getSubCategory());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // The ad follows the launch on this path only.
                    app.showInterstitialAd();
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same grid cell layout and is not attached to the parent here.
        return new OpenCategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shayari_item_category_grid, parent, false));
    }

    class OpenCategoryHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView image;
        TextView title;
        LinearLayout textContainer;

        /**
         * Views are found once per holder so binding need not search the layout again; this
         * adapter uses only title and image.
         */
        OpenCategoryHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView.findViewById(R.id.container);
            this.title = (TextView) itemView.findViewById(R.id.tv_android);
            this.image = (ImageView) itemView.findViewById(R.id.grid_item);
            textContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }
    }
}
