/*
 * Deletes one item on the server and, on success, removes its row from a list shown by an adapter.
 * The row map supplies the item id under key fromMapName[7]. params[0] picks the request: 0 calls
 * getDeletenews and 1 calls getDeleteCollect. onPostExecute shows the returned info and, when the
 * status is 1, removes the map from data and refreshes the adapter.
 */
package com.jaltalor.jiecao.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.jaltalor.jiecao.analyze.dataAnalyze;
import com.jaltalor.jiecao.person.Fruitinfo;
import com.jaltalor.jiecao.publicdata.Global;
import com.jaltalor.jiecao.publicdata.UserData;
import com.jaltalor.jiecao.url.Overallvariable;

import java.util.List;
import java.util.Map;

/**
 * 删除内容
 */
public class DeleteContentProgress extends AsyncTask<Integer, Integer, Integer> {
    private Context context;
    private List<? extends Map<String, Object>> data;
    BaseAdapter adapter;
    private Map<String, Object> map;

    public DeleteContentProgress(Context context, List<? extends Map<String, Object>> data, Map<String, Object> map, BaseAdapter adapter) {
        this.context = context;
        this.data = data;
        this.adapter = adapter;
        this.map = map;
    }

    private String info;
    @Override
    protected Integer doInBackground(Integer... params) {
        Overallvariable variable=new Overallvariable();
        variable.setUserid(UserData.getUserId());
        // String.valueOf turns the stored id object into the string Overallvariable takes; a
        // missing key becomes the text "null".
        variable.setWhowid(String.valueOf(map.get(Global.CONST.fromMapName[7])));
        Fruitinfo f = null;
        // Only 0 and 1 are handled, so execute must be called with one of them; any other value
        // leaves f null.
        if (params[0] == 0) {
            f=dataAnalyze.getDeletenews(context, variable);
        } else if (params[0] == 1) {
            f=dataAnalyze.getDeleteCollect(context, variable);
        }
        info = f.getInfo();
        return f.getStatus();
    }

    @Override
    protected void onPostExecute(Integer result) {
        if(info!=null){
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
        if (result == 1) {
            // List.remove compares with equals, so it drops the first row whose contents match
            // this map.
            data.remove(map);
            adapter.notifyDataSetChanged();
        }
    }

}
