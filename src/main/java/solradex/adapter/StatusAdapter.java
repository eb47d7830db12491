/*
 * Lists status texts as numbered cards with a random two-color gradient and share buttons, and
 * handles a tap on a card in one of two ways. Each share button passes the entry and its own code
 * to the ShareHandler. The three app-specific buttons first check that the target package is
 * installed, while the generic button always shares. The mode set at construction decides whether
 * a tap returns the text to the calling activity as a result or opens StatusDetail with the whole
 * list.
 */
package solradex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.callback.ShareHandler;
import solridor.status.shayaritwoknine.util.RandomUtil;
import solridor.status.shayaritwoknine.util.SBApp;

import solradex.StatusDetail;
import solradex.model.StatusEntry;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<StatusEntry> statuses;
    SBApp app;
    /**
     * The constructor points this at the very same list object as statuses. The count, number,
     * text and share actions all read this one.
     */
    ArrayList<StatusEntry> filteredStatuses;
    ShareHandler shareHandler;
    int mode;
    RandomUtil random;

    static int cardIndex, cardCount;

    /**
     * Seven gradient colors at indices 0 to 6; the bind step picks two of them by index.
     */
    int[] colors = {
            Color.parseColor("#e91e63"),//Pink
            Color.parseColor("#2196f3"),//Blue
            Color.parseColor("#00bcd4"),//Cyan
            Color.parseColor("#4caf50"),//Green
            Color.parseColor("#ffc107"),//Amber
            Color.parseColor("#ff9800"),//Orange
            Color.parseColor("#ff5722"),//Deep-Orange
    };

    public StatusAdapter(Context context, ArrayList<StatusEntry> statuses, SBApp app, ShareHandler shareHandler, int mode) {
        this.context = context;
        this.statuses = statuses;
        this.app = app;
        this.filteredStatuses = statuses;
        this.shareHandler = shareHandler;
        this.mode = mode;
        random = new RandomUtil();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not present, which maps to
     * false; any other outcome counts as installed.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return filteredStatuses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StatusHolder statusHolder = (StatusHolder) holder;

        // Shown numbers are one-based: position 0 shows "#1" and position 9 shows "#10".
        statusHolder.numberText.setText("#" + String.valueOf(position + 1));
        statusHolder.messageText.setTextColor(Color.WHITE);
        // The status is parsed as HTML, so markup in the text renders as formatting rather than as
        // literal tags.
        statusHolder.messageText.setText(Html.fromHtml(filteredStatuses.get(position).getStatus()));

        // Both colors are drawn on each bind, so a recycled or rebound card gets a new
        // top-to-bottom gradient.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{
                        colors[random.randomInt(0, 6)],
                        colors[random.randomInt(0, 6)]
                });
        // Square corners; the drawable fills the card's background layout.
        gd.setCornerRadius(0f);
        statusHolder.background.setBackgroundDrawable(gd);

        statusHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The three app-specific buttons follow this pattern: share with the target's code
                // only if its package is installed, else ask the handler to show a message.
                if (isAppInstalled("com.whatsapp")) {
                    shareHandler.share(1, filteredStatuses.get(position));
                } else {
                    shareHandler.showMessage("Whatsapp is not installed !");
                }
            }
        });

        statusHolder.instagramButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isAppInstalled("com.instagram.android")) {
                    shareHandler.share(2, filteredStatuses.get(position));
                } else {
                    shareHandler.showMessage("Instagram is not installed !");
                }
            }
        });

        statusHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isAppInstalled("com.facebook.katana")) {
                    shareHandler.share(4, filteredStatuses.get(position));
                } else {
                    shareHandler.showMessage("Facebook is not installed !");
                }
            }
        });

        statusHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The generic share skips the install check and passes code 8.
                shareHandler.share(8, filteredStatuses.get(position));
            }
        });

        statusHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Mode 1 treats this screen as a picker. The tapped text goes back under "shayari"
                // with RESULT_OK and the activity closes, so the context must be an Activity.
                if (mode == 1) {
                    Log.e("=====", "onClick: Status Adapter Last startActivityForResult");
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("shayari", statuses.get(position).getStatus());
                    ((Activity) context).setResult(Activity.RESULT_OK, returnIntent);
                    ((Activity) context).finish();
                } else {
                    // The detail screen gets the tapped index as "id" and the whole list as
                    // "posts". That list travels as a Serializable ArrayList, so its entries must
                    // be serializable for the intent to be delivered. An interstitial follows the
                    // launch.
                    Intent intent = new Intent(context, StatusDetail.class);
                    intent.putExtra("id", position);
                    intent.putExtra("posts", statuses);
                    context.startActivity(intent);
                    app.showInterstitialAd();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.status_item_single_status, parent, false));
            }
        }
        return null;
    }

    class StatusHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView messageText, numberText;
        CardView cardView;
        ImageView whatsappButton, instagramButton, facebookButton, moreButton, shareLinkButton;
        LinearLayout background;

        /**
         * Caches the card's views once per holder so binding does not search the layout again.
         */
        StatusHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            this.whatsappButton = (ImageView) itemView.findViewById(R.id.lnrWhatsapp);
            this.instagramButton = (ImageView) itemView.findViewById(R.id.lnrInsta);
            this.facebookButton = (ImageView) itemView.findViewById(R.id.lnrFacebook);
            this.moreButton = (ImageView) itemView.findViewById(R.id.lnrMore);
            this.shareLinkButton = (ImageView) itemView.findViewById(R.id.lnrShareAppLink);
            this.background = (LinearLayout) itemView.findViewById(R.id.bg);
            this.messageText = (TextView) itemView.findViewById(R.id.txtSms);
            this.numberText = (TextView) itemView.findViewById(R.id.txtNo);
            this.cardView = (CardView) itemView.findViewById(R.id.mainCard);
        }
    }
}
