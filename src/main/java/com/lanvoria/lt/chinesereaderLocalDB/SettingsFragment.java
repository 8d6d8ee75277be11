/*
 * A fragment that lists two settings actions. Tapping position 0 opens CWIMain, and tapping
 * position 1 asks for confirmation before removing all "hardword" data through a new
 * DatabaseHelper. The order of the values array must match the position checks in the click
 * listener.
 */
package com.lanvoria.lt.chinesereaderLocalDB;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SettingsFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SettingsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        ListView lv = (ListView)rootView.findViewById(R.id.settingList);

        String[] values = new String[] { "Edit Vocabulary Profile",
                "Clear Vocabulary List"
        } ;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, values);

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow the values array: 0 is "Edit Vocabulary Profile" and 1 is
                // "Clear Vocabulary List".
                if (i == 0) {
                    Intent intent = new Intent(getActivity(), CWIMain.class);
                    startActivity(intent);
                } else if (i == 1) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Confirmation")
                            .setMessage("Do you want to remove all words from Vocabulary List?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    DatabaseHelper db = new DatabaseHelper(getContext());
                                    db.removeAllData("hardword");
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }).show();
                }
            }
        });

        return rootView;
    }


}
