/*
 * Shows a grid of status categories, each with its name and a Glide-loaded picture, and opens
 * StatusSubCategoryActivity for the tapped category. The context, list, app object and mode flag
 * come from the constructor. onCreateViewHolder inflates the grid cell into a CategoryHolder, and
 * onBindViewHolder sets its title, image and click handler. The flag decides between a for-result
 * launch that passes the flag on and a plain launch followed by an interstitial.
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

import solradex.StatusSubCategoryActivity;
import solradex.model.StatusCategory;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    int spanCount;
    /**
     * The empty list is only an initial value; the constructor swaps in the caller's list, which
     * is then read live for the count and for each bind.
     */
    ArrayList<StatusCategory> items = new ArrayList<>();
    SBApp app;
    /**
     * Compared only against 1 when a tile is tapped.
     */
    int fromFenreTec;

    /**
     * Base image options reused by every bind: crop to fill, full-color decode, cache all variants
     * on disk, and a placeholder until the picture arrives.
     */
    final RequestOptions requestOptions = new RequestOptions().centerCrop()
            .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.shayari_load_bg_holder);

    public SubCategoryAdapter(Context context2, ArrayList<StatusCategory> items, int spanCount, SBApp app, int isFromFenreTec) {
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
        ((CategoryHolder) holder).title.setText(items.get(position).getStatusCategory());

        // Each bind copies the base options into a new RequestOptions with high priority, so the
        // final field itself is only read.
        com.bumptech.glide.Glide.with(context)
                .load(items.get(position).getUrl())
                .apply(new RequestOptions().apply(requestOptions).priority(Priority.HIGH))
                .into(((CategoryHolder) holder).image);

        ((CategoryHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            // The list is read at the bind-time position. Changing the list without notifying the
            // adapter can make a tap open the wrong category or fail on a shorter list.
            public void onClick(View view) {
                Intent intent;
                Bundle bundle;
                // When the flag is 1, the sub-category screen is opened for a result with request
                // code 15, and the flag is passed on as "isFromFenreTec" so that screen knows it
                // was opened this way. The context must then be an Activity because of the cast.
                // Any other value starts the screen normally and shows an interstitial.
                if (fromFenreTec == 1) {
                    Log.e("=====", "onClick: startActivityForResult");
                    intent = new Intent(context, StatusSubCategoryActivity.class);
                    bundle = new Bundle();
                    // Both branches send the category id as "cat_id" and its name as "title".
                    bundle.putInt("cat_id", items.get(position).getId());
                    bundle.putInt("isFromFenreTec", fromFenreTec);
                    bundle.putString("title", items.get(position).getStatusCategory());
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 15);
                }
                else {
                    intent = new Intent(context, StatusSubCategoryActivity.class);
                    bundle = new Bundle();
                    bundle.putInt("cat_id", items.get(position).getId());
                    bundle.putString("title", items.get(position).getStatusCategory());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Only the plain launch requests an interstitial, right after starting the
                    // screen.
                    app.showInterstitialAd();
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same grid cell layout as the sub-category grid, not attached to the parent
        // here.
        return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shayari_item_category_grid, parent, false));
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView image;
        TextView title;
        LinearLayout textContainer;

        /**
         * Finds the cell's views once; the adapter binds only title and image.
         */
        CategoryHolder(View itemView) {
            super(itemView);
            this.container = (FrameLayout) itemView.findViewById(R.id.container);
            this.title = (TextView) itemView.findViewById(R.id.tv_android);
            this.image = (ImageView) itemView.findViewById(R.id.grid_item);
            textContainer = (LinearLayout) itemView.findViewById(R.id.txtContainer);
        }
    }
}
