/*
 * Backs a list of word strings in which each row has a text view and an icon button marking the
 * word as not known or known. Two start indices split the rows into ranges that decide each row's
 * colour and icon. Clicks on either view go to one InnerItemOnclickListener, with the row position
 * stored as a tag on the view. setOnInnerItemOnClickListener must be called before any row is
 * clicked.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

public class MyAdapter extends BaseAdapter implements View.OnClickListener {

    private List<String> data;
    private Context context;
    private DatabaseHelper databaseHelper;
    /**
     * -1 means that range is absent; getView shows how the pair is read.
     */
    private int iUnknownStartIndex = -1;
    private int iKnowStartIndex = -1;
    private InnerItemOnclickListener mListener;

    public MyAdapter(List<String> data, Context ctx, int iUnknownStartIndex, int iKnowStartIndex) {
        super();
        this.data = data;
        this.context = ctx;
        this.iUnknownStartIndex = iUnknownStartIndex;
        this.iKnowStartIndex = iKnowStartIndex;

    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflation and the two view lookups happen only for new rows; recycled rows reuse the
            // ViewHolder saved in the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cwiitem_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.mTv = convertView.findViewById(R.id.mTv);
            viewHolder.mBtn = convertView.findViewById(R.id.mBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position is stored under R.id.btn so the listener can recover which row's button was
        // tapped.
        viewHolder.mBtn.setTag(R.id.btn, position);
        viewHolder.mTv.setText(data.get(position));

        // test whether the index lies in the unknown word range or not
        if (iUnknownStartIndex != -1 && iKnowStartIndex != -1) {
            if (position >= iUnknownStartIndex && position <= iKnowStartIndex) { //orange color
                viewHolder.mBtn.setVisibility(View.VISIBLE);
                viewHolder.mTv.setTextColor(Color.parseColor("#FFFF8000"));
                viewHolder.mBtn.setImageResource(R.drawable.word_notknow);

                viewHolder.mBtn.setOnClickListener(this);
            } else {
                viewHolder.mBtn.setVisibility(View.VISIBLE);
                viewHolder.mTv.setTextColor(Color.BLACK);
                viewHolder.mBtn.setImageResource(R.drawable.word_know);

                viewHolder.mBtn.setOnClickListener(this);
            }

        } else if (iKnowStartIndex == -1) { // only unknown words
            viewHolder.mTv.setTextColor(Color.parseColor("#FFFF8000"));
            viewHolder.mBtn.setImageResource(R.drawable.word_notknow);

            viewHolder.mBtn.setOnClickListener(this);

        } else if (iUnknownStartIndex == -1) { // only known words
            viewHolder.mTv.setTextColor(Color.BLACK);
            viewHolder.mBtn.setImageResource(R.drawable.word_know);

            viewHolder.mBtn.setOnClickListener(this);
        }

        viewHolder.mTv.setTag(R.id.tv, position);

        viewHolder.mTv.setOnClickListener(this);
        return convertView;
    }

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Forwards every click to mListener; the caller reads the R.id.btn or R.id.tv tag to find the
     * row.
     */
    @Override
    public void onClick(View v) {
        mListener.itemClick(v);
    }

    interface InnerItemOnclickListener {
        void itemClick(View v);
    }

    public final static class ViewHolder {
        TextView mTv;
        ImageButton mBtn;
    }

}
