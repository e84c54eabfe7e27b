/*
 * Reads country names and dial codes from the JSON array that CountryCodeList provides, once, when
 * the adapter is constructed. The two results are kept as parallel lists, so index i in mCountries
 * and index i in mCodes come from the same JSON object.
 */
package com.galvetix.galvetix_android.account.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.CountryCodeList;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.labelview.LabelView;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCountryCodeListAdapter extends RecyclerView.Adapter<SelectCountryCodeListAdapter
        .CountryCodeViewHolder> {
    /**
     * Parallel to mCodes; both grow together in initData and always have the same length.
     */
    private List<String> mCountries = new ArrayList<>();
    private List<String> mCodes = new ArrayList<>();
    private Context mContext;

    /**
     * Holds the country name view and the dial code label for one row.
     */
    class CountryCodeViewHolder extends RecyclerView.ViewHolder {
        TextView countryName;
        LabelView countryCode;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.country_name_tv);
            countryCode = (LabelView) itemView.findViewById(R.id.country_code_tv);
        }
    }

    @Override
    public CountryCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(CountryCodeViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public SelectCountryCodeListAdapter(Context context) {
        mContext = context;
        initData();
    }

    private void initData() {
        CountryCodeList countryCodeList = new CountryCodeList();
        JSONArray countryCodeArray = countryCodeList.getCountryCodeList();
        for (int i = 0; i < countryCodeArray.length(); i++) {
            JSONObject codePair = countryCodeArray.optJSONObject(i);
            // optString returns an empty string for a missing key, so each object adds exactly one
            // entry to both lists and the indexes stay aligned.
            mCountries.add(codePair.optString("name"));
            mCodes.add(codePair.optString("dial_code"));
        }
    }
}
