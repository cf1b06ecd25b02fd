package com.jalrotix.twcleaner.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrotix.twcleaner.util.BtnClickUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's host under Robolectric: starts activities as Android would (each started intent
 * becomes the new top, a finished top hands its result to the one below) and acts as the user.
 * It adds no behaviour of its own; StartHost reads its commands from standard input.
 */
public class Host {

  static {
    // bindService creates the app's own declared service, binds it and destroys it after the last
    // unbind, as Android does (Robolectric otherwise hands back a null binder).
    System.setProperty("robolectric.bindRealServices", "true");
  }

  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  /** Intents for screens outside the program (the system's installer, settings…): recorded, not started. */
  public final List<Intent> outside = new ArrayList<>();

  public Activity launch(Intent intent) {
    // The phone has Bluetooth LE.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    freshStatics();
    push(intent, -1);
    pump();
    return top();
  }

  /**
   * A launch is a new start of the program, so its statics start afresh as in a new process (the
   * JVM keeps the app's classes between tests, while the clock starts again): the click guard's
   * last click, and the default event bus, which still holds the screens of an earlier start.
   */
  private void freshStatics() {
    try {
      Field last = BtnClickUtil.class.getDeclaredField("lastClickTime");
      last.setAccessible(true);
      last.setLong(null, 0);
      Field bus = EventBus.class.getDeclaredField("defaultInstance");
      bus.setAccessible(true);
      bus.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Ends the program as when its process goes: each screen is finished in turn. */
  public void end() {
    while (top() != null) {
      top().finish();
      pump();
    }
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  @SuppressWarnings("unchecked")
  private void push(Intent intent, int requestCode) {
    try {
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      if (!stack.isEmpty()) {
        stack.get(stack.size() - 1).pause().stop();
      }
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
      stack.add(controller);
      requestCodes.add(requestCode);
      controller.setup();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Runs the main looper until nothing is due, then starts and finishes activities as asked. */
  public void pump() {
    for (int round = 0; round < 20; round++) {
      runDue();
      boolean changed = false;
      Activity top = top();
      // With no screen left, a start from the application (App.startLoginAct) opens the next one.
      Intent fromApp = top == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : null;
      ShadowActivity.IntentForResult next = top == null
          ? (fromApp == null ? null : new ShadowActivity.IntentForResult(fromApp, -1))
          : shadowOf(top).getNextStartedActivityForResult();
      if (next != null && next.intent.getComponent() != null) {
        push(next.intent, next.requestCode);
        changed = true;
      } else if (next != null) {
        outside.add(next.intent);
      }
      for (int i = stack.size() - 1; i >= 0; i--) {
        Activity activity = stack.get(i).get();
        if (activity.isFinishing() || activity.isDestroyed()) {
          boolean wasTop = i == stack.size() - 1;
          ActivityController<? extends Activity> controller = stack.remove(i);
          int requestCode = requestCodes.remove(i);
          if (!activity.isDestroyed()) {
            if (wasTop) {
              controller.pause().stop();
            }
            controller.destroy();
          }
          if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
              Intent request = new Intent().setComponent(activity.getComponentName());
              shadowOf(below.get()).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            below.restart().resume();
          }
          changed = true;
        }
      }
      if (!changed) {
        return;
      }
    }
  }

  /**
   * A finger goes down on the middle of the view, moves by (dx, dy) pixels in 8 steps over 400 ms, rests and lifts.
   * The events go to the view's window, so the view and its parents see them as on a phone.
   */
  public void drag(String idOrText, float dx, float dy) {
    View view = find(idOrText);
    View window = view.getRootView();
    int[] at = new int[2];
    view.getLocationInWindow(at);
    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
    long down = SystemClock.uptimeMillis();
    window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 8; i++) {
      waitMs(50);
      window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 8, y + dy * i / 8, 0));
    }
    // The finger rests before it lifts, so a list or picker settles where it was dragged to rather than flings.
    waitMs(300);
    window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
    window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    waitMs(500);
  }

  /** Lets the clock run for ms, in real time too, so that background work and the looper go on. */
  public void waitMs(long ms) {
    for (long done = 0; done < ms; done += 50) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      ShadowSystemClock.advanceBy(Duration.ofMillis(50));
      pump();
    }
  }

