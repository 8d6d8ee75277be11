/*
 * Shows in a simple list up to three documents returned by a fixed local database query, each as
 * id, title and content.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class DocumentFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_document, container, false);

        // initialising components
        ListView documentList = (ListView) view.findViewById(R.id.documentlist);

        DatabaseHelper db = new DatabaseHelper(getActivity());
        // The query runs, with a fixed word and fixed arguments, before getResultedDocument(0) is
        // read below.
        db.getDocumentData("狐狸", 1, 35, "", null);
        ArrayList<Document> resultedDocument = db.getResultedDocument(0);
        // With no result no adapter is set, so the list stays empty.
        if (resultedDocument.size() > 0) {
            // show at most the first three documents
            int count = Math.min(3, resultedDocument.size());
            String[] listArray = new String[count];
            for (int i = 0; i < count; i++) {
                // Row text is id, comma, title, comma, a line break, then the full content.
                listArray[i] = resultedDocument.get(i).getId() + "," + resultedDocument.get(i).getTitle() + ",\n" + resultedDocument.get(i).getContent();
            }

            ListAdapter documentListAdapter = new ArrayAdapter<>(getActivity(),
                    android.R.layout.simple_list_item_1, listArray);
            documentList.setAdapter(documentListAdapter);
        }
        return view;
    }
}
