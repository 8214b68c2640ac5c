/*
 * Binds a list of ItemCache entries to rows inflated from item_cpu, one row per list element in
 * list order. Each row shows the item's name, its package name, a shortened per-app figure
 * followed by a percent sign, and its icon. The constructor keeps the caller's list itself, and
 * nothing here notifies the view when that list later changes.
 */
package tech.rallerel.batterydoctor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class AdapterCPU extends RecyclerView.Adapter<AdapterCPU.MyViewHolder> {

    private List<ItemCache> itemList;

    /**
     * Looks up the four child views once per inflated row, so each later bind only sets their
     * contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtPackageName, txtPerCPU2;
        public ImageView imgIcon;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtPackageName = (TextView) view.findViewById(R.id.txtPackageName);
            txtPerCPU2 = (TextView) view.findViewById(R.id.txtPerCPU2);
            imgIcon= (ImageView) view.findViewById(R.id.imgIcon);
        }
    }


    public AdapterCPU(List<ItemCache> itemList) {
        this.itemList = itemList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cpu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position must lie below getItemCount, which is the same list's size.
        ItemCache item = itemList.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtPackageName.setText(item.getPackageName());
        // For example, a value printed as "12.3456" becomes "12.3%", while "0.5" is shorter than
        // four characters and stays "0.5%".
        String perApp = String.valueOf(item.getPerApp());
        // Keep at most four characters of the percentage
        holder.txtPerCPU2.setText(perApp.substring(0, Math.min(4, perApp.length()))+"%");
        holder.imgIcon.setImageDrawable(item.getIco());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
