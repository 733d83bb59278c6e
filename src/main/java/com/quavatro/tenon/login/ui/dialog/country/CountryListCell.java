/*
 * Renders one row of the full list, with a letter section header above the first country of each
 * initial. bindData compares the upper-cased first pinyin letter of this item with that of the
 * previous adapter item, then switches the header and divider lines together through
 * setSectionVisible.
 */
package com.quavatro.tenon.login.ui.dialog.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.listview.cell.NotifyPropertyChangedCell;
import com.quavatro.ingkee.common.widget.CustomBaseViewLinear;
import com.quavatro.tenon.login.R;

import java.util.Locale;

import common.CountryBean;
import common.ItemAdapter;

public class CountryListCell extends CustomBaseViewLinear implements NotifyPropertyChangedCell {
    
    private TextView letterView;
    
    private TextView nameView;
    
    private ItemAdapter<CountryBean> adapter;

    public CountryListCell(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.alphalistview_item;
    }

    @Override
    public void initViews() {
        letterView = (TextView) findViewById(R.id.tai_first_alpha);
        nameView = (TextView) findViewById(R.id.tai_name);
    }

    @Override
    public void bindData(Object item, int position) {
        if (item == null) {
            return;
        }

        CountryBean bean = (CountryBean) item;
        String name = bean.name;
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
        String pinyin = bean.pinyin;
        // Requires a non-empty pinyin; Locale.ENGLISH keeps the upper-casing the same whatever the
        // device locale is.
        String currentStr = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        
        // A section header is shown when the first letter differs from the previous item's
        CountryBean beanPre = null;
        if (position - 1 >= 0) {
            beanPre = adapter.getItem(position - 1);
        }
        // Row 0 has no previous item, and the empty string never equals a letter, so the first row
        // always gets a header; for pinyin "ao" followed by "ba", the second row compares B with A
        // and shows a B header.
        String previousStr = beanPre != null ? beanPre.pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH) : "";
        if (!previousStr.equals(currentStr)) {
            setSectionVisible(true);
            letterView.setText(currentStr);
        } else {
            setSectionVisible(false);
        }
        
    }
    
    private void setSectionVisible(boolean visible) {
        // The header group and the bottom divider are exclusive: a header row hides line_black,
        // and a plain row shows it while hiding the header parts.
        findViewById(R.id.line_black_top).setVisibility(visible ? View.VISIBLE : View.GONE);
        letterView.setVisibility(visible ? View.VISIBLE: View.GONE);
        findViewById(R.id.line_alphabet).setVisibility(visible ? View.VISIBLE: View.GONE);
        findViewById(R.id.line_black).setVisibility(visible ? View.GONE: View.VISIBLE);
    }

    @Override
    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
    }

}
