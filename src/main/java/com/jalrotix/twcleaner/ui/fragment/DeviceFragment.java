/*
 * Shows the user's cleaner devices in a pull-to-refresh, expandable list and opens the matching
 * control screen when a device is tapped. onCreateView reads the stored token, user number and
 * language, builds the request path, and calls toGetDevices, which asks DevicePresenterImpl for
 * devices. The presenter answers through the DeviceView callbacks (getDevice, shareDevices,
 * decodeTicket, requestFailed). Those callbacks and the sticky EventBus handlers refill listM and
 * listB and then call setDeviceList, which rebuilds the groups and records groupType, which
 * onChildClick needs in order to map a tap to a device. A scanned QR code goes through
 * decodeTicket and shareDevice, then a fresh device fetch.
 */
package com.jalrotix.twcleaner.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.adapter.ExpandListViewAdapter;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.base.BaseFragment;
import com.jalrotix.twcleaner.bean.CleanerBTW;
import com.jalrotix.twcleaner.bean.CleanerM;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.event.EventList;
import com.jalrotix.twcleaner.listener.OnRefreshHeadDragListener;
import com.jalrotix.twcleaner.presenter.impl.DevicePresenterImpl;
import com.jalrotix.twcleaner.ui.activity.AddDeviceActivity;
import com.jalrotix.twcleaner.ui.activity.PurifierControlActivity;
import com.jalrotix.twcleaner.ui.activity.PurifyTreaControlActivity;
import com.jalrotix.twcleaner.ui.view.DeviceView;
import com.jalrotix.twcleaner.util.AppUtil;
import com.jalrotix.twcleaner.util.DialogUtil;
import com.jalrotix.twcleaner.util.SpUtils;
import com.jalrotix.twcleaner.util.ToastUtils;
import com.jalrotix.twcleaner.widget.CustomPtrHeadLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 不关联蓝牙设备
 */
