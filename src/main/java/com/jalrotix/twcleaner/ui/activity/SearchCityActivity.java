/*
 * Shows city names from the city_array resource and filters them as the user types. A name is kept
 * when the typed text appears in the name itself, in HanziToPinyin's pinyin form, or in
 * AppUtil.getSpells' form. list keeps every city. adapterList holds the current matches and is the
 * same object the adapter shows, so searches refill it in place and then notify. Tapping a row
 * posts a searchCity BaseEvent with that name on the default EventBus and closes the screen.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.SearchCityAdapter;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.HanziToPinyin;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchCityActivity extends BaseActivity {
    public static final int SEARCH_CITY_RESULT = 1008;
    @BindView(R.id.search_city_edit)
    EditText searchCityEdit;
    @BindView(R.id.search_city_recycler)
    SwipeMenuRecyclerView searchCityRecycler;
    List<String> list;
    List<String> adapterList;
    SearchCityAdapter searchCityAdapter;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        searchCityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the full search with the whole current text, not just the
                // changed part.
                startSearch(String.valueOf(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Clears adapterList in place instead of replacing it, because the adapter built in
     * refreshList keeps that same list object. Matching uses case-sensitive String.contains, so an
     * empty option matches every city: startSearch("") refills all names.
     */
    public void startSearch(String option) {
        if (adapterList==null){
            adapterList = new ArrayList<>();
        } else {
            adapterList.clear();
        }
        for (String str : list){
            if (str.contains(option)
                    ||HanziToPinyin.getInstance().getPinYin(str).contains(option)
                    ||AppUtil.getSpells(str).contains(option)){
                adapterList.add(str);
            }
        }
        refreshList();
    }

    @Override
    protected void initData() {
        getCityList();
        refreshList();
    }

    /**
     * The first call builds the adapter over adapterList and sets the row click listener; later
     * calls only notify, relying on adapterList having been changed in place.
     */
    public void refreshList() {
        if (searchCityAdapter == null) {
            searchCityAdapter = new SearchCityAdapter(adapterList);
            searchCityRecycler.setLayoutManager(new LinearLayoutManager(this));
            searchCityRecycler.setSwipeItemClickListener(new SwipeItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // position indexes the filtered adapterList, so the posted name is the row the
                    // user saw.
                    EventBus.getDefault().post(new BaseEvent("searchCity", adapterList.get(position), 0));
                    finish();
                }
            });
            searchCityRecycler.setAdapter(searchCityAdapter);
        } else {
            searchCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends, so each extra call would add every city again to both lists.
     */
    public void getCityList() {
        if (list==null){
            list = new ArrayList<>();
        } if (adapterList==null){
            adapterList = new ArrayList<>();
        }
        List<String> stringList = Arrays.asList(resource.getStringArray(
                R.array.city_array));
        for (String str : stringList){
            list.add(str);
            adapterList.add(str);
        }
    }

    @OnClick({R.id.search_city_back_img, R.id.search_city_img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_city_back_img:
                finish();
                break;
            case R.id.search_city_img_clear:
                // Clearing the text fires onTextChanged, which searches with an empty string and
                // so brings back the full list.
                searchCityEdit.getText().clear();
                break;
        }
    }
}
