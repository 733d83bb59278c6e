/*
 * Runs a country picker dialog: each search text change calls onTextChanged, which swaps the
 * alphabet list between the full adapter with its letter strip and a search adapter holding
 * substring matches. Tapping a row reports the CountryBean under that row to the chosen-listener
 * and closes the dialog, and tapping the back view only closes it.
 */
package com.quavatro.tenon.login.ui.dialog.country;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavatro.tenon.login.R;

import java.util.ArrayList;

import o.CollectionUtils;
import common.CountryBean;
import common.ItemAdapter;
import common.OnCountryChosenListener;

public class ChooseCountryDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, ChooseCountryAutoComCell.OnTextChangedListener {

    private AlphabetListView alphabetListView;

    private ItemAdapter<CountryBean> allAdapter;

    private ItemAdapter<CountryBean> searchAdapter;

    private ArrayList<CountryBean> countries;

    private OnCountryChosenListener countryChosenListener;

    public void setOnCountryChosenListener(
            OnCountryChosenListener countryChosenListener) {
        this.countryChosenListener = countryChosenListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (countryChosenListener != null) {
            // The bean is read from whichever adapter is current, so a position in the filtered
            // list maps to the filtered item rather than to the full list.
            CountryBean item = (CountryBean) parent.getAdapter().getItem(position);
            countryChosenListener.onCountryChosen(item);
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            dismiss();
        }
    }

    @Override
    public void onTextChanged(String text) {
        if (TextUtils.isEmpty(text)) {
            alphabetListView.listView.setAdapter(allAdapter);
            alphabetListView.alphabetView.setVisibility(View.VISIBLE);
        } else {
            ArrayList<CountryBean> filter = filterCountries(text);
            // With no match the list keeps its previous adapter and strip state, so the last
            // non-empty result stays on screen.
            if (!CollectionUtils.isEmpty(filter)) {
                searchAdapter.updateData(filter);
                alphabetListView.listView.setAdapter(searchAdapter);
                alphabetListView.alphabetView.setVisibility(View.GONE);
            }
        }
    }

    private ArrayList<CountryBean> filterCountries(String text) {
        ArrayList<CountryBean> temp = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return temp;
        }
        for (CountryBean bean : countries) {
            // Matching is a case-sensitive substring test on name, and matches keep the order they
            // have in countries.
            if (bean.name.contains(text)) {
                temp.add(bean);
            }
        }
        return temp;
    }

    protected ChooseCountryDialog() {
        super(null);
    }

}
