/*
 * Lists installed font files and shows each row as a short sample text drawn in that file's
 * typeface. The sample text is chosen by the FontStyle's name, so each language shows its own
 * script. A tap passes the font path and a newly loaded Typeface to FontSelectListener.
 */
package fenretec.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;
import solridor.status.shayaritwoknine.util.SBApp;

import fenretec.listener.FontSelectListener;
import fenretec.model.FontStyle;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontStyleHolder> {
     final RequestOptions requestOptions = new RequestOptions().centerCrop().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.shayari_load_bg_holder);
     ArrayList<FontStyle> fonts = new ArrayList<>();
     Context context;
     SBApp app;
    FontSelectListener listener;
     public FontStyleAdapter(Context context, ArrayList<FontStyle> categories, SBApp app, FontSelectListener listener) {
        this.context = context;
        this.fonts = categories;
        this.app = app;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }

    @Override
    public FontStyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FontStyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shayari_listitem_fontstyle, parent, false));
    }

    @Override
    public void onBindViewHolder(FontStyleHolder holder, final int position) {
        // Names are compared exactly and case-sensitively. Any name not in this list, for example
        // "English", gets the Latin sample "abc".
        if (fonts.get(position).getName().equals("english"))
            holder.label.setText("ABC");
        else if (fonts.get(position).getName().equals("gujarati"))
            holder.label.setText("અબક");
        else if (fonts.get(position).getName().equals("hindi"))
            holder.label.setText("अबक");
        else if (fonts.get(position).getName().equals("tamil"))
            holder.label.setText("ஏபிசி");
        else if (fonts.get(position).getName().equals("telugu"))
            holder.label.setText("ఏబీసీ");
        else
            holder.label.setText("abc");

        String fileName = new File(fonts.get(position).getPath()).getName();

        // The typeface is loaded from the file on every bind, so the path must point to a readable
        // font file.
        holder.label.setTypeface(Typeface.createFromFile(fonts.get(position).getPath()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a second Typeface, loaded on click from the same path, and not
                // the one used for the label.
                listener.onFontSelected(fonts.get(position).getPath(),Typeface.createFromFile(fonts.get(position).getPath()));
            }
        });
    }


    class FontStyleHolder extends RecyclerView.ViewHolder {

        TextView label;

        FontStyleHolder(View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.img_grid_item);
        }
    }

}
