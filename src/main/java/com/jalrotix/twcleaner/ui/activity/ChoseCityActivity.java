/*
 * Lets the user pick a city from an indexed list. initView reads the located city and the caller
 * tag from the Intent, and initData fills the list from a string-array resource and adds a header
 * row that shows the located city. Tapping the header while a city is known, or tapping a list
 * entry, posts a sticky BaseEvent with the city name and closes the screen. The event is named
 * searchCityClear when the caller passed "purifier" as from, and searchCity otherwise. Tapping the
 * search field opens SearchCityActivity and closes this screen.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.CityChoseAdapter;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.CityEntity;
import com.jalrotix.twcleaner.event.BaseEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;

public class ChoseCityActivity extends BaseActivity {
    @BindView(R.id.chose_city_search_et)
    TextView choseCitySearchEt;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;

    /**
     * Adapter for the single header row above the index; the row text comes from locationArea, not
     * from the entity passed in.
     */
    private class CustomCityHeadAdapter extends IndexableHeaderAdapter {
        public CustomCityHeadAdapter(String index, String tag, List datas) {
            super(index, tag, datas);
        }

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(self).inflate(R.layout.chose_city_header_layout, null);
            return new CityHeadViewHolder(inflate);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            // "-1" means the location lookup has not produced a city
            if (("-1").equals(locationArea)) {
                ((CityHeadViewHolder) holder).tvArea.setText(resource.getString(R.string.gps_locating));
            } else {
                ((CityHeadViewHolder) holder).tvArea.setText(locationArea);
            }
        }
    }

    private class CityHeadViewHolder extends RecyclerView.ViewHolder {
        TextView tvArea;

        public CityHeadViewHolder(View itemView) {
            super(itemView);
            tvArea = itemView.findViewById(R.id.chose_location_tv);
        }
    }

    @BindView(R.id.header_title)
    TextView headerTitle;

    List<CityEntity> list;
    CityChoseAdapter cityAdapter;
    public static final int REQUEST_SEARCH_AREA = 101;
    String locationArea;
    String from;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chose_city);
        ButterKnife.bind(this);
        headerTitle.setText(resource.getString(R.string.changeDeviceArea));
        // The list is created only once and kept, and getCityList appends into it.
        if (null == list) {
            list = new ArrayList<>();
        }
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // Either extra may be absent and read as null; a null from gives the searchCity event
        // name.
        locationArea = getIntent().getStringExtra("choseAreaLocationTw");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData() {
        // getCityList runs first so that setDatas hands the adapter a filled list.
        getCityList();
        cityAdapter = new CityChoseAdapter(this);
        indexableLayout.setAdapter(cityAdapter);
        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setStickyEnable(true);
        cityAdapter.setDatas(list);
        indexableLayout.setCompareMode(0);
        List<String> items = new ArrayList<>();
        // One placeholder item makes the header adapter produce exactly one row, and "*" is the
        // index label given to that header.
        items.add("");
        CustomCityHeadAdapter cityHeadAdapter = new CustomCityHeadAdapter("*", null, items);
        indexableLayout.addHeaderAdapter(cityHeadAdapter);
        Log.e("=========", "===========" + locationArea);
        cityHeadAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener() {
            @Override
            public void onItemClick(View v, int originalPosition, Object entity) {
                // When locationArea is "-1", the tap only logs and the screen stays open.
                if (!("-1").equals(locationArea)) {
                    if ("purifier".equals(from)) {
                        // postSticky keeps the latest event of this type, so a subscriber that
                        // registers after this screen finishes can still receive the choice.
                        EventBus.getDefault().postSticky(new BaseEvent("searchCityClear", locationArea, 0));
                    } else {
                        EventBus.getDefault().postSticky(new BaseEvent("searchCity", locationArea, 0));
                    }
                    finish();
                } else {
                    Log.e("==========", "======定位失败点击头部无效====");
                }
            }
        });

        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity city) {
                if ("purifier".equals(from)) {
                    EventBus.getDefault().postSticky(new BaseEvent("searchCityClear", city.getNick(), 0));
                } else {
                    EventBus.getDefault().postSticky(new BaseEvent("searchCity", city.getNick(), 0));
                }
                finish();
            }
        });
    }

    public void getCityList() {
        // Each string in city_array becomes one CityEntity, in array order.
        String[] stringArray = resource.getStringArray(R.array.city_array);
        List<String> list = Arrays.asList(stringArray);
        for (String str : list) {
            ChoseCityActivity.this.list.add(new CityEntity(str));
        }
    }

    @OnClick({R.id.header_backImg, R.id.chose_city_search_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.chose_city_search_et:
                // This screen finishes right after starting the search, so the search screen
                // replaces it instead of stacking on top of it.
                Intent intent = new Intent(this, SearchCityActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a REQUEST_SEARCH_AREA request with non-null data is handled; its city is posted as
        // a plain searchCity event, not a sticky one as the list taps are.
        if (data != null) {
            if (requestCode == REQUEST_SEARCH_AREA) {
                String city = data.getStringExtra("searchCity");
                EventBus.getDefault().post(new BaseEvent("searchCity", city, 0));
                finish();
            }

        }

    }
}
