/*
 * Shows locally stored search results as article rows, lets the user page through them 50 at a
 * time with four chips, and sorts each page so the rows with the highest new-word percentage come
 * first. The "from" intent extra picks the static database helper (ReadActivity, VocablistActivity
 * or ScrabbleResult) that supplies the total length in onCreate and the later pages in turnPage,
 * so the extra must be present before either runs. Every page, whether from the intent or from
 * turnPage, goes through displaySearchResult, which filters and groups it before filling the
 * shared adapter. currentPt holds the page's start offset between turnPage calls.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.chip.Chip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchResultListView extends MenuActivity {
    ArticleAdapter adapter;
    int currentFirstVisibleItem = 0;
    int currentVisibleItemCount = 0;
    int totalItemCount = 0;
    int currentScrollState = 0;

    boolean loadingMore = false;

    int articleStartIndex = 0;

    String currentQuery="";
    String indent ="";
    String rows = "";
    String wt = "";
    String sort="";

    private String sDocumentID;
    private ArrayList<String> sDocumentIDlist = new ArrayList<String>();
    private int iDuplicateRecord;
    private JSONObject jsonObject_nextsearchString = null;
    private int itotalArticlesNumber = 0;
    private ArrayList<Articles> allSearchResults = new ArrayList<Articles>();

    /**
     * the url of the test server
     */
    private static final String TEST_SERVER = "http://203.0.113.28:8983";
    private static final String TEST_SERVER_SIM = "http://203.0.113.1:8983";

    /**
     * the url of the production server
     */
    private static final String PRODUCTION_SERVER = "http://search.example:6150";
    private static final String PRODUCTION_SERVER_SIM = "http://search.example:6160";

    private int currentPt = 0;
    private int length;
    private String from = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchresult_listview_layout);
        setTitle("Search result");

        ListView listView = (ListView) findViewById(R.id.listview);
        TextView tv_searchResultCount = (TextView) findViewById(R.id.tv_searchResultCount);
        from = getIntent().getStringExtra("from");
        // Only the three listed values set length; any other value leaves it at 0, which makes the
        // chip logic treat the results as a single page.
        if (from.equals("read"))
            length = ReadActivity.databaseHelper.getDocumentLength();
        else if(from.equals("vocasblist"))
            length = VocablistActivity.mydbHelper.getDocumentLength();
        else if(from.equals("scrabbleResult"))
            length = ScrabbleResult.databaseHelper.getDocumentLength();

        adapter = new ArticleAdapter(SearchResultListView.this, R.layout.result_row_layout) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final Articles art = (Articles) this.getItem(position);

                String sSearchWordList;
                // Rows from "read" use ReadActivity's shared word list, and every other source
                // uses the "keyword" extra, so the intent must carry that extra for those sources.
                if(from.equals("read"))
                    sSearchWordList = ReadActivity.sSearchWordList;
                else
                    sSearchWordList = getIntent().getStringExtra("keyword");
                // highlight the row when its title contains one of the Chinese search words
                Boolean bSearchResultHighLight = false;
                if(!sSearchWordList.equals("")){
                    String[] wordList = sSearchWordList.split(" ");
                    String str = "";
                    for(int i=0; i<wordList.length; i++)
                    {
                        // Removes every character outside U+4E00 to U+9FA5, so only the Chinese
                        // characters of each space-separated word are matched against the title;
                        // for example "hello 中国" yields "" (skipped) and "中国".
                        str = wordList[i].replaceAll("[^\u4e00-\u9fa5]", "");
                        if(!str.equals("") && !str.equals("null"))
                        {
                            if(art.getName().contains(str.trim()))
                            {
                                bSearchResultHighLight = true;
                                break;
                            }
                        }
                    }
                }
                ArticleHolder holder;
                // The background is set in both branches because a recycled row still carries the
                // colour of the row it last showed.
                if (convertView == null) {
                    //assign the views from the layout file
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.result_row_layout, parent, false);
                    holder = new ArticleHolder();

                    holder.tv_name = (TextView) convertView.findViewById(R.id.tx_name);
                    holder.tv_content = (TextView) convertView.findViewById(R.id.tx_content);
                    holder.tv_percent = (TextView) convertView.findViewById(R.id.tx_percentage);
                    convertView.setTag(holder);
                    holder.articleHolder = (RelativeLayout) convertView.findViewById(R.id.articleHolder);
                    if (bSearchResultHighLight) {
                        //highlight article bar
                        holder.articleHolder.setBackgroundColor(Color.parseColor("#3F729B"));//light Blue
                    } else {
                        holder.articleHolder.setBackgroundColor(Color.parseColor("#3E4551"));//dark Blue
                    }
                } else {
                    holder = (ArticleHolder) convertView.getTag();
                    holder.articleHolder = (RelativeLayout) convertView.findViewById(R.id.articleHolder);
                    if (bSearchResultHighLight) {
                        //highlight article bar
                        holder.articleHolder.setBackgroundColor(Color.parseColor("#3F729B"));//light Blue
                    } else {
                        holder.articleHolder.setBackgroundColor(Color.parseColor("#3E4551"));//dark Blue
                    }

                }

                holder.tv_name.setText(art.getName());
                holder.tv_content.setText(art.getContent());
                holder.tv_percent.setText(art.getPercent());

                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // The tapped Articles object is passed whole as the "articles" extra, so
                // DisplayArticleActivity gets this row's title, content and id.
                Articles org = (Articles) parent.getAdapter().getItem(position);

                Intent intent = new Intent(getApplicationContext(), DisplayArticleActivity.class);
                intent.putExtra("articles", org);
                startActivity(intent);
            }})
        ;

        getIntent().getExtras().getString("keyword");
        // Start offset of the page passed in the intent, defaulting to 0; turnPage adds to this
        // value.
        currentPt = getIntent().getIntExtra("startPt", 0);
        ArrayList<Document> searchResult = getIntent().getParcelableArrayListExtra("searchresult");
        displaySearchResult(searchResult);
        setupInitTurner();

    }
    private void setupInitTurner() {
        // Fifty or fewer results fit on one page, so the forward chips are hidden.
        if (length <= 50) {
            Chip c1 = (Chip) findViewById(R.id.chipRightMost);
            Chip c2 = (Chip) findViewById(R.id.chipRight);
            c1.setVisibility(View.GONE);
            c2.setVisibility(View.GONE);
        }
    }

    /**
     * The chip's tag encodes the move: 0 jumps to the first page, 99999 jumps to the last, and any
     * other value is a signed offset added to currentPt. For example, with length 120 and
     * currentPt 50, a tag of "50" gives 100, and 100 + 50 >= 120 hides the forward chips. A tag of
     * "-50" from 0 gives -50, which is clamped to 0 and hides the back chips.
     */
    public void turnPage(View v) {
        ArrayList<Document> searchResult;
        String pt =  v.getTag().toString();
        Integer pageTurner = Integer.parseInt(pt);
        Chip c1 = (Chip) findViewById(R.id.chipLeftMost);
        Chip c2 = (Chip) findViewById(R.id.chipLeft);
        Chip c3 = (Chip) findViewById(R.id.chipRightMost);
        Chip c4 = (Chip) findViewById(R.id.chipRight);

        if(pageTurner == 0) {//First page
            currentPt = 0;
            c1.setVisibility(View.GONE);
            c2.setVisibility(View.GONE);
            if (length > 50) {
                c3.setVisibility(View.VISIBLE);
                c4.setVisibility(View.VISIBLE);
            }
        }
        else if(pageTurner == 99999) {//last page
            // The last page starts at length - 50 rather than at a multiple of 50, so it always
            // shows a full final 50; for example, length 120 gives 70. Lengths of 50 or less clamp
            // to 0.
            currentPt = length - 50;
            if (currentPt <= 0)
                currentPt = 0;
            if(length > 50) {
                c1.setVisibility(View.VISIBLE);
                c2.setVisibility(View.VISIBLE);
            }
            c3.setVisibility(View.GONE);
            c4.setVisibility(View.GONE);
        }
        else {
            currentPt += Integer.parseInt(v.getTag().toString());
            c1.setVisibility(View.VISIBLE);
            c2.setVisibility(View.VISIBLE);
            c3.setVisibility(View.VISIBLE);
            c4.setVisibility(View.VISIBLE);
            if(currentPt <= 0)//Reach the first page
            {
                currentPt = 0;
                if(length > 50) {
                    c3.setVisibility(View.VISIBLE);
                    c4.setVisibility(View.VISIBLE);
                }
                c1.setVisibility(View.GONE);
                c2.setVisibility(View.GONE);
            }
            else if(currentPt + 50 >= length)//Reach the last Page
            {
                c1.setVisibility(View.VISIBLE);
                c2.setVisibility(View.VISIBLE);
                c3.setVisibility(View.GONE);
                c4.setVisibility(View.GONE);

            }
        }

        // Any "from" value other than the first two falls through to ScrabbleResult.
        if(from.equals("read"))
            searchResult = ReadActivity.databaseHelper.getResultedDocument(currentPt);
        else if(from.equals("vocasblist"))
            searchResult = VocablistActivity.mydbHelper.getResultedDocument(currentPt);
        else
            searchResult = ScrabbleResult.databaseHelper.getResultedDocument(currentPt);
        displaySearchResult(searchResult);
    }
    /**
     * The adapter is reset first so a new page replaces the old rows. A null page becomes a single
     * "Result not found!" row with id "-1".
     */
    private void displaySearchResult(ArrayList<Document> searchResult)
    {
        adapter.initList();
        if (searchResult == null) {
            Articles art = new Articles("Result not found!", "", "", "-1", "", "");
            adapter.add(art);
            return;
        }
        Articles art;
        final ArrayList<CWIdata> cwiData = Operation.GetCWIdataList(this);
        SharedPreferences sp = getSharedPreferences("userPref", Context.MODE_PRIVATE);
        // Same preference keys and defaults (50 and 80) as SettingActivity, which writes them.
        int currentLevel = sp.getInt("currentLevel", 50);
        int percent = sp.getInt("percent", 80);

        HashMap<Integer,ArrayList<Articles>> hm = new HashMap<>();
        if (searchResult != null) {
            for (Document d : searchResult) {
                String orginalTitle = d.getTitle();
                // Titles longer than 30 characters are cut to their first 30.
                if (orginalTitle.length() > 30) {
                    orginalTitle = orginalTitle.substring(0, 30);
                }
                String orgContent = d.getContent();
                // The stored difficulty string is scaled down by 100 before
                // Operation.refreshTextDifficulty recomputes it against the user's current level
                // and CWI data. The result is then parsed as an integer score.
                Double textDifficulty = Double.parseDouble(d.getTextDifficulty())/100;
                String strtextDifficulty = Operation.refreshTextDifficulty(textDifficulty, orgContent, currentLevel, cwiData);
                if(Integer.parseInt(strtextDifficulty)>=percent) {//If the remaining no. of new words less than the user defined percentage the do not add to search result
                    // The new-word share is 100 minus the score, so a score of 85 gives the label
                    // "15% NEW" and the bucket key 15.
                    int percentage = 100 - Integer.parseInt(strtextDifficulty);
                    String strPercentage = 100 - Integer.parseInt(strtextDifficulty) + "% NEW";
                    art = new Articles(orginalTitle, orgContent, d.getSource(), d.getId(), strtextDifficulty, strPercentage);

                    // Articles are bucketed by new-word percentage. Within a bucket they keep the
                    // order in which the page listed them.
                    if (hm.containsKey(percentage)) {
                        hm.get(percentage).add(art);
                    } else {
                        ArrayList<Articles> temp = new ArrayList<Articles>();
                        temp.add(art);
                        hm.put(percentage, temp);
                    }
                }
            }
        }

        // Every document was filtered out (or the page was empty), so a single placeholder row is
        // shown instead of a blank list.
        if(hm.keySet().size() == 0){
            Articles error = new Articles("Result not found!","","","-1","","");
            adapter.add(error);
            return;
        }
        // The title reports the helper's total length, not how many rows passed the filter on this
        // page.
        setTitle("About " + Integer.toString(length) + " results");
        ArrayList keyList = new ArrayList<Integer>();
        keyList.addAll(hm.keySet());
        // Keys are sorted in descending order, so the buckets with the highest new-word percentage
        // are added to the adapter first.
        Collections.sort(keyList, Collections.reverseOrder());

        for (int i = 0; i < keyList.size(); ++i) {
            for (Articles art1 : hm.get(keyList.get(i))) {
                adapter.add(art1);
            }
        }
    }

    /**
     * Pairs an integer difficulty with an Articles object.
     */
    private class SearchResult{
        int textDifficulty;
        Articles document;
        SearchResult(int textDifficulty, Articles document)
        {
            this.textDifficulty = textDifficulty;
            this.document = document;
        }
        public Integer getTextDifficulty()
        {
            return textDifficulty;
        }
        public Articles getDocument(){
            return document;
        }
    }

}
