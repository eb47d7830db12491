/*
 * Shows sticker images from drawable resource ids in an AdapterView, loading each with Glide. A
 * row's id is its position, and getItem returns the resource id itself.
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

public class ResourceStickerAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> resourceIds;
    ImageView imageView;
    private LayoutInflater inflater;

    public ResourceStickerAdapter(Context context, ArrayList<Integer> resourceIds) {
        this.context=context;
        this.resourceIds=resourceIds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return resourceIds.size();
    }

    @Override
    public Object getItem(int position) {
        return resourceIds.get(position);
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
        com.bumptech.glide.Glide.with(context).load(resourceIds.get(position)).into(imageView);

        // A garbage collection is requested on every row bind.
        System.gc();
        return convertView;
    }
}
