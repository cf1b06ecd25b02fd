/*
 * Shows a device's timing schedules in a swipeable list and turns user actions into presenter
 * requests. The list is loaded page by page: getTimingList asks for a page, and setTimingList
 * keeps asking for the next one while full pages of ten arrive, then attaches or refreshes the
 * adapter. Adding, editing, deleting and switching a timing each first store their inputs in
 * shared fields (dvcTimeId, state, openTime and the rest) and then call the presenter. Every
 * result callback reloads the whole list from page one through toGetTimingList. Edits come back
 * from AddTimingActivity through onActivityResult, and switch toggles arrive as EventBus events.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.TimingRecyclerAdapter;
import com.jalrotix.twcleaner.base.BaseActivity;
import com.jalrotix.twcleaner.bean.TimingBean;
import com.jalrotix.twcleaner.bean.TimingDetail;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.presenter.impl.TimingPresenterImpl;
import com.jalrotix.twcleaner.ui.view.TimingView;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.DisplayUtils;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时列表页面
 */
public class TimingListActivity extends BaseActivity implements TimingView {


    @BindView(R.id.timing_list)
    SwipeMenuRecyclerView timingList;
    @BindView(R.id.tv_nodata)
    TextView tvNoData;
    String tag = "===TimingListActivity==";
    private String url;

    /**
     * Device whose timings are listed. It is read from the launching intent's deviceNo extra and
     * sent with list and add requests.
     */
    private String deviceNo;
    /**
     * Next page to request. It is reset to 1 before each full reload and incremented while full
     * pages keep arriving.
     */
    private int page;
    /**
     * Switch value sent by openCloseTiming: 0 when the event's boolean tag is true, 1 when it is
     * false.
     */
    private int state;
    TimingPresenterImpl timingPresenter;
    /**
     * Id of the timing the next change, delete or switch request targets. It is set from the
     * tapped row, the swiped row or the event just before the request.
     */
    private int dvcTimeId;
    /**
     * Times, zone and date are copied from the editor's result in onActivityResult and sent by
     * addTiming or changeTiming.
     */
    private String openTime;
    private String closeTime;
    private String timeZone;
    private String timeDate;

    TimingRecyclerAdapter adapter;
    /**
     * Rows collected across all pages. The list is handed to the adapter when the adapter is
     * created, and later changes are followed by notifyDataSetChanged.
     */
    List<TimingBean> list;

