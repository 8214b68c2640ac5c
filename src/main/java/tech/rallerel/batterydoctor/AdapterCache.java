/*
 * Shows Avaliables entries as rows with an icon, a name and a cache size written as a short file
 * size. The adapter owns its list: setData replaces the contents and addData appends to them, each
 * followed by a full refresh, while remove drops one row and reports only that row. Row clicks are
 * passed to an optional OnClickItem listener along with the row's position at the moment of the
 * click.
 */
package tech.rallerel.batterydoctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterCache extends RecyclerView.Adapter<AdapterCache.ViewHolder> {

    /**
     * addAll copies the element references into this list, so later changes to a list passed to
     * setData or addData do not show here.
     */
    ArrayList<Avaliables> mApps = new ArrayList<>();
    Context mContext;
    public AdapterCache(Context context ) {
        mContext=context;
    }

    public void clear() {
        mApps.clear();
    }

    public void setData( ArrayList<Avaliables> data) {
       clear();
        mApps.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * An index outside 0 to size-1 makes ArrayList.remove throw; notifyItemRemoved lets the view
     * update only that row instead of rebinding every row.
     */
    public void remove(int pos) {
        mApps.remove(pos);
        notifyItemRemoved(pos);
    }


    public void addData( ArrayList<Avaliables> data) {
        mApps.addAll(data);
        notifyDataSetChanged();
    }

    public Avaliables getItem(int position) {
        return mApps.get(position);
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView tv_title,tv_size;

        public ViewHolder(final View row) {
            super(row);
            image = (ImageView)row.findViewById(R.id.img_icon);
            tv_title=(TextView)row.findViewById(R.id.tv_name);
            tv_size=(TextView)row.findViewById(R.id.tv_size);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItem != null) {
                        // getAdapterPosition gives the position at click time, which can differ
                        // from the bound position after removals, and is NO_POSITION (-1) for a
                        // row that is already gone.
                        mOnClickItem.OnClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }


    @Override
    public AdapterCache.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View sView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cache, parent, false);
        return new ViewHolder(sView);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        Avaliables item = getItem(position);

        holder.image.setImageDrawable(item.getApplicationIcon());
        holder.tv_title.setText(item.getApplicationName());
        // The cache size is taken as a byte count and turned into short, human-readable text using
        // mContext.
        holder.tv_size.setText(Formatter.formatShortFileSize(mContext,item.getCacheSize()));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }



    /**
     * Stays null until setOnClickItem is called; until then, clicks are ignored.
     */
    OnClickItem mOnClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        mOnClickItem = onClickItem;
    }

    public interface OnClickItem {
        void OnClick(View item, int position);
    }

}
