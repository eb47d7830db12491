/*
 * Lists the images and videos saved in the app's folder on external storage, or shows a
 * placeholder when there are none. onCreateView binds the views, registers an empty listener with
 * the host activity, sets up the list and then calls loadVideos. loadVideos collects the matching
 * file paths and passes them to an OfflineVideoAdapter, wrapped in a NativeAdAdapter with ads
 * turned off.
 */
package solridor.status.shayaritwoknine.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.SavedAndLikedVideoActivity;
import solridor.status.shayaritwoknine.adapter.NativeAdAdapter;
import solridor.status.shayaritwoknine.adapter.OfflineVideoAdapter;
import solridor.status.shayaritwoknine.util.SBApp;

public class OfflineVideoFragments extends Fragment {
    @BindView(R.id.rvListing)
    RecyclerView rvListing;
    @BindView(R.id.noVideoFoundLayout)
    RelativeLayout noVideoFoundLayout;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.imageView)
    ImageView imageView;
    private LinearLayoutManager layoutManager;
    /**
     * Paths of the files to show. loadVideos appends to this list without clearing it, so calling
     * it again would list each file twice.
     */
    ArrayList<String> videoPaths;
    OfflineVideoAdapter adapter;
    SBApp sbApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shayari_activity_offline_video, container, false);
        // Views are bound before anything uses them. The cast that follows requires the host
        // activity to be SavedAndLikedVideoActivity.
        ButterKnife.bind(this, view);
        ((SavedAndLikedVideoActivity) getActivity()).setListener(new SavedAndLikedVideoActivity.ActivityListener() {
        });
        sbApp = (SBApp) getActivity().getApplication();
        layoutManager = new LinearLayoutManager(getActivity());
        // Keeps up to 30 off-screen rows ready to reuse, so scrolling back does not rebuild them.
        rvListing.setItemViewCacheSize(30);
        rvListing.setLayoutManager(layoutManager);
        videoPaths = new ArrayList<>();
        loadVideos();
        return view;
    }

    /**
     * Reads the folder once. A missing folder, a null listing from listFiles, or no matching files
     * all lead to the same placeholder and no-picture message.
     */
    public void loadVideos() {
        File[] files;
        String path = Environment.getExternalStorageDirectory().toString() + "/" + getActivity().getResources().getString(R.string.app_name);
        File f = new File(path);
        if (f.exists()) {
            files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    String fileName = files[i].getAbsolutePath();
                    // The extension is taken from the last dot in the full path and compared
                    // case-sensitively. /x/App/clip.mp4 gives .mp4 and is kept, while clip.MP4 or
                    // a name with no dot is skipped.
                    int dotIndex = fileName.lastIndexOf(".");
                    String extension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
                    Log.e("Files", "FileName:" + extension);
                    Log.e("Files", "FileName:" + files[i].getName());
                    Log.e("Files", "FileName:" + files[i].getAbsolutePath());
                    if (extension.equals(".jpg") || extension.equals(".mp4") || extension.equals(".png")) {
                        videoPaths.add(files[i].getAbsolutePath());
                    }
                }
            }
            if (videoPaths.size() > 0) {
                noFrameAvailable.setVisibility(View.GONE);
                // The field keeps the inner list adapter, while the local variable of the same
                // name holds the wrapper that the list actually uses.
                adapter = new OfflineVideoAdapter(getActivity(), videoPaths, sbApp, 0);
                // The wrapper is built with the native ad id string and the app's ads manager,
                // with ads switched off.
                NativeAdAdapter adapter = NativeAdAdapter.Builder.create(getResources().getString(R.string.facebook_native_ad), this.adapter, sbApp.getNativeAdsManager())
                        .setAdsEnabled(false)
                        .build();
                rvListing.setAdapter(adapter);
            } else {
                noFrameAvailable.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_shayari_no);
                txtMsg.setText(getResources().getString(R.string.no_picture_found));
            }

        } else {
            noFrameAvailable.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_shayari_no);
            txtMsg.setText(getResources().getString(R.string.no_picture_found));
        }
    }
}
