/*
 * Shows a bottom sheet that downloads one file into the app's folder on external storage. Once the
 * file is there, the sheet shares it, confirms the save or sets it as wallpaper, depending on the
 * index it was created with. newInstance packs the link, file name and index into arguments;
 * onCreate reads them, onCreateView builds the view and the service, and onViewCreated starts the
 * download. startDownload either shares a file already on disk or enqueues a streaming request,
 * whose body DownloadTask writes to disk on a background thread while posting progress to the
 * sheet. shareDownloadedFile has the media scanner index the file and then acts on the index, and
 * dismissing the sheet cancels a task that is still running.
 */
package solridor.status.shayaritwoknine.fragments;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.api.ServiceFactory;
import solridor.status.shayaritwoknine.api.StatusService;
import solridor.status.shayaritwoknine.util.SBApp;
import solridor.status.shayaritwoknine.util.Urls;

public class DPDownloadFragments extends BottomSheetDialogFragment {
    @BindView(R.id.cardDownload)
    CardView cardDownload;
    @BindView(R.id.layoutProgress)
    RelativeLayout layoutProgress;
    @BindView(R.id.scene)
    ImageView scene;
    @BindView(R.id.txtSize)
    TextView txtSize;
    @BindView(R.id.splash_screen_progress_bar)
    ProgressBar splash_screen_progress_bar;
    @BindView(R.id.txtTotalSize)
    TextView txtTotalSize;
    /**
     * File name under the app folder; an existing file with this name is treated as already
     * downloaded.
     */
    private String title;
    /**
     * Size figures in mebibytes, refreshed on every chunk by download; for example, 3,145,728
     * bytes gives totalMegabytes 3 and totalMegabytesExact 3.0.
     */
    private int totalMegabytes;
    private double totalMegabytesExact;
    private double downloadedMegabytes;
    private String link;
    private StatusService statusService;
    private Call<ResponseBody> downloadCall;
    /**
     * Kept so that onDismiss can cancel the task while it is running.
     */
    DownloadTask downloadTask;
    SBApp sbApp;
    /**
     * Chooses what happens once the file is on disk: 1 and 2 share it to a fixed app package, 9
     * only reports the save, 12 sets it as wallpaper, and any other value opens a share chooser.
     */
    private int shareTarget;

    /**
     * The sheet must be created here, because onCreate reads these three argument keys and
     * getArguments() would otherwise return null.
     */
    public static DPDownloadFragments newInstance(String downloadLink, String title, int index) {
        DPDownloadFragments downloadFragments = new DPDownloadFragments();
        Bundle args = new Bundle();
        args.putString("LINK", downloadLink);
        args.putString("TITLE", title);
        args.putInt("INDEX", index);
        downloadFragments.setArguments(args);
        return downloadFragments;
    }

