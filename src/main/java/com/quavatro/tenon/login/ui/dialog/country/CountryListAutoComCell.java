/*
 * Renders one search result row: bindData writes the country name into a text view and hides the
 * divider on the last row, using the adapter passed to setAdapter to learn the row count.
 */
package com.quavatro.tenon.login.ui.dialog.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.listview.cell.NotifyPropertyChangedCell;
import com.quavatro.ingkee.common.widget.CustomBaseViewLinear;
import com.quavatro.tenon.login.R;

import common.CountryBean;
import common.ItemAdapter;

public class CountryListAutoComCell extends CustomBaseViewLinear implements NotifyPropertyChangedCell<Object> {
    
    private View lineBlack;
    
    private TextView nameView;
    
    private ItemAdapter<CountryBean> adapter;
    
    public CountryListAutoComCell(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.country_autocom_drop_down;
    }
    
    @Override
    public void initViews() {
        nameView = (TextView) findViewById(R.id.tai_name);
        lineBlack = findViewById(R.id.line_black);
    }
    
    @Override
    public void bindData(Object item, int position) {
        // setAdapter must run before any non-null item is bound, since the last-row test below
        // reads adapter.getCount().
        if (item == null) {
            return;
        }

        // The last item has no divider line
        if (position == adapter.getCount() - 1) {
            lineBlack.setVisibility(View.GONE);
        } else {
            lineBlack.setVisibility(View.VISIBLE);
        }
        
        CountryBean bean = (CountryBean) item;
        String name = bean.name;
        // With an empty name the text view keeps whatever text it held before, because it is only
        // written when the name has content.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }
    
    
    @Override
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
