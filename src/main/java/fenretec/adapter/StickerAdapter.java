/*
 * Shows sticker images in an AdapterView by loading each Sticker's URL with Glide. A row's id is
 * its position, and getItem returns the Sticker object.
 */
package fenretec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import solridor.status.shayaritwoknine.R;

import fenretec.model.Sticker;

public class StickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Sticker> stickers;
    ImageView imageView;
    private LayoutInflater inflater;

    public StickerAdapter(Context context, ArrayList<Sticker> stickers) {
        this.context=context;
        this.stickers=stickers;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. A new row is inflated without a parent only when there
        // is none to reuse.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.shayari_sticker_item, null);

        // imageView holds only the view bound most recently, because each getView call overwrites
        // it.
        imageView=convertView.findViewById(R.id.img_editing);
        com.bumptech.glide.Glide.with(context).load(stickers.get(position).getUrl()).into(imageView);

        // A garbage collection is requested on every row bind.
        System.gc();
        return convertView;
    }
}
