/*
 * Shows a list of countries built from two parallel string-array resources and returns the user's
 * choice to the calling activity as a result. Tapping a row finishes with result code 2002 and
 * extras carrying the country and whether the first row was picked. The header back image and the
 * system back key both finish with 2001 and no extras.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.CountryAdapter;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.Country;
import com.jalrotix.twcleaner.util.BtnClickUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    private static final String TAG = "LanguageActivity";
    /**
     * These custom codes are passed to setResult in place of RESULT_OK or RESULT_CANCELED, so the
     * caller has to compare against them.
     */
    private static final int LANGUAGE_RETURN_CANCEL = 2001;
    private static final int LANGUAGE_RETURN_SELECTED = 2002;
    private CountryAdapter mCountryAdapter;
    private List<Country> mCountryList;
    /**
     * Alias of this for use inside the anonymous item listener.
     */
    private Activity self = this;

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.countryLv)
    ListView countryLv;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_language);
        // Binding must follow setContentView, since headerTitle is used on the next line.
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.SelectCountry));

        InitView();
    }

    private void InitView() {
        String[] countryArray = resource.getStringArray(R.array.chose_country_array);
        String[] countryCodeArray = resource.getStringArray(R.array.chose_country_code_array);

        mCountryList = new ArrayList<Country>();
        // Names and codes are paired by index, so the code array must be at least as long as the
        // name array or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0, length = countryArray.length; i < length; i++) {
            Country country = new Country(countryArray[i], countryCodeArray[i]);
            mCountryList.add(country);
        }
        mCountryAdapter = new CountryAdapter(self, mCountryList);
        countryLv.setAdapter(mCountryAdapter);

        countryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("getLanguageTw",mCountryList.get(position).getCountry());
                // True only for position 0, the first entry of the country array.
                intent.putExtra("isChineseTw",position == 0);
                self.setResult(LANGUAGE_RETURN_SELECTED,intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getApp().removeActivity(self);
    }

    @OnClick(R.id.header_backImg)
    public void onClick() {
        // Rapid repeat taps return early, leaving no result set.
        if (BtnClickUtil.IsFastClick()) {
            return;
        }
        Intent intent = new Intent();
        setResult(LANGUAGE_RETURN_CANCEL,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(LANGUAGE_RETURN_CANCEL,intent);
        finish();
    }
}
