/*
 * Binds Articles to rows of result_row_layout, showing each article's name, content and
 * percentage. Items live in the adapter's own list, which add fills alongside ArrayAdapter's store
 * and which getCount and getItem read, so getView works from that list. Rows are reused through an
 * ArticleHolder kept in each view's tag.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends ArrayAdapter {
    List list = new ArrayList();

    public ArticleAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Empties only the adapter's own list; items already passed to ArrayAdapter through add remain
     * in its store, while getCount now reports zero.
     */
    public void initList(){
        list = new ArrayList();
    }


    public void add(Articles object) {
        list.add(object);
        super.add(object);
    }

    public int getCount()
    {
        return this.list.size();
    }

    public Object getItem(int position)
    {
        return this.list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ArticleHolder articleHolder;
        // A fresh row is inflated and its views looked up once; a recycled row takes its holder
        // from the tag and skips findViewById.
        if (row == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.result_row_layout, parent, false);
            articleHolder = new ArticleHolder();
            articleHolder.tv_name = (TextView) row.findViewById(R.id.tx_name);
            articleHolder.tv_content = (TextView) row.findViewById(R.id.tx_content);
            articleHolder.articleHolder = (RelativeLayout) row.findViewById(R.id.articleHolder);
            articleHolder.tv_percent = (TextView) row.findViewById(R.id.tx_percentage);

            row.setTag(articleHolder);
        } else {
            articleHolder = (ArticleHolder) row.getTag();
        }
        Articles articles = (Articles) this.getItem(position);
        articleHolder.tv_name.setText(articles.getName());
        articleHolder.tv_content.setText(articles.getContent());
        articleHolder.tv_percent.setText(articles.getPercent());
        return row;
    }

    static class ArticleHolder {
        TextView tv_name, tv_content, tv_percent;
        RelativeLayout articleHolder;
    }
}