    /**
     * Request codes that let onActivityResult tell an add result from an edit result.
     */
    public static final int REQUEST_ADD_TIMING = 1006;
    public static final int REQUEST_TIMING_DETAIL = 1007;

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks the bound views up in
        // it.
        setContentView(R.layout.activity_timing_list);
        ButterKnife.bind(this);
        // Registers with EventBus so onEvent receives switch toggles; onDestroy unregisters again.
        registerEventBus(this);
        timingPresenter = new TimingPresenterImpl(this);
        timingList.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The tapped position indexes list directly, so list must match the rows the
                // adapter shows.
                dvcTimeId = list.get(position).getId();
                toGetTimingDetail(position);
            }
        });

        // 菜单点击监听。
        timingList.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the menu that was swiped open before the row is deleted and the list
                // reloaded.
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();
                TimingBean timingBean = list.get(adapterPosition);
                dvcTimeId = timingBean.getId();
                deleteTiming();
            }
        });
    }

    @Override
    protected void initData() {
        // Base path for every presenter request. It ends with the token read from SpUtils under
        // tokenTw.
        url = "/appId/YOUR_APP_ID/token/"+ SpUtils.getString("tokenTw","");
        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("deviceNo");
        list = new ArrayList<TimingBean>();
        // The loading dialog shown here is dismissed in setTimingList or requestFailed.
        showLoadingDialog();
        page = 1;
        getTimingList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @OnClick({R.id.header_backImg, R.id.header_img_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_backImg:
                finish();
                break;
            case R.id.header_img_setting:
                Intent intent = new Intent(self, AddTimingActivity.class);
                intent.putExtra("timingTag", "add");
                startActivityForResult(intent, REQUEST_ADD_TIMING);
                break;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent event){
        Log.e(tag, "============="+event.toString());
        // Only timingSwitch events are handled. The event's integer tag becomes the target timing
        // id.
        if("timingSwitch".equals(event.getEventType())){
            if(event.isCommenBoolenTag()){
                state = 0;
            }else{
                state = 1;
            }
            dvcTimeId = event.getCommenTag();
            openCloseTiming();
        }

    }

    public void getTimingList(){

        timingPresenter.getTimingList(url,deviceNo,page);
    }


    /**
     * Receives one page. A page of ten or more means more may follow, so the rows are appended and
     * the next page is requested without touching the view. A shorter page ends the run: the first
     * time, it creates the adapter and swipe menu; after that, it refreshes the existing adapter.
     * For example, 23 timings arrive as pages of 10, 10 and 3, so the load ends on page 3 with 23
     * rows shown. An empty page while nothing has been collected shows the no-data text instead.
     */
    @Override
    public void setTimingList(List<TimingBean> timingList) {
        DialogUtil.dismissLoadingDialog();

        if(timingList.size()<1){
            if(list.size()<=0){
                this.timingList.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }else{
                this.timingList.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                if(list==null){
                    list = new ArrayList<TimingBean>();
                }
                list.addAll(timingList);
                if(timingList.size()>=10){
                    page++;
                    getTimingList();
                }else{
                    if(adapter==null){
                        // The swipe menu creator, adapter and layout manager are set together,
                        // once, on the first load that completes.
                        this.timingList.setSwipeMenuCreator(mSwipeMenuCreator);
                        adapter = new TimingRecyclerAdapter(list);
                        this.timingList.setAdapter(adapter);
                        this.timingList.setLayoutManager(new LinearLayoutManager(self));
                    }else{
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }else{
            this.timingList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            if(list==null){
                list = new ArrayList<TimingBean>();
            }
            list.addAll(timingList);
            if(timingList.size()>=10){
                page++;
                getTimingList();
            }else{
                if(adapter==null){
                    this.timingList.setSwipeMenuCreator(mSwipeMenuCreator);
                    adapter = new TimingRecyclerAdapter(list);
                    this.timingList.setAdapter(adapter);
                    this.timingList.setLayoutManager(new LinearLayoutManager(self));
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Sends the add request using the fields filled by onActivityResult; the reply arrives in
     * addTimingSet.
     */
    public void addTiming(){
        showLoadingDialog();
        Log.e(tag, "====addTiming====");
        timingPresenter.addTimingSet(url,deviceNo,openTime,closeTime,timeZone,
                timeDate);
    }

    /**
     * Whatever the reply, the list is reloaded from page one; a false reply also shows an error
     * toast.
     */
    @Override
    public void addTimingSet(boolean reply) {
        DialogUtil.dismissLoadingDialog();
        if(!reply){
            ToastUtils.show(self,R.string.addTimingErr);
        }
        toGetTimingList();
    }


    /**
     * Deletes the timing in dvcTimeId, which the swipe menu listener sets just before this call.
     */
    private void deleteTiming(){

        Log.e(tag, "====deleteTiming====");
        timingPresenter.deleteTimingSet(url,dvcTimeId);
    }

    @Override
    public void deleteTimingSet(boolean reply) {
        if(!reply){
            ToastUtils.show(self,R.string.deleteTimingErr);
        }
        toGetTimingList();

    }

    /**
     * Updates timing dvcTimeId, which is kept from the row tapped to open the editor, with the
     * values the editor returned.
     */
    private void changeTiming(){

        Log.e(tag, "====changeTiming====");
        timingPresenter.changeTimingSet(url,dvcTimeId,openTime,closeTime,timeZone,
                timeDate);
    }

    @Override
    public void changeTimingSet(boolean reply) {
        if(!reply){
            ToastUtils.show(self,R.string.changeTimingErr);
        }
        toGetTimingList();
    }

    private void openCloseTiming(){

        Log.e(tag, "====openCloseTiming====");
        timingPresenter.openCloseTiming(url,dvcTimeId,state);
    }

    /**
     * A failed switch reuses the change error text, then the list reloads as in the other result
     * callbacks.
     */
    @Override
    public void openCloseTimingSet(boolean reply) {
        if(!reply){
            ToastUtils.show(self,R.string.changeTimingErr);
        }
        toGetTimingList();
    }


    /**
     * 去获取定时详情
     */
    private void toGetTimingDetail(int position) {

       // Builds the editor's input from the cached row without a presenter request, then opens the
       // editor in change mode.
       TimingBean tb = list.get(position);
        TimingDetail detail = new TimingDetail(tb.getId(),
                tb.getTimeDate(),
                tb.getOpenTime(),
                tb.getCloseTime(),
                tb.getTimeZone(),
                tb.getGmtCreat(),
                tb.getOnOff());
        Intent intent = new Intent(TimingListActivity.this
                , AddTimingActivity.class);
        intent.putExtra("timingTag", "change");
        intent.putExtra("timingDetail", detail);
        startActivityForResult(intent, REQUEST_TIMING_DETAIL);
    }

    private void showLoadingDialog() {
        DialogUtil.showLoadingDialog(self,
                resource.getString(R.string.timingRequestTip));
    }

    /**
     * A detail supplied by the presenter opens the same editor in change mode, with the same
     * request code as toGetTimingDetail.
     */
    @Override
    public void getTimingDetail(TimingDetail timingDetail) {
        DialogUtil.dismissLoadingDialog();
        Intent intent = new Intent(TimingListActivity.this
                , AddTimingActivity.class);
        intent.putExtra("timingTag", "change");
        intent.putExtra("timingDetail", timingDetail);
        startActivityForResult(intent, REQUEST_TIMING_DETAIL);
    }

    /**
     * Full reload: resets to page 1 and empties list, notifying the adapter so it stops showing
     * removed rows, then requests the first page.
     */
    private void toGetTimingList() {
        page = 1;
        list.clear();
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        getTimingList();
    }

    /**
     * Failures are routed by tag. A failed list load shows the no-data text, and a failed switch
     * fetches the list again. A why of -1 shows the general network failure text; any other why is
     * shown as it is.
     */
    @Override
    public void requestFailed(String tag, String why) {
        DialogUtil.dismissLoadingDialog();

        if("getTimingListErr".equals(tag)){
            timingList.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }else if("openCloseTimingErr".equals(tag)){
            // Empties the list and requests it again from the first page.
            toGetTimingList();
        }
        if("-1".equals(why)){
            ToastUtils.show(self,R.string.network_failed);
        }else{
            ToastUtils.show(self,why);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any loading dialog when the page leaves the foreground.
        DialogUtil.dismissLoadingDialog();
    }


    /**
     * Gives every row one delete item on the right: 65dp wide, full row height, white text on the
     * delete red background.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {


            SwipeMenuItem deleteItem = new SwipeMenuItem(self);
            deleteItem.setBackground(R.color.delet_item_red_bg);
            deleteItem.setText(R.string.delete_timing_tv);
            deleteItem.setTextColor(Color.parseColor("#ffffff"));
            deleteItem.setWidth(DisplayUtils.dp2px(self,65));
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);

        }
    };



    /**
     * Only results that carry data are handled. The returned TimingDetail fills the shared time
     * fields, then the request code and result code together choose between an add and a change. A
     * result with other codes still overwrites the fields but sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data!=null){
            TimingDetail timingDetail = data.getParcelableExtra("timingResult");
            openTime = timingDetail.getOpenTime();
            closeTime = timingDetail.getCloseTime();
            timeZone = timingDetail.getTimeZone();
            timeDate = timingDetail.getTimeDate();
            if(requestCode==REQUEST_ADD_TIMING){
                if(resultCode==AddTimingActivity.ADD_RESULT_CODE){
                    addTiming();
                }

            }else if(requestCode==REQUEST_TIMING_DETAIL){
                if(resultCode==AddTimingActivity.CHANGE_RESULT_CODE){
                    changeTiming();
                }
            }
        }
    }
}
