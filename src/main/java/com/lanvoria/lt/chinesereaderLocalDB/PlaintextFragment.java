/*
 * Shows the current article text, held statically by DisplayArticleActivity, as plain scrollable
 * text with its source line.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlaintextFragment extends Fragment {



    public PlaintextFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootV = inflater.inflate(R.layout.fragment_plaintext, container, false);

        TextView tv1 = (TextView) rootV.findViewById(R.id.textView76);

        // Spaces between segmented words are removed first. Then each <P> becomes a line break,
        // and each 。 gets a space and a line break after it, so "語言 研究 。" shows as "語言研究。 "
        // followed by a new line. The source line is appended at the end.
        tv1.setText(DisplayArticleActivity.displaystring.toString().replace(" ","").replace("<P>","\n").replace("。","。 \n")+"\n[Source: "+DisplayArticleActivity.source+"]");
        // Lets the TextView scroll its own content without a surrounding ScrollView.
        tv1.setMovementMethod(new ScrollingMovementMethod());



        return rootV;
    }

}
