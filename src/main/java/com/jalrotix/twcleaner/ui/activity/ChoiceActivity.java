/*
 * Hosts a three-step flow in one container: it starts on the first of three fragments and swaps to
 * the previous or the next one whenever a SimpleEvent arrives on the default EventBus. It also
 * turns the outcome of the permission request with code AppCst.REQ_RW_PERMISSION into a BaseEvent
 * named requestRWPer carrying true or false. The activity registers with EventBus and App in
 * onCreate and removes itself from both in onDestroy.
 */
package com.jalrotix.twcleaner.ui.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrotix.twcleaner.R;
import com.jalrotix.twcleaner.application.App;
import com.jalrotix.twcleaner.constant.AppCst;
import com.jalrotix.twcleaner.event.BaseEvent;
import com.jalrotix.twcleaner.event.SimpleEvent;
import com.jalrotix.twcleaner.ui.fragment.ChoiceFirstFragment;
import com.jalrotix.twcleaner.ui.fragment.ChoiceSecondFragment;
import com.jalrotix.twcleaner.ui.fragment.ChoiceThirdFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChoiceActivity extends AppCompatActivity {
    /**
     * The three fragments are created once with the activity and reused, so moving back and forth
     * shows the same instances; mCurrentFrag indexes this array and must stay between 0 and 2.
     */
    private final Fragment[] TAB_FRAGMENT = { new ChoiceFirstFragment(), new ChoiceSecondFragment(), new ChoiceThirdFragment() };
    private int mCurrentFrag;
    @BindView(R.id.container)
    FrameLayout container;
    private Activity self = this;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_choice);
        App.getApp().addActivity(this);
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registering here and unregistering in onDestroy ties event delivery to this activity's
        // lifetime; the first fragment is shown right after.
        EventBus.getDefault().register(self);
        mCurrentFrag = 0;
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                TAB_FRAGMENT[mCurrentFrag]).commit();

    }

    // eventType 0 steps back to the previous page, anything else steps forward
    @Subscribe
    public void onEvent(SimpleEvent msg) {
        // Example: at index 1, an event of type 0 moves to index 0 (first fragment), and an event
        // of any other type moves to index 2 (third fragment).
        if (msg.eventType == 0) {
            mCurrentFrag--;
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    TAB_FRAGMENT[mCurrentFrag]).commit();
        } else {
            mCurrentFrag++;
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    TAB_FRAGMENT[mCurrentFrag]).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppCst.REQ_RW_PERMISSION) {
            // The first two results must both be granted, so fewer than two results counts as
            // denied.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new BaseEvent("requestRWPer", true));
            } else {
                EventBus.getDefault().post(new BaseEvent("requestRWPer", false));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(self);
        App.getApp().removeActivity(self);
    }

    protected void setTranslucentStatus(){
        // The translucent status flag is set only below Lollipop; on Lollipop and later the window
        // is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
