/*
 * Loads an announcement's content. When it has a path, it fetches that URL with OkHttp; when it
 * doesn't, it falls back to the parent's request by id. Results come back through mHandler:
 * message 0 once content is set, and message 1 with the IOException under key i1 on failure.
 */
package com.evtedex.market.fragment.news;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.evtedex.commonlib.http.ApiWrapper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InformationNoticDetailFragment extends InformationNewsDetailFragment {

    /**
     * One client per fragment, obtained from ApiWrapper with the value 15L.
     */
    protected final OkHttpClient client = ApiWrapper.getInstance().getOkHttpClient(15L);

    @Override
    protected void initTrans() {
        loadNoticeContent();
    }

    private void loadNoticeContent() {
        // An announcement link (announcement?id=) hands on the id alone: the notice is then
        // asked for by its id, as a news article is.
        if (TextUtils.isEmpty(information.path)) {
            super.initTrans();
            return;
        }
        showLoadingView();
        String url = information.path;
        Request request = new Request.Builder()
                .url(url)
                .build();
        // OkHttp runs these callbacks on its own background threads, so results are handed to
        // mHandler instead of touching views here.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("i1", e);
                Message msg = new Message();
                msg.what = 1;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is closed and sent through onFailure, so both kinds of failure
                // reach mHandler as message 1.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("Unexpected code " + response.code()));
                    return;
                }
                // The body can be read only once; the text is kept in content for the view to
                // render.
                content = response.body().string();
                // Text without "</" is treated as plain text. Line feeds become <br> and carriage
                // returns become "&nbsp".
                if (!content.contains("</")) {
                    content = content.replace("\n", "<br>");
                    content = content.replace("\r", "&nbsp");
                }

                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
