/*
 * Lets the user search a document corpus from a text field, either through DatabaseHelper on the
 * device or through an HTTP search server, and keeps a list of saved words beside the search box.
 * The search button reads level, percent and category from static MainActivity fields, queries
 * DatabaseHelper, and opens SearchResultListView with the documents as parcelable extras. The
 * remote path, startSearch, resets four StringBuilder fields and runs SearchTask, whose download
 * methods each fill one builder; onPostExecute then hands all four builders to
 * SearchResultListView as JSON strings. refreshHardWord reloads hardwordList from the database
 * whenever the fragment is created, resumed, unhidden, made visible or given an activity result,
 * and it enables the vocabulary checkbox only when that list is non-empty.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadFragment extends Fragment implements View.OnClickListener {

    private ImageButton btnAddVocabulary;
    /**
     * Read by both button handlers; the saved-word list writes a tapped word into it.
     */
    EditText searchField;
    /**
     * When checked, searches use the saved words: the local search passes hardwordList to
     * DatabaseHelper, and the remote search picks the _vl download methods. refreshHardWord
     * unchecks and disables it whenever the saved list is empty.
     */
    CheckBox searchVocabulary;
    private static final String DEBUG_TAG = "HttpRequest";
    /**
     * Each builder collects the raw response of one download method and is read by onPostExecute.
     * startSearch replaces all four before each task, because the downloads append rather than
     * overwrite.
     */
    private StringBuilder result_title  = new StringBuilder();
    private StringBuilder result_content  = new StringBuilder();
    private StringBuilder result_title_vl  = new StringBuilder();
    private StringBuilder result_content_vl  = new StringBuilder();
    /**
     * Keyword of the running remote search; doInBackground sets it and onPostExecute sends it as
     * the "keyword" extra.
     */
    private String sKeyword = "";
    /**
     * refreshHardWord replaces this list instead of editing it, so any other reference to it keeps
     * the contents it had.
     */
    public ArrayList<String> hardwordList = new ArrayList<>();
    /**
     * True between onPause and the next onResume.
     */
    boolean paused = false;
    private String clickData;

    /**
     * Filter handed to DatabaseHelper.getDocumentData. It is either the same object as
     * hardwordList or a fresh empty list.
     */
    private ArrayList<String> sVocabularyList = new ArrayList<>();

    /**
     * Base addresses for the search server; every request builder in SearchTask uses
     * PRODUCTION_SERVER.
     */
    private static final String TEST_SERVER = "http://203.0.113.28:8983";
    private static final String TEST_SERVER_SIM = "http://203.0.113.1:8983";

    private static final String PRODUCTION_SERVER = "http://reader-server.example:6150";
    private static final String PRODUCTION_SERVER_SIM = "http://reader-server.example:6160";

    private ListView listView;
    /**
     * One map per saved word under the key "word", in the same order as the adapter's rows, so a
     * row position indexes it directly.
     */
    private List<Map<String, Object>> listData;

    /**
     * Set in onCreate so that setUserVisibleHint, which the host may call before the fragment is
     * created, skips refreshing until then.
     */
    protected boolean isCreated = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read, container, false);

        btnAddVocabulary = (ImageButton) view.findViewById(R.id.imageButton_add);
        ImageButton btnSearch = (ImageButton) view.findViewById(R.id.imageButton_search);
        searchField = (EditText) view.findViewById(R.id.editText);
        searchVocabulary = (CheckBox) view.findViewById(R.id.searchVocabular);

        if(btnSearch != null){
            btnSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Trims the text and collapses runs of spaces, so " a   b " becomes "a b". The
                    // add button applies the same normalisation.
                    String newStr= searchField.getText().toString().trim();
                    newStr = newStr.replaceAll(" +", " ");

                    String category = MainActivity.category;
                    // A category of "0" means none is selected, so only a toast is shown.
                    if(category.equals("0")){
                        Toast.makeText(getActivity(),"Please select at least one text category.",Toast.LENGTH_LONG).show();

                    }else{
                        // A level of 0 is raised to 1 before querying, and the change stays in the
                        // static field.
                        if(MainActivity.currentLv == 0)
                            MainActivity.currentLv = 1;
                        if(searchVocabulary.isChecked()) {
                            // Assigns the same list object, not a copy.
                            sVocabularyList = hardwordList;
                        } else {
                            sVocabularyList = new ArrayList<>();
                        }
                                ArrayList<Document> documents;
                                Intent intent_result = new Intent(getActivity(), SearchResultListView.class);
                                DatabaseHelper helper = new DatabaseHelper(getActivity());
                                // Recorded in the static MainActivity.sSearchWordList before
                                // either branch runs.
                                MainActivity.sSearchWordList = newStr;

                                // Non-empty text always searches. Empty text is refused when the
                                // category string contains "OR" or is "*", and the toast then asks
                                // for a single category.
                                if (newStr.length() > 0) {
                                    helper.getDocumentData(newStr, MainActivity.currentLv, MainActivity.currentPercent, MainActivity.category, sVocabularyList);
                                    // getResultedDocument(0) reads from the same helper right
                                    // after getDocumentData, so the query call has to come first.
                                    documents = helper.getResultedDocument(0);

                                    intent_result.putExtra("keyword", newStr);
                                    intent_result.putParcelableArrayListExtra("searchresult", documents);
                                    startActivity(intent_result);
                                } else {
                                    if ( category.contains("OR")  || (category.equals("*")) ) {
                                        Toast.makeText(getActivity(), "Please select only one category to prevent the system from crashing.", Toast.LENGTH_LONG).show();
                                    } else {
                                        helper.getDocumentData(newStr, MainActivity.currentLv, MainActivity.currentPercent, MainActivity.category, sVocabularyList);
                                        documents = helper.getResultedDocument(0);
                                        intent_result.putExtra("keyword", newStr);
                                        intent_result.putParcelableArrayListExtra("searchresult", documents);
                                        startActivity(intent_result);
                                    }

                                }

                    }

                }
            });

        }

        if(btnAddVocabulary != null){
            btnAddVocabulary.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(),"Search item is added to Vocabulary List", Toast.LENGTH_LONG).show();
                    String newStr= searchField.getText().toString().trim();
                    // Normalised like the search text, so "a  b" is stored as "a b". The toast is
                    // shown before the add is attempted.
                    newStr = newStr.replaceAll(" +", " ");
                    Operation.AddVocabularyList(newStr, getContext());

                    // Reloads the list so the new word appears and the checkbox can become
                    // enabled.
                    refreshHardWord();
                }
            });

        }

        listView = (ListView) view.findViewById(R.id.wordListView);

        Button btnGoDBM = (Button)view.findViewById(R.id.openDBMbutton);
        // Taps on this button go to this fragment's own onClick.
        btnGoDBM.setOnClickListener(this);

        // First fill of the saved-word list. It uses listView and searchVocabulary, so it must
        // come after the findViewById calls.
        refreshHardWord();

        MainActivity.getCWIlevel();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a fragment transaction shows this fragment again; hiding it needs no refresh.
        if(hidden == false){
            refreshHardWord();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);

        if(!isCreated)
            return;

        if (isVisibleToUser){
            refreshHardWord();
        }


    }

    // Clears the previous results and runs the remote search when a network is available
    private void startSearch(String words) {
        // getActiveNetworkInfo returns null when no network is active, so null is checked before
        // isConnected.
        NetworkInfo networkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // All four builders are replaced before the task runs, because every download method
            // appends to its builder. Builders this run does not touch reach onPostExecute as
            // empty strings.
            sKeyword = "";
            result_title = new StringBuilder();
            result_content = new StringBuilder();
            result_title_vl = new StringBuilder();
            result_content_vl = new StringBuilder();
            new SearchTask().execute(words);
        } else {
            Toast.makeText(getActivity(), "No network connection available.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Runs the remote search off the UI thread. onPreExecute shows a spinner, doInBackground
     * issues one or two GET requests, and onPostExecute starts SearchResultListView with the
     * filled builders and then closes the spinner.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {

        private ProgressDialog asyncDialog = null;

        @Override
        protected void onPreExecute()
        {
            asyncDialog = new ProgressDialog(getActivity());
            //设置进度条风格，风格为圆形，旋转的
            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            //设置ProgressDialog 提示信息
            asyncDialog.setMessage("Loading. Please wait...");
            asyncDialog.setIndeterminate(true);
            // Touches outside the dialog do not dismiss it; only onPostExecute does.
            asyncDialog.setCanceledOnTouchOutside(false);
            asyncDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Only the first parameter is used.
                sKeyword = params[0];
                MainActivity.sSearchWordList = sKeyword;

                // A non-empty keyword runs a title query and then a content query, while an empty
                // keyword runs only the content query. The checkbox chooses the _vl pair, which
                // adds the saved words.
                if (searchVocabulary.isChecked()){
                    if (!sKeyword.isEmpty()) {
                        downloadUrl_title_vl(sKeyword);
                        return downloadUrl_content_vl(sKeyword);
                    } else {
                        return downloadUrl_content_vl(sKeyword);
                    }
                } else {
                    if (!sKeyword.isEmpty()) {
                        downloadUrl_title(sKeyword);
                        return downloadUrl(sKeyword);
                    } else {
                        return downloadUrl(sKeyword);
                    }
                }

            } catch (IOException e) {
                // A failed connection, a timeout or an HTTP error status arrives here as
                // IOException. onPostExecute does not use this return value and still sends
                // whatever the builders hold.
                return "Unable to retrieve web page. URL may be invalid.";
            }
        }
        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // Create the new instance
            Intent intent_result = new Intent(getContext(), SearchResultListView.class);

            // Recall: intent.putExtra(key,...); key is the name of an extra
            intent_result.putExtra("keyword", sKeyword);
            // Content results go under json_data and title results under json_data2; the _vl
            // results go under json_data3 and json_data4.
            intent_result.putExtra("json_data", result_content.toString());
            intent_result.putExtra("json_data2", result_title.toString());
            intent_result.putExtra("json_data3", result_content_vl.toString());
            intent_result.putExtra("json_data4", result_title_vl.toString());

            startActivity(intent_result);

            // The spinner is dismissed after startActivity, so it stays up until the next screen
            // is launched.
            asyncDialog.dismiss();
        }


        /**
         * Requests documents whose content holds every word but whose title does not hold all of
         * them, filtered by level percent and category. The top 5 by ascending level are read into
         * result_content.
         */
        private String downloadUrl(String words) throws IOException {

            // Each single whitespace character is a separator, so the input should be trimmed with
            // runs of spaces collapsed, as the button handlers do.
            String[] sStrList = words.split("\\s|\\t|\\n|\\r");
            String Query = "(title:";
            String Query2 = "(content:";
            String sLv = "lv" + Integer.toString(MainActivity.currentLv);
            // With currentLv 2 and currentPercent 80 this gives lv2:[80%20TO%20100], which is
            // already percent-encoded because it is appended without URLEncoder. The sort then
            // becomes &sort=lv2%20asc.
            String sPercent = sLv + ":[" + Integer.toString(MainActivity.currentPercent) + "%20TO%20" + Integer.toString(100) + "]";

            String sort = "&sort=" + sLv + "%20asc";

            // For "a b" the loop builds (title:a AND title:b) and (content:a AND content:b).
            for (int i = 0; i < sStrList.length; i++) {
                if (i == 0) {
                    Query += sStrList[i].trim();
                    Query2 += sStrList[i].trim();
                } else {
                    Query += " AND title:" + sStrList[i].trim();
                    Query2 += " AND content:" + sStrList[i].trim();
                }

            }
            Query2 += ")";
            Query += ")";

            // URLEncoder turns spaces into "+", which matches the literal +AND+ joins added below.
            String Query_Encode = URLEncoder.encode(Query2, "utf-8");
            String Query_Encode2 = URLEncoder.encode(Query, "utf-8");

            // An empty keyword reduces the clause to -content:null alone. Otherwise q becomes the
            // encoded content clause, then +AND+-, then the encoded title clause, which leaves out
            // documents the preceding title query can return.
            if (words.isEmpty()){
                Query_Encode = "-content:null" ;
                Query_Encode2 = "-title:null";
            }else{
                Query_Encode = Query_Encode +  "+AND+" + "-"+ Query_Encode2;
            }

            // category is inserted unencoded inside parentheses. rows=5 caps content hits at five,
            // and wt=json requests a JSON body.
            String url = PRODUCTION_SERVER + "/solr/chi_docs_corpus/select?q=" + Query_Encode + "+AND+" + sPercent + "+AND+category:(" + MainActivity.category +  ")&rows=5&wt=json&indent=true" + sort;

            InputStream is = null;
            try {
                URL urlLink = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlLink.openConnection();
                conn.setReadTimeout(30000 /* milliseconds */);
                conn.setConnectTimeout(30000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                // getResponseCode makes the request complete. getInputStream then throws
                // IOException for error statuses, and doInBackground catches it.
                conn.getResponseCode();
                is = new BufferedInputStream(conn.getInputStream());

                // Read the response line by line
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String inputLine;
                // Lines are appended without separators, so the builder ends up holding the whole
                // body on one line.
                while ((inputLine = bufferedReader.readLine()) != null){
                    result_content.append(inputLine);

                }

                return result_content.toString();
            } finally {
                if (is != null) {
                    is.close();
                }
            }

        }

        /**
         * Same request shape as downloadUrl but on titles alone, with -title:null in front and
         * rows=20. For "a b" the query text is -title:null AND (title:a AND title:b), and the body
         * goes to result_title.
         */
        private String downloadUrl_title(String words) throws IOException{
            String[] sStrList = words.split("\\s|\\t|\\n|\\r");
            String Query = "-title:null" + " AND (title:";
            String sLv = "lv" + Integer.toString(MainActivity.currentLv);
            String sPercent = sLv + ":[" + Integer.toString(MainActivity.currentPercent) + "%20TO%20" + Integer.toString(100) + "]";

            String sort = "&sort=" + sLv + "%20asc";

            for (int i = 0; i<sStrList.length; i++)
            {
                if (i == 0)
                {
                    Query += sStrList[i].trim();
                } else
                {
                    Query += " AND title:" + sStrList[i].trim();
                }
            }

            Query += ")";

            String Query_Encode = URLEncoder.encode(Query, "utf-8");

            // doInBackground calls this only with a non-empty keyword, but an empty string still
            // gets a plain -title:null query.
            if (words.isEmpty()){
                Query_Encode = "-title:null" ;
            }
            String url = PRODUCTION_SERVER + "/solr/chi_docs_corpus/select?q=" + Query_Encode  + "+AND+" + sPercent + "+AND+category:(" + MainActivity.category +  ")&rows=20&wt=json&indent=true" + sort;



            InputStream is = null;
            try {
                URL urlLink = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlLink.openConnection();
                conn.setReadTimeout(30000 /* milliseconds */);
                conn.setConnectTimeout(30000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                conn.getResponseCode();
                is = new BufferedInputStream(conn.getInputStream());

                // Read the response line by line
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null){
                    result_title.append(inputLine);

                }

                return result_title.toString();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }

        /**
         * Joins the title words to an OR list of saved words over content. For "a b" with saved
         * words x and y, the query text is -title:null AND (title:a AND title:b) AND (content:x OR
         * content:y), and the body goes to result_title_vl.
         */
        private String downloadUrl_title_vl(String words) throws IOException{
            String[] sStrList = words.split("\\s|\\t|\\n|\\r");
            String Query = "-title:null" + " AND (title:";
            String Query2 = " AND (content:";
            String sLv = "lv" + Integer.toString(MainActivity.currentLv);
            String sPercent = sLv + ":[" + Integer.toString(MainActivity.currentPercent) + "%20TO%20" + Integer.toString(100) + "]";

            String sort = "&sort=" + sLv + "%20asc";

            // With no keyword the title part is dropped and the saved-word clause loses its
            // leading AND, so it stands alone in q.
            if(words.isEmpty()){
                Query = "";
                Query2 = " (content:";
            }
            else {
                for (int i = 0; i < sStrList.length; i++) {
                    if (i == 0) {
                        Query += sStrList[i].trim();
                    } else {
                        Query += " AND title:" + sStrList[i].trim();
                    }

                }
                Query += ")";
            }
            // refreshHardWord unchecks the checkbox when the list is empty, so this method is
            // normally reached with at least one saved word.
            if(hardwordList.size() > 0){
                for (int i = 0; i < hardwordList.size(); i++) {
                    if (i == 0) {
                        Query2 += hardwordList.get(i);
                    } else {
                        Query2 += " OR content:" + hardwordList.get(i);
                    }

                }
                Query2 += ")";
            }

            // The two parts are encoded separately and joined with nothing between them. The
            // leading space of Query2 encodes to "+", which keeps its AND apart from the title
            // clause.
            String Query_Encode = URLEncoder.encode(Query, "utf-8");
            String Query_Encode2 = URLEncoder.encode(Query2, "utf-8");

            String url = PRODUCTION_SERVER + "/solr/chi_docs_corpus/select?q=" + Query_Encode + Query_Encode2 + "+AND+" + sPercent + "+AND+category:(" + MainActivity.category +  ")&rows=20&wt=json&indent=true" + sort;





            InputStream is = null;
            try {
                URL urlLink = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlLink.openConnection();
                conn.setReadTimeout(30000 /* milliseconds */);
                conn.setConnectTimeout(30000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                conn.getResponseCode();
                is = new BufferedInputStream(conn.getInputStream());

                // Read the response line by line
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null){
                    result_title_vl.append(inputLine);

                }

                return result_title_vl.toString();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }

        /**
         * Content version of downloadUrl_title_vl with rows=5. For "a b" with saved words x and y
         * the text is -content:null AND (content:a AND content:b) AND (content:x OR content:y).
         * With no keyword it becomes -content:null followed by (content:x OR content:y), and the
         * body goes to result_content_vl.
         */
        private String downloadUrl_content_vl(String words) throws IOException {

            String[] sStrList = words.split("\\s|\\t|\\n|\\r");
            String Query = "-content:null" + " AND (content:";
            String Query2 = " AND (content:";
            String sLv = "lv" + Integer.toString(MainActivity.currentLv);
            String sPercent = sLv + ":[" + Integer.toString(MainActivity.currentPercent) + "%20TO%20" + Integer.toString(100) + "]";

            String sort = "&sort=" + sLv + "%20asc";

            if(words.isEmpty()){
                Query = "-content:null";
                Query2 = " (content:";
            }
            else {
                for (int i = 0; i < sStrList.length; i++) {
                    if (i == 0) {
                        Query += sStrList[i].trim();
                    } else {
                        Query += " AND content:" + sStrList[i].trim();
                    }

                }
                Query += ")";
            }
            if(hardwordList.size() > 0){
                for (int i = 0; i < hardwordList.size(); i++) {
                    if (i == 0) {
                        Query2 += hardwordList.get(i);
                    } else {
                        Query2 += " OR content:" + hardwordList.get(i);
                    }

                }
                Query2 += ")";
            }


            String Query_Encode = URLEncoder.encode(Query, "utf-8");
            String Query_Encode2 = URLEncoder.encode(Query2, "utf-8");




            String url = PRODUCTION_SERVER + "/solr/chi_docs_corpus/select?q=" + Query_Encode + Query_Encode2 + "+AND+" + sPercent + "+AND+category:(" + MainActivity.category +  ")&rows=5&wt=json&indent=true" + sort;



            InputStream is = null;
            try {
                URL urlLink = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urlLink.openConnection();
                conn.setReadTimeout(30000 /* milliseconds */);
                conn.setConnectTimeout(30000 /* milliseconds */);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Starts the query
                conn.connect();
                conn.getResponseCode();
                is = new BufferedInputStream(conn.getInputStream());

                // Read the response line by line
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                String inputLine;
                while ((inputLine = bufferedReader.readLine()) != null){
                    result_content_vl.append(inputLine);

                }

                return result_content_vl.toString();
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }

        //TODO: Use the method
        private String combineJsonString(String strContent, String strTitle) {

            // Every path returns strTitle unchanged. Malformed JSON in either argument raises
            // JSONException, which is printed and then swallowed.
            try {
                // Here we convert Java Object to JSONObject
                JSONObject jsonContent = new JSONObject(strContent);
                new JSONObject(strTitle);
                JSONObject responseContent = jsonContent.getJSONObject("response");
                int numFound_content = responseContent.getInt("numFound");

                // indexOf finds the "docs":[ key and adding 1 cuts just after its opening quote.
                // If the key is missing, -1 + 1 gives 0.
                int docsIndex_content = strContent.indexOf("docs\":[")+1;
                String strFirst = strContent.substring(0,docsIndex_content);
                String strLast = strContent.substring(strContent.indexOf("docs\":[")+1,strContent.length());

                int numFoundIndex_content = strContent.indexOf("numFound\":");
                String strNum = strContent.substring(0,numFoundIndex_content);

                String strCombine = strFirst + strLast;

            if(numFound_content!=0) {
                JSONArray docs_content = responseContent.getJSONArray("docs");

                // Walks the "docs" entries; nothing is merged yet
                for (int i = 0; i < docs_content.length(); i++) {
                    docs_content.getJSONObject(i);
                }
            }
            } catch(JSONException e) {
                e.printStackTrace();
            }
            return strTitle;
        }

    }

    // Refresh hardwordlist
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Refreshes before passing the result on, so the list reflects changes made by the
        // activity that returned.
        refreshHardWord();
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onPause(){
        super.onPause();
        paused = true;

    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads on every resume, so words added on other screens appear when the user comes
        // back.
        refreshHardWord();
        paused = false;
    }

    /**
     * Reloads the saved words from DatabaseHelper, rebuilds the adapter and the parallel listData,
     * and sets the checkbox state. It needs the views from onCreateView and an attached activity.
     */
    public void refreshHardWord(){
        hardwordList = new DatabaseHelper(getActivity()).getDescHardWordList();

        ArrayList<String> data = new ArrayList<>();

        List<Map<String,Object>> coll = new ArrayList<>();

        for(int i=0;i<hardwordList.size();i++)

        {

            Map<String,Object> dataMap = new HashMap<>();

            String temp = hardwordList.get(i).toString();

            dataMap.put("word",hardwordList.get(i).toString());

            coll.add(dataMap);

            data.add(temp);

        }
        // listData and the adapter's data come from the same loop, so position i in either one
        // refers to the same word.
        listData = coll;

        ToLearnListAdapter toLearnListAdapter = new ToLearnListAdapter(data,getActivity());

        listView.setAdapter(toLearnListAdapter);
        // The listener is set again on every refresh. It reads the field listData, so a tap always
        // looks up the latest list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override

            public void onItemClick(AdapterView<?> parent,View view,int position,long id)

            {

                // Put the tapped word into the search field
                clickData = (String) listData.get(position).get("word");

                searchField.setText(clickData);

            }

        });

        // An empty list disables and unchecks the checkbox, so no vocabulary search can start
        // without saved words.
        if(hardwordList.size() == 0 ){
            searchVocabulary.setEnabled(false);
            searchVocabulary.setChecked(false);
        }else{
            searchVocabulary.setEnabled(true);
        }
    }



}