  /**
   * Runs the main looper's tasks that are due, at most 500: a task that posts itself again until the clock moves (a
   * scroller's next frame, as the pull-to-refresh header's) would otherwise hold the clock still for ever.
   */
  private static void runDue() {
    ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 500 && !looper.isIdle(); i++) {
      looper.runOneTask();
    }
  }

  /** The windows on screen, the activity's first and the top one (dialog, popup) last. */
  public List<View> roots() {
    List<View> roots = new ArrayList<>();
    Activity top = top();
    if (top == null) {
      return roots;
    }
    ShadowWindowManagerImpl wm = Shadow.extract(top.getSystemService(Context.WINDOW_SERVICE));
    List<View> below = new ArrayList<>();
    for (ActivityController<? extends Activity> controller : stack) {
      if (controller.get() != top) {
        below.add(controller.get().getWindow().getDecorView());
      }
    }
    for (View view : wm.getViews()) {
      if (view.isShown() && !below.contains(view)) {
        roots.add(view);
      }
    }
    if (roots.isEmpty()) {
      roots.add(top.getWindow().getDecorView());
    }
    return roots;
  }

  /** The view with that id or text, one on screen first (a list row's swiped-open menu, not a closed one's). */
  public View find(String idName) {
    List<View> roots = roots();
    for (boolean onScreen : new boolean[] {true, false}) {
      for (int i = roots.size() - 1; i >= 0; i--) {
        View found = find(roots.get(i), idName, onScreen);
        if (found != null) {
          return found;
        }
      }
    }
    throw new IllegalArgumentException("no visible view " + idName);
  }

  private View find(View view, String idName, boolean onScreen) {
    if (!view.isShown()) {
      return null;
    }
    if ((idName.equals(idName(view)) || (view instanceof TextView && idName.equals(((TextView) view).getText().toString())))
        && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), idName, onScreen);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  static String idName(View view) {
    if (view.getId() == View.NO_ID) {
      return "";
    }
    try {
      return view.getResources().getResourceEntryName(view.getId());
    } catch (RuntimeException e) {
      return "";
    }
  }

  public void type(String idName, String text) {
    ((TextView) find(idName)).setText(text);
    pump();
  }

  /** Clicks the view with that id or text; a row of a list is clicked as the list's item. */
  public void click(String idOrText) {
    View view = find(idOrText);
    for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v instanceof com.suke.widget.SwitchButton) {
        // It ignores click listeners and toggles on a touch down and up (then animates: wait ~300 ms).
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        break;
      }
      if (v.getParent() instanceof ExpandableListView) {
        ExpandableListView list = (ExpandableListView) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        break;
      }
      if (v.getParent() instanceof AdapterView && !v.isClickable()) {
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        break;
      }
      if (v.isClickable() || v.hasOnClickListeners()) {
        v.performClick();
        break;
      }
    }
    pump();
  }

  public void back() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      dialog.onBackPressed();
    } else {
      Activity top = top();
      top.onBackPressed();
      // Robolectric's Activity.onBackPressed marks the activity finished without calling its
      // finish(); Android calls finish() (the app's override too) above the task's root.
      if (top.isFinishing() && stack.size() > 1) {
        shadowOf(top).resetIsFinishing();
        top.finish();
      }
    }
    pump();
  }

  /** Answers the last permission request of the top activity once, as a user who allows these permissions. */
  public void grant(String... permissions) {
    Activity top = top();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
    if (request != null) {
      int[] results = new int[request.requestedPermissions.length];
      for (int i = 0; i < results.length; i++) {
        results[i] = top.checkSelfPermission(request.requestedPermissions[i]) == PackageManager.PERMISSION_GRANTED
            ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
      }
      top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
    pump();
  }

  /** Switches the phone's Bluetooth radio on or off. */
  public void bluetooth(boolean on) {
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    pump();
  }

  /**
   * A Bluetooth LE device with that address and name advertises: each scan running now (each
   * LeScanCallback the app registered) gets it as a scan result.
   */
  public void ble(String address, String name) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    List<BluetoothAdapter.LeScanCallback> scans = new ArrayList<>(shadowOf(adapter).getLeScanCallbacks());
    if (scans.isEmpty()) {
      throw new IllegalStateException("no Bluetooth scan running");
    }
    for (BluetoothAdapter.LeScanCallback scan : scans) {
      scan.onLeScan(device, -60, new byte[0]);
    }
    pump();
  }

  public String screen() {
    StringBuilder out = new StringBuilder();
    Activity top = top();
    out.append("activity ").append(top == null ? "none" : top.getClass().getName()).append('\n');
    for (View root : roots()) {
      print(root, 0, out);
    }
    out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    if (!outside.isEmpty()) {
      out.append("outside ").append(outside.get(outside.size() - 1).toUri(0)).append('\n');
    }
    return out.toString();
  }

  private void print(View view, int depth, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    String id = idName(view);
    // A view that draws its own text (a time picker's value) says it in its content description.
    CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
    if (!id.isEmpty() || (text != null && text.length() > 0)) {
      out.append("  ".repeat(Math.min(depth, 12))).append(id.isEmpty() ? "-" : id).append(' ')
          .append(view.getClass().getSimpleName());
      if (view instanceof Checkable) {
        out.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
      } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
        // The picture's name: a switch drawn as an image (a timing row's btn_on / btn_off) shows its state so.
        int picture = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        out.append(picture > 0 ? " <" + view.getResources().getResourceEntryName(picture) + ">" : "");
      }
      if (text != null) {
        out.append(" \"").append(text).append('"');
      }
      out.append('\n');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        print(group.getChildAt(i), depth + 1, out);
      }
    }
  }

  /** Saves a picture of the top activity with its dialogs and popups drawn over it. */
  public void shot(String file) throws Exception {
    View decor = top().getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (View root : roots()) {
      int[] at = new int[2];
      root.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      root.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream stream = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    }
  }
}
