/*
 * Shows a list of local media paths as rows. Each row has a Glide thumbnail, the path as its
 * title, a divider whose colour alternates, and a play icon for any path not ending in .jpg or
 * .png. Tapping a row starts OfflineVideoPlayActivity for a result, passing the whole path list,
 * the tapped index and the fromWaStatus value, and then asks SBApp to show an interstitial ad.
 * onBindViewHolder goes through setupClick, which binds the row first and then installs its click
 * listener.
 */
package solridor.status.shayaritwoknine.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.Calendar;

import solridor.status.shayaritwoknine.OfflineVideoPlayActivity;
import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.util.SBApp;

public class OfflineVideoAdapter extends RecyclerView.Adapter {
    private final Context context;
    ArrayList<String> videoUrlList;
    SBApp app;
    int fromWaStatus;

    public OfflineVideoAdapter(Context context, ArrayList<String> arrayList, SBApp app, int fromStatus) {
        this.context = context;
        this.videoUrlList = arrayList;
        this.app = app;
        this.fromWaStatus = fromStatus;
    }

    /**
     * i2 starts as purple and is switched to yellow only on the even branch. So position 4 gets a
     * yellow divider and position 5 a purple one.
     */
    private void bindItem(VideoViewHolder videoViewHolder, int i) {
        int i2 = R.color.colorPurple;
        Resources resources;
        View view;
        if (i % 2 == 0) {
            view = videoViewHolder.divider;
            resources = this.context.getResources();
            i2 = R.color.colorYellow;
        } else {
            view = videoViewHolder.divider;
            resources = this.context.getResources();
        }
        view.setBackgroundColor(resources.getColor(i2));
        String str = ".jpg";
        // The extension is the text from the last dot onward, compared case-sensitively, so a path
        // ending in .JPG still shows the play icon. A path with no dot makes lastIndexOf return
        // -1, and substring then throws.
        if (this.videoUrlList.get(i).substring(this.videoUrlList.get(i).lastIndexOf(".")).equals(str) || this.videoUrlList.get(i).substring(this.videoUrlList.get(i).lastIndexOf(".")).equals(".png")) {
            videoViewHolder.playIcon.setVisibility(View.GONE);
        } else {
            videoViewHolder.playIcon.setVisibility(View.VISIBLE);
        }
        // Exceptions thrown while starting the Glide load are caught, so the title below is still
        // set.
        try {
            RequestOptions baseOptions = new RequestOptions().centerCrop().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL);
            com.bumptech.glide.Glide.with(this.context).load(this.videoUrlList.get(i)).apply(new RequestOptions().apply(baseOptions).priority(Priority.HIGH)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(videoViewHolder.thumbnail);
        } catch (Exception unused) {
        }
        Calendar.getInstance();
        // The title shows the full path, not only the file name.
        videoViewHolder.title.setText(this.videoUrlList.get(i));
    }

    @Override
    public int getItemCount() {
        return this.videoUrlList.size();
    }

    /**
     * View types 0 and 6 both inflate the same row layout, and any other type yields null. This
     * adapter keeps RecyclerView's default view type of 0.
     */
    public VideoViewHolder createVideoViewHolder(ViewGroup viewGroup, int i) {
        if (i != 0) {
            return i != 6 ? null : new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.status_offline_video_adapter, viewGroup, false));
        }
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.status_offline_video_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        setupClick((VideoViewHolder) holder, i);
    }

    /**
     * Binds the row, then replaces its click listener; the listener keeps the index i from this
     * bind.
     */
    public void setupClick(VideoViewHolder videoViewHolder, final int i) {
        bindItem(videoViewHolder, i);
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SBApp application;
                try {
                    // Only .jpg is sent as imagePath; every other path, .png included, is sent as
                    // videoPath. Both branches use request code 109 and require the context to be
                    // an Activity.
                    if (OfflineVideoAdapter.this.videoUrlList.get(i).substring(OfflineVideoAdapter.this.videoUrlList.get(i).lastIndexOf(".")).equals(".jpg")) {
                        ((Activity) OfflineVideoAdapter.this.context).startActivityForResult(new Intent(OfflineVideoAdapter.this.context, OfflineVideoPlayActivity.class).putExtra("isFromWastatus", OfflineVideoAdapter.this.fromWaStatus).putExtra("id", i).putStringArrayListExtra("items", OfflineVideoAdapter.this.videoUrlList).putExtra("imagePath", (String) OfflineVideoAdapter.this.videoUrlList.get(i)), 109);
                        application = OfflineVideoAdapter.this.app;
                    } else {
                        ((Activity) OfflineVideoAdapter.this.context).startActivityForResult(new Intent(OfflineVideoAdapter.this.context, OfflineVideoPlayActivity.class).putExtra("isFromWastatus", OfflineVideoAdapter.this.fromWaStatus).putExtra("id", i).putStringArrayListExtra("items", OfflineVideoAdapter.this.videoUrlList).putExtra("videoPath", (String) OfflineVideoAdapter.this.videoUrlList.get(i)), 109);
                        application = OfflineVideoAdapter.this.app;
                    }
                    // The interstitial is requested right after the activity is started, on both
                    // branches.
                    application.showInterstitialAd();
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(OfflineVideoAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createVideoViewHolder(viewGroup, i);
    }

    /**
     * Caches the row's thumbnail, divider, play icon and title views, looked up once per inflated
     * row.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final ImageView playIcon;
        private final ImageView thumbnail;
        private final TextView title;

        VideoViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.imgThumbnail);
            this.divider = view.findViewById(R.id.devider);
            this.playIcon = (ImageView) view.findViewById(R.id.playIcon);
            this.title = (TextView) view.findViewById(R.id.txtTitle);
        }
    }
}
