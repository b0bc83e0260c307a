/*
 * A RecyclerView adapter that shows one row per string. Each row inflates item_custom_view; its
 * first text shows the string and its second shows a label built from the row position.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.R;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
    /**
     * Holds the list passed to the constructor, so getItemCount and binding read its current
     * contents.
     */
    private final List list;
    private final LayoutInflater layoutInflater;

    public CustomAdapter(Context activity, List<String> itemList){
        this.list = itemList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The cast relies on the constructor accepting a List<String>.
        String itemText = (String) list.get(position);
        viewHolder.textView1.setText(itemText);
        // Position 3, for example, shows "TextView 2 - 3".
        viewHolder.textView2.setText("TextView 2 - " + position);
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        View view = layoutInflater.inflate(R.layout.item_custom_view, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        TextView textView2;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            textView1 = itemView.findViewById(R.id.text_view_1);
            textView2 = itemView.findViewById(R.id.text_view_2);
        }
    }
}