    /**
     * Uses statusService, so it can only run after onCreateView. The folder is created if it is
     * missing, and a title that resolves outside it ends the method with no message and no
     * request.
     */
    private void startDownload(String link, String title) {
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/" + getResources().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File f = new File(folder, title);
        if (!isInsideFolder(folder, f)) {
            return;
        }

        // Only the file name is compared, not the content, so an existing file is shared at once
        // without downloading again.
        if (f.exists()) {
            shareDownloadedFile(title);
            return;
        } else {
            downloadCall = statusService.downloadFile(link);
            // Retrofit delivers these callbacks on the main thread, which is where the AsyncTask
            // must be started. A non-2xx status or a network error shows a message and closes the
            // sheet.
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        downloadTask = new DownloadTask();
                        downloadTask.execute(response);
                    } else {
                        Toast.makeText(sbApp, "Something wrong !", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(sbApp, "Something wrong !", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            });
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator stops a sibling folder such as AppOld from matching App. With folder /sdcard/App,
     * the name ../x resolves to /sdcard/x and gives false. An IOException while resolving also
     * gives false.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Rebuilds from the title the same path that startDownload and DownloadTask use, and asks the
     * media scanner to index it. The share intent is built only in the scan callback, through the
     * app's FileProvider authority.
     */
    private void shareDownloadedFile(String title) {
        File directory = new File(Environment.getExternalStorageDirectory() +
                "/" + getResources().getString(R.string.app_name));
        File file = new File(
                directory, title);
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The sheet is dismissed before each share; what follows uses this activity,
                        // as the fragment may already be gone from it.
                        final Activity activity = getActivity();
                        // getString and getActivity here need the fragment to still be attached.
                        // The message ends with the app's store page, built from the lower-cased
                        // package name.
                        String shareMessage = "\n\n" + getString(R.string.save_image_created) +
                                " App\n\n" +
                                "Download app get awesome video status !\n\n" +
                                " https://play.google.com/store/apps/details?id=" + getActivity().getPackageName().toLowerCase(Locale.ENGLISH);
                        // Another app can read the file only through a content URI like this one;
                        // a plain file path would not give it access.
                        Uri videoURI = FileProvider.getUriForFile(getActivity(), "solridor.status.shayaritwoknine.provider", file);
                        if (shareTarget == 1) {
                            try {
                                // dismiss comes first, so the sheet closes even when no app can
                                // handle the intent.
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                                activity.startActivity(shareIntent);
                                sbApp.showInterstitialAd();
                            } catch (android.content.ActivityNotFoundException ex) {
                                // The toast is posted to the UI thread because the scan callback
                                // need not run on it.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (shareTarget == 2) {
                            try {
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setPackage("com.instagram.android");
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                                shareIntent.putExtra(
                                        Intent.EXTRA_TEXT, shareMessage);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                                activity.startActivity(shareIntent);
                                sbApp.showInterstitialAd();
                            } catch (android.content.ActivityNotFoundException ex) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Instagram not installed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (shareTarget == 9) {
                            // Index 9 only confirms the save; the file stays in the folder and
                            // nothing is shared.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.shayari_image_saved), Toast.LENGTH_SHORT).show();
                                }
                            });
                            dismiss();
                            sbApp.showInterstitialAd();
                        } else if (shareTarget == 12) {
                            // Decodes the file as a full-colour bitmap and sets it as wallpaper.
                            // An IOException from setBitmap shows a message, and the sheet closes
                            // either way.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            WallpaperManager manager = WallpaperManager.getInstance(getActivity());
                            try {
                                manager.setBitmap(bitmap);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.wallpaper_changed), Toast.LENGTH_LONG).show();
                                    }
                                });
                                dismiss();
                            } catch (IOException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Something wrong !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                dismiss();
                            }
                        } else {
                            // Any other index opens the system chooser with the same video type,
                            // text and stream.
                            try {
                                dismiss();
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                                shareIntent.putExtra(
                                        Intent.EXTRA_TEXT, shareMessage);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                                activity.startActivity(Intent.createChooser(shareIntent, "Share Using..."));
                                sbApp.showInterstitialAd();
                            } catch (android.content.ActivityNotFoundException ex) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "Something wrong !", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    }
                });
    }

    // Writes the response body to the app folder, showing progress, then shares the file.
    private class DownloadTask extends AsyncTask<Object, Integer, Void> {
        // Set when the file can't be written or the read breaks off.
        private boolean failed;

        /**
         * Runs on the background thread. Reads the body in 4,096-byte chunks through an 8 KiB
         * buffered stream and writes each chunk to the file named by title, overwriting any
         * earlier copy.
         */
        protected Void download(Object[] objs) {
            Response<ResponseBody> response = (Response<ResponseBody>) objs[0];
            byte[] buffer = new byte[4096];
            // The byte count reported by the response is used as the 100% mark for progress.
            long total_length_of_file = response.body().contentLength();
            InputStream inputStream = new BufferedInputStream(response.body().byteStream(), 8192);
            File directory = new File(Environment.getExternalStorageDirectory() +
                    "/" + getResources().getString(R.string.app_name));
            if (!directory.exists()) {
                directory.mkdirs();
            }

            File mp4file = new File(
                    directory, title);

            OutputStream outputStream = null;
            try {
                // If the file can't be opened, the input is closed and the task ends as failed, so
                // onPostExecute shows a message.
                outputStream = new FileOutputStream(mp4file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                failed = true;
                return null;
            }
            double total = 0;
            while (true) {
                double count;
                try {
                    count = inputStream.read(buffer);
                    if (count == -1) {

                        break;
                    }
                    // Cancellation is checked once after each read, so a cancel takes effect at
                    // the next chunk, and the partial file is deleted.
                    if (isCancelled()) {
                        if (mp4file.exists()) {
                            mp4file.delete();
                        }
                        break;
                    } else {
                        total += count;
                        // For example, a body of 2,097,152 bytes with 524,288 read so far gives
                        // progress 25, downloadedMegabytes 0.5 and totalMegabytesExact 2.0.
                        totalMegabytes = (int) (total_length_of_file / Math.pow(1024, 2));
                        final int progress = (int) (total * 100 / total_length_of_file);
                        downloadedMegabytes = (total / Math.pow(1024, 2));
                        totalMegabytesExact = (total_length_of_file / Math.pow(1024, 2));
                        // Views can only be touched on the UI thread, so each chunk posts its
                        // percentage there; this needs the fragment to still have an activity.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                txtSize.setText(String.valueOf(progress) + " %");
                                splash_screen_progress_bar.setVisibility(View.VISIBLE);
                                splash_screen_progress_bar.setProgress(progress);
                            }
                        });
                        // The write follows the progress post, so the shown percentage can be one
                        // chunk ahead of the file.
                        outputStream.write(buffer, 0, (int) count);
                    }
                } catch (IOException e) {
                    // A read that breaks off leaves part of the file, which is deleted as on a cancel.
                    e.printStackTrace();
                    mp4file.delete();
                    failed = true;
                    break;
                }
            }
            // Flush and close run after every exit from the loop: end of stream, cancel or read
            // failure.
            try {
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                // A cancelled or failed download was deleted, so there is nothing to share.
                if (!isCancelled() && !failed) {
                    shareDownloadedFile(title);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void updateProgress(Integer... progress) {
            super.onProgressUpdate(progress);
            publishProgress(progress[0]);
        }

        /**
         * objs[0] must be the Retrofit Response passed to execute in startDownload.
         */
        @Override
        protected Void doInBackground(Object... objs) {
            return this.download(objs);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            this.updateProgress(progress);
        }

        // Runs only when not cancelled: a failed download closes the sheet with a message.
        @Override
        protected void onPostExecute(Void result) {
            if (failed) {
                Toast.makeText(sbApp, "Something wrong !", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }

    /**
     * Inflates the layout without a parent, makes the host window fullscreen, creates the service,
     * binds the views and loads the header image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shayari_download_dp_fragment, null);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // startDownload uses this service, so it must exist before onViewCreated runs.
        statusService = ServiceFactory.createService(StatusService.class, "http://status-server.example/");
        ButterKnife.bind(this, view);
        Picasso.get().load(Urls.downloadSceneImage).into(scene);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing LINK argument only shows a message; the sheet stays open.
        if (link != null) {
            startDownload(link, title);
        } else {
            Toast.makeText(getActivity(), "No Link Found For Downloading", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the sheet has no title bar and uses the
        // app's dialog style.
        int style = STYLE_NO_TITLE, theme = R.style.MyDialog;
        setStyle(style, theme);

        link = getArguments().getString("LINK");
        title = getArguments().getString("TITLE");
        shareTarget = getArguments().getInt("INDEX");
        // The cast assumes the application class is SBApp. It is used for the toasts and ads shown
        // by callbacks that may run after the sheet is closed.
        sbApp = (SBApp) getActivity().getApplication();


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d("dialog", "onDismiss");
        // Only a task still running its background work is cancelled. cancel(true) also interrupts
        // the thread, and the loop's isCancelled check then deletes the partial file.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "Download Cancelled ! \uD83D\uDE0F ",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

}
