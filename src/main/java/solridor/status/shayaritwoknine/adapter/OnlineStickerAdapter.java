/*
 * Shows a grid of online stickers and downloads one into the app's internal files folder when the
 * user taps it. bindSticker loads each thumbnail with Glide and wires a click listener that,
 * depending on viewMode and on whether the file already exists, opens SingleDPActivity, reports
 * the local path to the PictureSelectListener, or starts download. download enqueues a Retrofit
 * call, and on a successful response hands the body to a DownloadTask that streams it to disk on a
 * background thread and posts percent progress to the holder's CircleProgressBar. The folder path
 * is rebuilt the same way in bindSticker and in DownloadTask, so the existence check and the
 * written file always agree.
 */
package solridor.status.shayaritwoknine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import okhttp3.ResponseBody;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.SingleDPActivity;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.callback.PictureSelectListener;
import solridor.status.shayaritwoknine.model.online.DPItem;
import solridor.status.shayaritwoknine.util.NetworkUtil;
import solridor.status.shayaritwoknine.util.SBApp;

import fenretec.view.CircleProgressBar;

public class OnlineStickerAdapter extends RecyclerView.Adapter
{
    /**
     * Built once and copied into each thumbnail request: a 200x200 center crop decoded as
     * ARGB_8888, with the fetched source data cached on disk and a placeholder shown while it
     * loads.
     */
    final RequestOptions requestOptions;
    StatusService apiService;
    Context context;
    private retrofit2.Call<ResponseBody> call;
    DownloadTask downloadTask;
    double downloadedMegabytes;
    PictureSelectListener listener;
    SBApp m_app;
    double totalMegabytes;
    int totalMb;
    /**
     * A value of 1 makes every tap open SingleDPActivity and hides the download icon and progress
     * bar; any other value makes a tap select or download the file.
     */
    int viewMode;
    ArrayList<DPItem> f_vec;
    int source;