public class DeviceFragment extends BaseFragment implements DeviceView,
         ExpandableListView.OnChildClickListener,
        OnRefreshHeadDragListener ,View.OnClickListener{
    String tag="==DeviceFragment==";
    /**
     * Request path prefix built from the stored token; each presenter call gets it.
     */
    String commonUrl;
    String token;
    String lang;
    String userNo;
    String userName;

    Context self;
    DevicePresenterImpl devicePresenter;
    CustomPtrHeadLayout deviceRefreshLy;
    ExpandableListView deviceListView;

    RelativeLayout noContentRl;
    TextView tvNoDevice;

    List<CleanerBTW> listB;
    List<CleanerM> listM;

    /**
     * Holds references to listM and listB themselves rather than copies, so the adapter sees their
     * later edits after notifyDataSetChanged.
     */
    List<List> listChild;
    List<String> listGroup;
    ExpandListViewAdapter recyclerAdapter;
    /**
     * Starts true so that a pull during the first fetch only finishes the header; getDevice and
     * requestFailed clear it.
     */
    boolean isRefresh=true;
    /**
     * Set in onStop and cleared when a result is applied, so that a result arriving after a stop
     * is always republished and shown, even if it matches listM.
     */
    boolean isStop;

    /**
     * isNoData and isExpand together make the groups expand only on the first non-empty rebuild
     * after an empty one.
     */
    boolean isNoData=true;
    boolean isExpand;
    int groupCount;
    /**
     * Which group layout setDeviceList last built; onChildClick reads it to turn groupPosition
     * into the right list.
     */
    int groupType;
    String groupM,groupB;
    public static final int GROUP_TYPE_B =106;
    public static final int GROUP_TYPE_M =107;
    public static final int GROUP_TYPE_ALL =108;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_device,container,false);
        registerEventBus(this);
        token= SpUtils.getString("tokenTw","");
        lang= App.language;
        userNo= SpUtils.getString("userNoTw","");
        userName= SpUtils.getString("userNameTw","");
        commonUrl="/appId/YOUR_APP_ID/token/"+token;

        deviceRefreshLy=view.findViewById(R.id.device_refresh_layout);
        deviceListView=view.findViewById(R.id.device_recycler);
        noContentRl=view.findViewById(R.id.device_no_data_rl);
        tvNoDevice=view.findViewById(R.id.no_device_tv);
        deviceRefreshLy.setDragListener(this);

        self=getContext();
        devicePresenter=new DevicePresenterImpl(this);
        tvNoDevice.setOnClickListener(this);
        // The handler does nothing; refreshes are started from onHeadDrag instead.
        deviceRefreshLy.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        listB=new ArrayList<>();
        listM=new ArrayList<>();
        listChild=new ArrayList<>();
        listGroup=new ArrayList<>();

        groupB=self.getResources().getString(R.string.CleanerB);
        groupM=self.getResources().getString(R.string.CleanerM);
        recyclerAdapter=new ExpandListViewAdapter(listGroup,listChild,self);

        deviceListView.setAdapter(recyclerAdapter);

        deviceListView.setOnChildClickListener(this);
        deviceListView.setDividerHeight(0);
        // The empty view stays visible until the first result hides it.
        noContentRl.setVisibility(View.VISIBLE);
        setRetainInstance(false);
        toGetDevices();
        return view;
    }

    /**
     * listB is cleared first, so any refresh leaves only the devices the presenter returns.
     */
    public void toGetDevices(){
        Log.e(tag,"=====toGetDevices=====");
        loadData();
        devicePresenter.getDevice(commonUrl,lang,userNo);
    }

    @Override
    public void getDevice(List<CleanerM> list) {
        Log.e(tag,"==getDeviceResult===="+list.toString());
        isRefresh=false;
        DialogUtil.dismissLoadingDialog();
        deviceRefreshLy.refreshFinish();

        // If the fragment was not stopped and AppUtil.compareList reports a match, the list, the
        // empty view and the sticky event are left as they were. setDeviceList still runs
        // afterwards in both branches.
        if(!isStop&&AppUtil.compareList(listM,list)){
            Log.e(tag,"=====列表刷新请求数据不变，不执行刷新列表操作=====");
        }else{
            isStop=false;
            isNoData=true;
            Log.e(tag,"=====发布设备列表提供订阅======");
            // Publishes the new list as a sticky event so that subscribers registering later still
            // receive it.
            EventBus.getDefault().postSticky(list);
            noContentRl.setVisibility(View.GONE);
            listM.clear();
            listM.addAll(list);
        }
        setDeviceList();
    }

    public void toShareDevice(String factoryId,String productId,String deviceId){
        devicePresenter.shareDevice(commonUrl,lang,factoryId,productId,deviceId,userNo);
    }

    @Override
    public void shareDevices() {
        toGetDevices();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(tag,"======onActivityCreated======");

    }

    /**
     * Clears listB, or creates it if it is null, so later size checks never see null.
     */
    public void loadData(){
        if(listB!=null){
            listB.clear();
        }else{
            listB=new ArrayList<>();
        }

    }

    /**
     * Rebuilds the groups from the two lists, with the M group first. For example, 2 M devices and
     * 1 B device give groups [groupM, groupB] and GROUP_TYPE_ALL. Only B devices give
     * GROUP_TYPE_B, and only M devices give GROUP_TYPE_M. When both lists are empty, no group is
     * added, groupType keeps its old value, and the empty view is shown.
     */
    public void setDeviceList(){
        Log.e(tag,"=====设置设备列表适配器====="+listB.size()+"===="+listM.size());
        listGroup.clear();
        if(listB.size()==0&&listM.size()==0){
            isExpand=false;
            if(!isNoData){
                isNoData=true;
            }
            noContentRl.setVisibility(View.VISIBLE);
        }else{
            if(isNoData){
                isNoData=false;
            }
            noContentRl.setVisibility(View.GONE);
        }

        if(listChild==null){
            listChild=new ArrayList<>();
        }else{
            listChild.clear();
        }
        if(listM.size()==0&&listB.size()>0){
            groupType=GROUP_TYPE_B;
            listGroup.add(groupB);
            listChild.add(listB);
        }else if(listB.size()==0&&listM.size()>0){
            groupType=GROUP_TYPE_M;
            listGroup.add(groupM);
            listChild.add(listM);
        }else if(listB.size()>0&&listM.size()>0){
            listGroup.add(groupM);
            listGroup.add(groupB);
            listChild.add(listM);
            listChild.add(listB);
            groupType=GROUP_TYPE_ALL;
        }
        groupCount=listGroup.size();
        // The adapter already exists from onCreateView, so normally only the else branch runs.
        if(recyclerAdapter==null){
            recyclerAdapter=new ExpandListViewAdapter(listGroup,listChild,self);
            deviceListView.setAdapter(recyclerAdapter);
            for(int i=0;i<groupCount;i++){
                deviceListView.expandGroup(i);
            }
        }else{
            recyclerAdapter.notifyDataSetChanged();
            // Expands the groups once when data first appears. An empty rebuild resets isExpand so
            // that the next non-empty one expands again.
            if(!isNoData&&!isExpand){
                isExpand=true;
                for(int i=0;i<groupCount;i++){
                    deviceListView.expandGroup(i);
                }
            }
        }
    }

    /**
     * Sticky handler: it also receives the last EventList posted before registration. An empty
     * list is ignored, so the current devices are not wiped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public synchronized void onEvent(EventList eventList){
        Log.e(tag,"===开始刷新列表数据===");
        List<CleanerM> list=eventList.getList();
        if(list.size()==0){
            return;
        }
        listM.clear();
        listM.addAll(list);
        setDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(BaseEvent baseEvent){
        String eventType=baseEvent.getEventType();
        // A scanned code is decoded by the presenter. The decodeTicket callback then shares the
        // device, and shareDevices triggers a new fetch.
        if("scanDevice".equals(eventType)){
            String qrResult=baseEvent.getEventMsg();
            devicePresenter.decodeTicket(commonUrl,qrResult,lang);
        }else if("unlinkDeviceM".equals(eventType)){
            Log.e(tag,"======解绑或新增净化器成功，需刷新列表数据=====");
            toGetDevices();
        }else if("refreshClearBList".equals(eventType)){
            Log.e(tag,"======净化宝信息有更改，需刷新列表数据=====");
            loadData();
            setDeviceList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //将设备列表资源传递给订阅者
        Log.e(tag,"======onResume======");
        // With no devices yet it fetches them. Otherwise it re-posts the current list so that
        // subscribers get it again.
        if(listM==null||listM.size()<1){
            toGetDevices();
        }else{
            EventBus.getDefault().postSticky(listM);
        }
    }

    @Override
    public void onStop() {
        Log.e(tag,"======onStop======");
        isStop=true;
        super.onStop();
    }

    @Override
    public void decodeTicket(CleanerM device) {
        toShareDevice(device.getFactoryId(),device.getProductId(),device.getDeviceId());

    }

    @Override
    public void requestFailed(String type, String msg) {
        isRefresh=false;
        deviceRefreshLy.refreshFinish();
        DialogUtil.dismissLoadingDialog();
        // The "-1" message means a network failure: only a toast is shown and the list is kept. A
        // "getDevices" failure with any other message empties listM, which shows the empty view
        // unless B devices remain.
        if("-1".equals(msg)){
            ToastUtils.show(self,R.string.network_failed);
        }else{
            ToastUtils.show(self,msg);
            if("getDevices".equals(type)){
                Log.e(type,"======GET_DEVICE_ERR======");
                listM.clear();
                setDeviceList();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent=null;
        // The mapping depends on the layout built in setDeviceList. With GROUP_TYPE_ALL, group 0
        // is the M list and group 1 is the B list.
        switch (groupType){
            case GROUP_TYPE_B:
                intent=new Intent(self, PurifyTreaControlActivity.class);
                CleanerBTW bDevice=listB.get(childPosition);
                Bundle bBundle=new Bundle();
                bBundle.putString("mac",bDevice.getDeviceAddress());
                bBundle.putString("name",bDevice.getDeviceName());
                bBundle.putString("nickname",bDevice.getNikename());
                intent.putExtras(bBundle);
                break;
            case GROUP_TYPE_M:
                intent=new Intent(self, PurifierControlActivity.class);
                intent.putExtra("deviceMIdTw",listM.get(childPosition).getDeviceId());
                // The device type is the model with its first two characters dropped: a model
                // "abcd" gives "cd". A null model or one shorter than three characters keeps "A8".
                String dvcModelM=listM.get(childPosition).getDvcModel();
                String macTypeM="A8";
                if(!"".equals(dvcModelM)&&dvcModelM!=null&&dvcModelM.length()>=3){
                    macTypeM=dvcModelM.substring(2);
                }
                intent.putExtra("choseDeviceTypeTw",macTypeM);
                Log.e(tag,"========选中净化器型号======"+macTypeM);
                break;
            case GROUP_TYPE_ALL:
                if(groupPosition==0){
                    intent=new Intent(self, PurifierControlActivity.class);
                    intent.putExtra("deviceMIdTw",listM.get(childPosition).getDeviceId());
                    String dvcModelM2=listM.get(childPosition).getDvcModel();
                    String macType2="A8";
                    if(!"".equals(dvcModelM2)&&dvcModelM2!=null&&dvcModelM2.length()>=3){
                        macType2=dvcModelM2.substring(2);
                    }
                    intent.putExtra("choseDeviceTypeTw",macType2);
                    Log.e(tag,"========选中净化器型号======"+macType2);
                }else{
                    intent=new Intent(self, PurifyTreaControlActivity.class);
                    CleanerBTW bDevice2=listB.get(childPosition);
                    Bundle bBundle2=new Bundle();
                    bBundle2.putString("mac",bDevice2.getDeviceAddress());
                    bBundle2.putString("name",bDevice2.getDeviceName());
                    bBundle2.putString("nickname",bDevice2.getNikename());
                    intent.putExtras(bBundle2);
                }
                break;
        }
        if(intent!=null){
            startActivity(intent);
            // Calling onStop sets isStop, so the next getDevice result is applied even if it is
            // unchanged.
            onStop();
        }
        return true;
    }

    @Override
    public void onHeadDrag(int type) {
        Log.e(tag,"======onHeadDrag======"+type);
        // When the header is released without refreshing and both lists are empty, the empty view
        // is shown again.
        if(type==AppCst.REFRESH_HEADER_DRAG_NOREFRESH&&(listB.size()==0)&&(listM.size()==0)){
            noContentRl.setVisibility(View.VISIBLE);
        }
        // A new fetch starts only when none is running. A second pull just closes the header.
        if(AppCst.REFRESH_BEGIN==type){
            if(!isRefresh){
                isRefresh=true;
                toGetDevices();
            }else{
                deviceRefreshLy.refreshFinish();
            }

        }else if(AppCst.REFRESH_FINISH==type){
            isRefresh=false;
            deviceRefreshLy.refreshFinish();
        }
    }

    @Override
    public void onHeadRemove(float y) {
        // Moves the empty view with the pull-header offset so that it follows the drag.
        noContentRl.setTranslationY(y);
    }

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.no_device_tv:
                intent=new Intent(self, AddDeviceActivity.class);
                break;
        }
        if(intent!=null){
            startActivity(intent);
        }
    }
}
