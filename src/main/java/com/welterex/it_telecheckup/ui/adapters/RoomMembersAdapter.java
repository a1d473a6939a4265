/*
 * Shows member names in RecyclerView rows from shownList, which starts as the caller's own list.
 * The Filter builds a new list of members whose lowercased name contains the trimmed, lowercased
 * query, then swaps it into shownList and refreshes the rows. A null or empty query copies every
 * member into a new list. After any filter pass, later edits to the caller's list stay hidden
 * until resetData points shownList back at it.
 */
package com.welterex.it_telecheckup.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welterex.it_telecheckup.R;
import com.welterex.it_telecheckup.pojo.Member;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each member's name in a row. The list passed in is kept by reference, so edits to it show
 * after a notify call while no filter is applied.
 */
public class RoomMembersAdapter extends RecyclerView.Adapter<RoomMembersAdapter.ViewHolder> implements Filterable {

    public List<Member> originalArrayList;
    /**
     * Either the same object as originalArrayList or a list from the last filter pass.
     * getItemCount and onBindViewHolder read only this list, so the rows always match it.
     */
    private List<Member> shownList;

    private Activity activity;
    Gson gson;


    public RoomMembersAdapter(Activity activity, List<Member> originalArrayList) {
        this.originalArrayList = originalArrayList;
        this.shownList = originalArrayList;
        this.activity = activity;
        gson = new Gson();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity)
                .inflate(R.layout.room_members_adapter_layout, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // The row count follows the shown list's current size.
        return shownList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView ivUserItem;
        public TextView txtItemUserName, txtPlayerStatus;
        public ConstraintLayout clAddRemove;

        public ViewHolder(View itemView) {
            super(itemView);

            ivUserItem = itemView.findViewById(R.id.ivUserItem);
            txtItemUserName = itemView.findViewById(R.id.txtItemUserName);

        }
    }


    @Override
    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            List<Member > filteredList = new ArrayList<>();

            // Even the empty-query case copies into a fresh list, so shownList stops being the
            // caller's list until resetData runs.
            if (constraint == null || constraint.length() == 0) {

                filteredList.addAll(originalArrayList);

            } else {
                // Example: the query " Ann " becomes "ann", which matches "Joanne" and "ANNA" but
                // not "An".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (Member item : originalArrayList) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always the ArrayList built in performFiltering, so this cast
            // holds. A full refresh is used because the row count may change.
            shownList = (List<Member>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes shownList, the same list getItemCount sizes, so it stays in range.
        holder.txtItemUserName.setText(shownList.get(position).getName());
    }


    /**
     * Restores the caller's list without running the filter again, so edits to that list show
     * after the next notify call.
     */
    public void resetData() {
        shownList = originalArrayList;
        notifyDataSetChanged();
    }
}
