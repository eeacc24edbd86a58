/*
 * Lists ringtone items by name in a RecyclerView and reports the position of a tapped row to an
 * optional LoudSelectListener. Rows are inflated from item_loud, and LoudHolder binds their single
 * TextView through ButterKnife.
 */
package com.telnevio.smartalarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevio.smartalarm.R;

import java.util.List;

import unnamed.LoudRingtoneItem;
import unnamed.LoudSelectListener;

public class LoudAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LoudRingtoneItem> loudList;
    private LoudSelectListener clickListener;

    public LoudAdapter(Context context, List<LoudRingtoneItem> loudList) {
        this.context = context;
        this.loudList = loudList;
    }

    public void setItemClickListener(LoudSelectListener clickListener){
        this.clickListener = clickListener;
     }

    @Override
    public LoudHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View view = LayoutInflater.from(context).inflate(R.layout.item_loud, parent, false );
     return new LoudHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LoudHolder loudHolder = (LoudHolder) holder;
        LoudRingtoneItem ringtoneItem = loudList.get(position);

        // A null item keeps the name from the row's previous binding, but the click listener below
        // is still set, so tapping that row still reports its position.
        if(ringtoneItem != null) {
            loudHolder.tvLoud.setText(ringtoneItem.getName());
        }
        // The position is captured at bind time. While no listener is set, taps are ignored.
        loudHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if(clickListener != null) {
                    clickListener.onLoudSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return loudList.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its LoudAdapter instance.
     */
    public class LoudHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.tv_loud) TextView tvLoud;

    View rootView;
        public LoudHolder(View root_view) {
            super(root_view);
            ButterKnife.bind(this, root_view);
            rootView = root_view;
        }
    }

}
