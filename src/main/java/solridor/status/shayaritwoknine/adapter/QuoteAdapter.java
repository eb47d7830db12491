/*
 * Binds FavouriteStatus texts to rows with like, copy, share and send buttons. The like state is
 * stored in StatusDatabaseHelper, keyed by the status text. Each bind queries the database to
 * choose the filled or outlined heart, then installs fresh listeners that capture the holder and
 * the bind position. Copy puts the text on the system clipboard, share opens a chooser with a
 * plain-text intent, send targets the com.whatsapp package, and like toggles the database entry,
 * updating the heart and showing a toast.
 */
package solridor.status.shayaritwoknine.adapter;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.model.FavouriteStatus;
import solradex.db.StatusDatabaseHelper;

public class QuoteAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<FavouriteStatus> info = new ArrayList<>();

    public QuoteAdapter(Context context, ArrayList<FavouriteStatus> arrayList) {
        this.info = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.info.size();
    }

    /**
     * Every view type gets the same row layout.
     */
    public QuoteViewHolder createQuoteViewHolder(ViewGroup viewGroup, int i) {
        return new QuoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.status_row_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindQuote((QuoteViewHolder) holder, i);
    }

    /**
     * A new StatusDatabaseHelper is created on each bind. The heart is red when at least one
     * favourite entry matches the text.
     */
    public void bindQuote(final QuoteViewHolder quoteViewHolder, final int i) {
        StatusDatabaseHelper statusDatabaseHelper = new StatusDatabaseHelper(this.context);
        ArrayList<FavouriteStatus> arrayList = this.info;
        if (statusDatabaseHelper.countFavourites(String.valueOf(arrayList.get(i).getText())) >= 1) {
            quoteViewHolder.likeIcon.setImageResource(R.drawable.ic_favorite_red);
        } else {
            quoteViewHolder.likeIcon.setImageResource(R.drawable.ic_favorite_border);
        }
        Context context2 = this.context;
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n");
        sb.append(this.context.getString(R.string.save_image_created));
        sb.append(" \n");
        sb.append(this.context.getResources().getString(R.string.app_name));
        sb.append(" App\n\nDownload app now to make awesome image !\n\n https://play.google.com/store/apps/details?id=");
        sb.append(context2.getPackageName().toLowerCase(Locale.ENGLISH));
        final String str2 = sb.toString();
        // The share and send listeners share this one Intent per bind, so the type, package, flags
        // and extras set by one click remain on the object for the next. putExtra with the same
        // key replaces the text each time.
        final Intent intent = new Intent("android.intent.action.SEND");
        quoteViewHolder.quoteText.setText(this.info.get(i).getText());
        quoteViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        quoteViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClipData and ClipboardManager.setPrimaryClip need API level 11, so copying does
                // nothing on older devices.
                if (Build.VERSION.SDK_INT >= 11) {
                    ClipData newPlainText = ClipData.newPlainText("Copied Text", ((FavouriteStatus) QuoteAdapter.this.info.get(i)).getText());
                    if (newPlainText.toString() != "") {
                        ((ClipboardManager) QuoteAdapter.this.context.getSystemService("clipboard")).setPrimaryClip(newPlainText);
                        Toast.makeText(QuoteAdapter.this.context, "Text Copied in clipboard", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        quoteViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setType("text/plain");
                // The intent is shared with the WhatsApp button, which may have restricted it to one package
                intent.setPackage(null);
                intent.putExtra("android.intent.extra.TEXT", ((FavouriteStatus) QuoteAdapter.this.info.get(i)).getText());
                intent.addFlags(1);
                try {
                    // The chooser lists every app that handles text/plain, under the given title.
                    QuoteAdapter.this.context.startActivity(Intent.createChooser(intent, "Share Love DP"));
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(QuoteAdapter.this.context, "Something wrong happended !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        quoteViewHolder.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.setType("text/plain");
                // Limiting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is not installed; the catch turns this
                // into a toast.
                intent.setPackage("com.whatsapp");
                intent.putExtra("android.intent.extra.TEXT", ((FavouriteStatus) QuoteAdapter.this.info.get(i)).getText());
                intent.addFlags(1);
                try {
                    QuoteAdapter.this.context.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(QuoteAdapter.this.context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        quoteViewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context2;
                String str;
                // The count is read again at click time rather than taken from bind. Exactly one
                // match removes the favourite, and any other count adds it. If the database call
                // returns false, the method returns early, with no icon change and no toast.
                StatusDatabaseHelper statusDatabaseHelper = new StatusDatabaseHelper(QuoteAdapter.this.context);
                ArrayList<FavouriteStatus> arrayList = info;
                if (statusDatabaseHelper.countFavourites(String.valueOf(((FavouriteStatus) arrayList.get(i)).getText())) == 1) {
                    ArrayList<FavouriteStatus> arrayList2 = QuoteAdapter.this.info;
                    if (!statusDatabaseHelper.removeFavourite(String.valueOf(((FavouriteStatus) arrayList2.get(i)).getText()))) {
                        return;
                    }
                    quoteViewHolder.likeIcon.setImageResource(R.drawable.ic_favorite_border);
                    context2 = QuoteAdapter.this.context;
                    str = "Removed from favourite";
                } else {
                    ArrayList<FavouriteStatus> arrayList3 = QuoteAdapter.this.info;
                    if (!statusDatabaseHelper.addFavourite(((FavouriteStatus) arrayList3.get(i)).getText())) {
                        return;
                    }
                    quoteViewHolder.likeIcon.setImageResource(R.drawable.ic_favorite_red);
                    context2 = QuoteAdapter.this.context;
                    str = "Added to favourite";
                }
                // One toast serves both branches; context2 and str come from whichever branch
                // succeeded.
                Toast.makeText(context2, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createQuoteViewHolder(viewGroup, i);
    }

    /**
     * Caches the row's text, heart icon and the four button containers, looked up once per
     * inflated row.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView likeIcon;
        LinearLayout likeButton;
        LinearLayout whatsappButton;
        LinearLayout copyButton;
        LinearLayout shareButton;
        TextView quoteText;

        public QuoteViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.container);
            likeIcon = (ImageView) view.findViewById(R.id.list_item_quote_like_imageview);
            likeButton = (LinearLayout) view.findViewById(R.id.list_item_quote_like);
            whatsappButton = (LinearLayout) view.findViewById(R.id.list_item_quote_whatsapp);
            copyButton = (LinearLayout) view.findViewById(R.id.list_item_quote_copy);
            shareButton = (LinearLayout) view.findViewById(R.id.list_item_quote_share);
            quoteText = (TextView) view.findViewById(R.id.textView);
        }
    }
}
