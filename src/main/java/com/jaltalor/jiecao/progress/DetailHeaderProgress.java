/*
 * Loads one message by id and fills a detail header view with it. The constructor shows the
 * fullLayout view while the header's title is still empty. doInBackground fetches the message
 * through dataAnalyze.getNews and copies its fields into a map under the Global.CONST.fromMapName
 * keys. onPostExecute hands that map and the header to Global.CONST.initHeaderView.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.jiecao.R;
import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Person;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.url.Overallvariable;

import java.util.HashMap;

/**
 * 内容的头部
 */
public class DetailHeaderProgress extends AsyncTask<String, Integer, Integer> {
    private Context context;
    private View headerView;
    private HashMap<String,Object> map=new HashMap<String, Object>();
    public DetailHeaderProgress(View headerView) {
        this.headerView = headerView;
        RelativeLayout rl_fullLayout = (RelativeLayout) headerView
                .findViewById(R.id.fullLayout);
        TextView textView = (TextView) headerView
                .findViewById(R.id.contentTitle);
        // An empty title means the header has not been filled yet, so the layout is made visible;
        // a header that already has text is left unchanged.
        if (textView.getText().length() == 0) {
            rl_fullLayout.setVisibility(RelativeLayout.VISIBLE);
        }
        context = headerView.getContext();
    }

    @Override
    protected Integer doInBackground(String... params) {
        Overallvariable variable=new Overallvariable();
        // params[0] must be a numeric id string: it is sent as is here and also parsed with
        // Integer.valueOf below, which throws NumberFormatException otherwise.
        variable.setWhowid(params[0]);
        Person p=dataAnalyze.getNews(context, variable);
        map.put(Global.CONST.fromMapName[0], p.getUsericon());
        map.put(Global.CONST.fromMapName[1], p.getUername());
        map.put(Global.CONST.fromMapName[2], p.getContent());
        map.put(Global.CONST.fromMapName[3], p.getPhoto());
        // The three counts go into the map as strings, unlike the id below.
        map.put(Global.CONST.fromMapName[4], String.valueOf(p.getPraise()));
        map.put(Global.CONST.fromMapName[5], String.valueOf(p.getNpraise()));
        map.put(Global.CONST.fromMapName[6], String.valueOf(p.getReviewcount()));
        // Index 7 holds the id itself as an Integer, as in every other row map: votes and shares
        // cast it back.
        map.put(Global.CONST.fromMapName[7], Integer.valueOf(params[0]));
        // Always returns 1, so the check in onPostExecute always passes once the background step
        // finishes.
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 1) {
            Global.CONST.initHeaderView(headerView.getContext(), map, headerView);
        }
    }

}
