/*
 * Shows a three-column grid of pictures for one category and returns the chosen picture's path to
 * the host activity. newInstance() packs the category id, name and a flag into the arguments, and
 * onCreate() unpacks them. onCreateView() then binds the views and calls loadPictures(), so the
 * arguments must be read before the pictures load. loadPictures() uses a per-category JSON file
 * while its expiry key in AppPreferences has not run out; otherwise it calls fetchFromServer(),
 * which writes the downloaded list to that file and sets a new expiry. Both paths end in
 * showPictures(), which parses the JSON into DPItem objects for OnlineStickerAdapter.
 */
package solridor.status.shayaritwoknine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.adapter.OnlineStickerAdapter;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.callback.PictureSelectListener;
import solridor.status.shayaritwoknine.model.online.DPItem;
import solridor.status.shayaritwoknine.model.online.PictureData;
import solridor.status.shayaritwoknine.util.AppPreferences;
import solridor.status.shayaritwoknine.util.SBApp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePictureDataFragments extends Fragment implements PictureSelectListener {
    private static final String CATEGORY_ID = "CATEGORY_ID";
    private static final String CATEGORY_NAME = "CATEGORY_NAME";
    private static final String pictureDataFlags = "pictureDataFlag";
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.txtMsg)
    TextView txtMsg;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.noFrameAvailable)
    ConstraintLayout noFrameAvailable;
    OnlineStickerAdapter adapter;
    ArrayList<DPItem> pictureList;
    StatusService apiService;
    AppPreferences preferenceHelper;
    com.storage.cache.JsonFileCache localStorage;
    String cachePath;
    SBApp app;
    public String categoryKey = "status_shayari_categor";
    private int categoryId;
    private String categoryName;
    /**
     * Passed unchanged to OnlineStickerAdapter.
     */
    private int pictureDataFlag;

    /**
     * The keys stored here must match the ones read back in onCreate(Bundle). Otherwise the id becomes 0,
     * and the name and flag are lost.
     */
    public static OnlinePictureDataFragments newInstance(int categoryId, String categoryName, int pictureDataFlag) {
        OnlinePictureDataFragments fragment = new OnlinePictureDataFragments();
        Bundle args = new Bundle();
        args.putInt(CATEGORY_ID, categoryId);
        args.putString(CATEGORY_NAME, categoryName);
        args.putInt(pictureDataFlags, pictureDataFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shayari_fragment_online_sticker_single_category, container, false);
        // Fills the @BindView fields. It must run before loadPictures(), which writes to them.
        ButterKnife.bind(this, rootView);
        app = (SBApp) getActivity().getApplication();
        preferenceHelper = new AppPreferences(getActivity());
        localStorage = new com.storage.cache.JsonFileCache(getActivity());
        GridLayoutManager layoutManger = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(layoutManger);
        // Keeps up to 40 off-screen item views ready for reuse, so they are not rebound when they
        // scroll back into view.
        recycler_view.setItemViewCacheSize(40);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        loadPictures();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires creation through newInstance(); without arguments, getArguments() returns null
        // and these reads throw.
        categoryId = getArguments().getInt(CATEGORY_ID);
        categoryName = getArguments().getString(CATEGORY_NAME);
        pictureDataFlag = getArguments().getInt(pictureDataFlags);
    }

    /**
     * Shows pictures from JSON text that holds a list of DPItem. For the text "null" or "", only
     * the progress bar is hidden; "[]" shows the empty panel. Malformed JSON throws a
     * JSONException, which is only logged, so the grid stays empty.
     */
    public void showPictures(String openedStorageFileName) {
        progress.setVisibility(View.GONE);
        try {
            // The server path passes gson.toJson of the list, which is the text "null" when the
            // response has no list, so in that case only the progress bar is hidden.
            if (!openedStorageFileName.equals(null) && !openedStorageFileName.equals("null")
                    && !openedStorageFileName.equals("") && openedStorageFileName.length() >= 1) {
                Gson gson = new Gson();
                // Parsing into a JSONArray first makes non-array text, such as a JSON object,
                // throw JSONException before Gson runs.
                JSONArray jsonArray = new JSONArray(openedStorageFileName);
                // The TypeToken subclass carries the generic type List<DPItem>, so Gson knows the
                // element type.
                Type type = new TypeToken<List<DPItem>>() {
                }.getType();
                pictureList = gson.fromJson(jsonArray.toString(), type);
                if (pictureList != null && pictureList.size() > 0) {
                    adapter = new OnlineStickerAdapter(getActivity(), pictureList, app, this, pictureDataFlag);
                    recycler_view.setAdapter(adapter);
                } else {
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("No Sticker Available");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows the cached JSON unless it has expired or is empty; otherwise loads from the server.
    void loadPictures() {
        // For categoryId 5 and categoryName "Love", the file is AllPictureData5Love.json in the
        // cache directory and the expiry key is AllPictureData5Love. fetchFromServer() builds the
        // same path.
        cachePath = localStorage.getCacheDirectory() + "/AllPictureData" + categoryId + categoryName + ".json";
        // Once the key has expired, the server is asked even if the file still exists.
        if (preferenceHelper.isExpired("AllPictureData" + categoryId + categoryName)) {
            fetchFromServer();
        } else {
            if (localStorage.exists(cachePath)) {
                String openedStorageFileName = localStorage.readFile(cachePath);
                // A cached "[]" counts as no data and triggers a fresh fetch rather than showing
                // the empty panel.
                if (openedStorageFileName != null && !openedStorageFileName.equals("null") && openedStorageFileName.length() > 0
                        && !openedStorageFileName.equals("[]")) {
                    showPictures(openedStorageFileName);
                } else {
                    fetchFromServer();
                }
            } else {
                fetchFromServer();
            }
        }
    }

    @Override
    public void onPictureSelected(String stickerPath) {
        Intent intent = new Intent();
        intent.putExtra("sticker_path", stickerPath);
        // -1 is Activity.RESULT_OK. The caller finds the path under the "sticker_path" extra, and
        // the host activity closes right after.
        getActivity().setResult(-1, intent);
        getActivity().finish();
    }

    public void fetchFromServer() {
        apiService = ServiceFactory.createService(StatusService.class, "http://api.example/webservice/");
        Log.e("====", "loadAllCategory: Parameter AllPictureData" + "/" + categoryId + "/" + categoryName);
        // The request path joins the same parts with slashes, for example AllPictureData/5/Love,
        // while the cache name and expiry key have none.
        Call<PictureData> response = apiService.getPictureData("AllPictureData" + "/" + categoryId + "/" + categoryName);
        // enqueue() runs the call in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, where they change the views.
        response.enqueue(new Callback<PictureData>() {
            @Override
            public void onResponse(Call<PictureData> call, Response<PictureData> response) {
                if (response.isSuccessful()) {
                    progress.setVisibility(View.GONE);
                    pictureList = response.body().getPictureList();
                    Gson gson = new Gson();
                    Log.e("Success", gson.toJson(response.body()));
                    cachePath = localStorage.getCacheDirectory() + "/AllPictureData" + categoryId + categoryName + ".json";
                    // The new expiry of 0.5f, in whatever unit AppPreferences uses, lets later
                    // loadPictures() calls read the file until isExpired() reports true.
                    preferenceHelper.setExpiry("AllPictureData" + categoryId + categoryName, 0.5f);
                    // The same JSON text is written to the file and shown, so a later cache read
                    // shows exactly this list.
                    localStorage.writeFile(cachePath, gson.toJson(response.body().getPictureList()));
                    showPictures(gson.toJson(response.body().getPictureList()));
                } else {
                    // A non-2xx response shows the error panel and leaves the cache and the expiry
                    // unchanged.
                    progress.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_no_text_status);
                    txtMsg.setText("Error Occured !");
                    noFrameAvailable.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    Log.e("unSuccess", gson.toJson(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<PictureData> call, Throwable t) {
                // Network failures and body conversion errors end up here, and nothing is cached.
                progress.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_no_text_status);
                txtMsg.setText("Error In Calling");
                noFrameAvailable.setVisibility(View.VISIBLE);
            }
        });
    }
}