    public OnlineStickerAdapter(Context context, ArrayList<DPItem> f_vec, SBApp app, PictureSelectListener listener,
                                int viewMode) {
        this.requestOptions = new RequestOptions().centerCrop().override(200, 200).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.shayari_load_bg_holder);
        this.f_vec = new ArrayList<>();
        this.context = context;
        this.f_vec = f_vec;
        this.source = 0;
        // Created once per adapter; download passes each full media URL to downloadFile on this
        // service.
        this.apiService = ServiceFactory.createService(StatusService.class, "http://service.example/webservice/");
        this.m_app = app;
        this.listener = listener;
        this.viewMode = viewMode;
    }

    @Override
    public int getItemCount() {
        return this.f_vec.size();
    }

    /**
     * Only hides the holder's progress bar when the network is unavailable, the response is not
     * successful or the call fails. Each call overwrites call and downloadTask, so only the latest
     * pair is held.
     */
    public void download(String url, String fileName, OnlineStickerAdapter.StickerViewHolder holder) {
        // Without a network no call is made, so the progress bar that the click handler just
        // showed is hidden again at once.
        if (NetworkUtil.isNetworkAvailable()) {
            this.call = this.apiService.downloadFile(url);
            this.call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> requestCall, Response<ResponseBody> response) {
                    // The Object array order (response, file name, holder) must match the casts in
                    // doInBackground, which reads params[0], params[1] and params[2] in that
                    // order.
                    if (response.isSuccessful()) {
                        OnlineStickerAdapter adapter = OnlineStickerAdapter.this;
                        adapter.downloadTask = adapter.new DownloadTask();
                        OnlineStickerAdapter.this.downloadTask.execute(new Object[]{response, fileName, holder});
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> requestCall, Throwable t) {
                    t.printStackTrace();
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binding sets the icon and progress visibility, loads the thumbnail and replaces the item's
     * click listener, so a recycled holder always gets the listener for its new position.
     */
    public void bindSticker(final OnlineStickerAdapter.StickerViewHolder holder, final int position) {
        int i = this.viewMode;
        if (i == 1) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
        // The folder is named after the app_name string inside getFilesDir(). It is created here
        // and again in DownloadTask, so it exists whichever of the two runs first.
        File dir = new File(this.context.getFilesDir() + "/" + this.context.getResources().getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The item's file name alone decides where the local copy lives and whether it counts as
        // downloaded.
        File dwnloadFile = new File(dir, this.f_vec.get(position).getFileName());
        // A file already present at the target path counts as downloaded. A holder recycled from a
        // downloaded item shows the download icon again.
        if (dwnloadFile.exists()) {
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        } else if (i != 1) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // The thumbnail URL is the media base, then the item's folder, then its file name; a tap
        // downloads from the same URL.
        com.bumptech.glide.Glide.with(this.context).load("http://media.example/webservice/" + this.f_vec.get(position).getFolder() + "/" + this.f_vec.get(position).getFileName()).apply(new RequestOptions().apply(this.requestOptions).priority(Priority.HIGH)).into(holder.gridImage);
        // The File is captured at bind time, but onClick calls exists() again, so a download that
        // finished after binding leads to selection rather than a second download.
        final File file = dwnloadFile;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnlineStickerAdapter.this.viewMode == 1) {
                    Intent intent = new Intent(OnlineStickerAdapter.this.context, SingleDPActivity.class);
                    // The whole list goes in the intent along with the tapped position, so the
                    // opened activity receives every item, not only the tapped one.
                    intent.putExtra("f", OnlineStickerAdapter.this.f_vec);
                    intent.putExtra("selected", position);
                    OnlineStickerAdapter.this.context.startActivity(intent);
                } else if (file.exists()) {
                    OnlineStickerAdapter.this.listener.onPictureSelected(file.getAbsolutePath());
                } else {
                    // The progress bar is shown before the request starts; download and
                    // DownloadTask hide it again on failure and when writing ends.
                    StickerViewHolder stickerHolder = holder;
                    stickerHolder.progressBar.setVisibility(View.VISIBLE);
                    OnlineStickerAdapter.this.download("http://media.example/webservice/" + OnlineStickerAdapter.this.f_vec.get(position).getFolder() + "/" + OnlineStickerAdapter.this.f_vec.get(position).getFileName(), OnlineStickerAdapter.this.f_vec.get(position).getFileName(), stickerHolder);
                }
            }
        };
        // itemView is the holder's item view
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createStickerViewHolder returns a StickerViewHolder for every
        // view type.
        bindSticker((StickerViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickerViewHolder(parent, viewType);
    }

    /**
     * Compares canonical paths. For example, with dir ".../files/App", the name "a.png" resolves
     * to ".../files/App/a.png" and passes, while "../x.png" resolves to ".../files/x.png" and
     * fails. The dir itself also fails because a trailing separator is required, and an
     * IOException counts as false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public OnlineStickerAdapter.StickerViewHolder createStickerViewHolder(ViewGroup parent, int viewType) {
        return new OnlineStickerAdapter.StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.status_item_online_sticker, parent, false));
    }

    /**
     * Takes an Object array of (Response, file name, StickerViewHolder) and writes the body to the
     * same folder that bindSticker checks.
     */
    class DownloadTask extends AsyncTask<Object, Integer, Void> {
        private void hideProgress(StickerViewHolder holder) {
            holder.progressBar.setVisibility(View.GONE);
        }

        // Writes the response body into the app's files folder while reporting percent progress.
        @Override
        protected Void doInBackground(Object... params) {
            final Response<ResponseBody> response = (Response) params[0];
            String fileName = (String) params[1];
            final StickerViewHolder holder = (StickerViewHolder) params[2];
            // The body is read in 4096-byte chunks through an 8192-byte buffer.
            byte[] data = new byte[4096];
            double total = 0.0d;
            // The length from the response drives only the percent and megabyte figures; the loop
            // ends on end-of-stream, not on this length.
            long fileLength = ((ResponseBody) response.body()).contentLength();
            InputStream input = new BufferedInputStream(((ResponseBody) response.body()).byteStream(), 8192);
            File f = new File(OnlineStickerAdapter.this.context.getFilesDir() + "/" + OnlineStickerAdapter.this.context.getResources().getString(R.string.app_name));
            if (!f.exists()) {
                f.mkdirs();
            }
            File downloadFileObject = new File(f, fileName);
            // A name that resolves outside the folder stops the task before any file is created:
            // the stream is closed, the progress bar is hidden on the UI thread and nothing
            // reaches the listener.
            if (!isInsideDir(f, downloadFileObject)) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((Activity) OnlineStickerAdapter.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(holder);
                    }
                });
                return null;
            }
            OutputStream output = null;
            try {
                output = new FileOutputStream(downloadFileObject);
            } catch (FileNotFoundException e) {
                // A file that can't be written ends the download like a rejected name.
                e.printStackTrace();
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                ((Activity) OnlineStickerAdapter.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(holder);
                    }
                });
                return null;
            }
            // read returns a chunk size or -1 at end of stream. Cancellation is checked only after
            // a chunk is read, so that chunk is dropped and the partial file is deleted.
            while (true) {
                try {
                    double d = (double) input.read(data);
                    double count = d;
                    if (d == -1.0d) {
                        break;
                    } else if (isCancelled()) {
                        if (downloadFileObject.exists()) {
                            downloadFileObject.delete();
                        }
                        break;
                    } else {
                        total += count;
                        OnlineStickerAdapter.this.totalMb = (int) (((double) fileLength) / Math.pow(1024.0d, 2.0d));
                        // Worked example: fileLength 2,097,152 and total 524,288 give percent 25,
                        // downloadedMegabytes 0.5, totalMegabytes 2.0 and totalMb 2. percent is
                        // final so the Runnable can capture it.
                        final int percent = (int) ((total * 100.0d) / ((double) fileLength));
                        OnlineStickerAdapter.this.downloadedMegabytes = total / Math.pow(1024.0d, 2.0d);
                        OnlineStickerAdapter.this.totalMegabytes = ((double) fileLength) / Math.pow(1024.0d, 2.0d);
                        ((Activity) OnlineStickerAdapter.this.context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setProgress(percent);
                                StickerViewHolder stickerViewHolder = holder;
                                StringBuilder sb = new StringBuilder();
                                sb.append(String.valueOf(percent));
                                sb.append("");
                                // The label shows only the number, for example "25".
                                stickerViewHolder.progressBar.setText(sb.toString());
                            }
                        });
                        // Only count bytes are written because the last read may fill just part of
                        // the buffer.
                        output.write(data, 0, (int) count);
                    }
                } catch (IOException ex) {
                    // A read that breaks off leaves part of the file, which is deleted as on
                    // cancellation.
                    ex.printStackTrace();
                    downloadFileObject.delete();
                    break;
                }
            }
            // Every path that leaves the loop reaches this block, including cancellation and a
            // failed read, so both streams are closed and the progress bar is hidden in all of
            // them.
            try {
                output.flush();
                output.close();
                input.close();
                ((Activity) OnlineStickerAdapter.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(holder);
                    }
                });
                // A cancelled or broken-off download was deleted and reaches no listener. This runs
                // on the background thread, so onPictureSelected is not called on the UI thread.
                if (downloadFileObject.exists()) {
                    OnlineStickerAdapter.this.listener.onPictureSelected(downloadFileObject.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            publishProgress(new Integer[]{progress[0]});
        }
    }

    /**
     * The three views are looked up once, when the holder is created, and are then reused on every
     * bind.
     */
    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView downloadIcon;
        ImageView gridImage;
        CircleProgressBar progressBar;

        StickerViewHolder(View itemView) {
            super(itemView);
            this.gridImage = itemView.findViewById(R.id.grid_item);
            this.downloadIcon = itemView.findViewById(R.id.imgDownload);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
