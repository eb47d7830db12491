/*
 * Feeds a RecyclerView with a list of AppItem entries. Each row shows an item's name and an image
 * loaded through Glide, and tapping a row opens the store details page for that item's package.
 * The adapter stores the caller's list reference as is. It reads from that list on every bind and
 * every click, so changes to the list appear once the caller notifies the adapter.
 */
package solridor.status.shayaritwoknine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.model.AppItem;
import solridor.status.shayaritwoknine.util.SBApp;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    ArrayList<AppItem> items = new ArrayList();
    int layoutId;
    /**
     * Base Glide options shared by all rows: center-crop, ARGB_8888 decoding, and caching of both
     * the source and the transformed image on disk. Each bind copies these into a new
     * RequestOptions before raising the priority, so this instance is never changed.
     */
    final RequestOptions requestOptions = new RequestOptions().centerCrop().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);
    SBApp app;


    public MoreAppsAdapter(Context context, ArrayList<AppItem> arrayList, int i, SBApp app) {
        this.context = context;
        this.items = arrayList;
        this.layoutId = i;
        this.app = app;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        MoreAppViewHolder mkHolder = (MoreAppViewHolder) holder;
        mkHolder.title.setText(((AppItem) this.items.get(i)).getName());
        Glide.with(this.context).load(((AppItem) this.items.get(i)).getImage()).apply(new RequestOptions().apply(this.requestOptions).priority(Priority.HIGH)).into(mkHolder.image);
        Log.e("UCropFragment", "onBindViewHolder: " + this.items.get(i).getPackageName());
        // The listener captures the position i from this bind, so a click reads whichever item was
        // at i when the row was last bound.
        mkHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name becomes the id query value of the store details address, which
                // is then opened with a VIEW intent.
                Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + MoreAppsAdapter.this.items.get(i).getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.setFlags(268566528);
                // If no activity can handle the VIEW intent, startActivity throws
                // ActivityNotFoundException and a short toast is shown instead.
                try {
                    MoreAppsAdapter.this.context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(MoreAppsAdapter.this.context, "Please Install Google Play Store!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same item layout whatever the viewType. The view is inflated against
        // the parent to get layout params but is not attached, because RecyclerView attaches it
        // itself.
        return new MoreAppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.status_more_app_ad_item, viewGroup, false));
    }

    /**
     * Looks up the row's views once per inflated view, so binding does not repeat the findViewById
     * calls.
     */
    class MoreAppViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView image;
        LinearLayout textContainer;
        TextView title;

        MoreAppViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.container);
            this.title = (TextView) view.findViewById(R.id.tv_android);
            this.image = (ImageView) view.findViewById(R.id.grid_item);
            this.textContainer = (LinearLayout) view.findViewById(R.id.txtContainer);
        }
    }
}
