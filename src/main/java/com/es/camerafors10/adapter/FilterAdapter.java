/*
 * Supplies a RecyclerView with one row per Filters constant, in array order, labelled with the
 * constant's name. Each holder attaches its click handler once, when it is created, and on a click
 * reads the listener and the row's current position at that moment. A listener set after the rows
 * exist is therefore still used.
 */
package com.es.camerafors10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.es.camerafors10.R;
import com.otaliastudios.cameraview.filter.Filters;

/**
 * Lists the filters by name; a tap on a row reports its position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    private final Context context;
    private final Filters[] filters;
    private OnFilterChangeListener listener;

    public interface OnFilterChangeListener {
        void onFilterChanged(int position);
    }

    public FilterAdapter(Context context, Filters[] filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // name() gives the constant's declared name, such as NONE or BLACK_AND_WHITE.
        holder.name.setText(filters[position].name());
    }

    @Override
    public int getItemCount() {
        return filters.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The item_filter layout's root must be a TextView, since the whole row view is cast
            // to one.
            name = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read at click time. RecyclerView reports NO_POSITION, which
                    // is -1, for a row that is no longer bound.
                    listener.onFilterChanged(getBindingAdapterPosition());
                }
            });
        }
    }
}
