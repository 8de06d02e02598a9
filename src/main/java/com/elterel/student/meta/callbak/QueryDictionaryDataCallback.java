/*
 * Refreshes the locally stored dictionary items from a dictionary query reply. After the base
 * callback runs, the old rows are deleted and the received list is saved in their place.
 */
package com.elterel.student.meta.callbak;

import android.content.Context;

import com.elterel.student.db.datautil.DictitemDataUtil;
import com.elterel.student.meta.ApiCallback;
import com.elterel.student.meta.resp.QueryDictionaryDataResp;

import retrofit2.Response;

/**
 * Replaces the local dictionary table with the downloaded one. Subclasses call super first and then
 * read the table again.
 */
public class QueryDictionaryDataCallback extends ApiCallback<QueryDictionaryDataResp> {

    public QueryDictionaryDataCallback(Context context) {
        super(context);
    }

    @Override
    public void onResponseSuccess(Response response) {
        super.onResponseSuccess(response);
        QueryDictionaryDataResp resp = (QueryDictionaryDataResp) response.body();
        // This check comes before the delete, so a reply without a body or item list leaves the
        // local table as it is rather than emptying it.
        if (resp.getResponsebody() == null || resp.getResponsebody().getDictitem() == null) {
            return;
        }
        DictitemDataUtil.getDictitem().deleteDictiems();
        DictitemDataUtil.getDictitem().saveDictitems(resp.getResponsebody().getDictitem());
    }
}
