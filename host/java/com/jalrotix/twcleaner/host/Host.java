package com.jalrotix.twcleaner.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's host under Robolectric: starts activities as Android would (each started intent
 * becomes the new top, a finished top hands its result to the one below) and acts as the user.
 * It adds no behaviour of its own; StartHost reads its commands from standard input.
 */
public class Host {

  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();

  public Activity launch(Intent intent) {
    push(intent, -1);
    pump();
    return top();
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
      shadowOf(Looper.getMainLooper()).idle();
      boolean changed = false;
      Activity top = top();
      ShadowActivity.IntentForResult next = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
      if (next != null && next.intent.getComponent() != null) {
        push(next.intent, next.requestCode);
        changed = true;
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

  /** Lets the clock run for ms, in real time too, so that background work and the looper go on. */
  public void waitMs(long ms) {
    for (long done = 0; done < ms; done += 50) {
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      pump();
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
    for (View view : wm.getViews()) {
      if (view.isShown()) {
        roots.add(view);
      }
    }
    if (roots.isEmpty()) {
      roots.add(top.getWindow().getDecorView());
    }
    return roots;
  }

  public View find(String idName) {
    List<View> roots = roots();
    for (int i = roots.size() - 1; i >= 0; i--) {
      View found = find(roots.get(i), idName);
      if (found != null) {
        return found;
      }
    }
    throw new IllegalArgumentException("no visible view " + idName);
  }

  private View find(View view, String idName) {
    if (!view.isShown()) {
      return null;
    }
    if (idName.equals(idName(view)) || (view instanceof TextView && idName.equals(((TextView) view).getText().toString()))) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = find(group.getChildAt(i), idName);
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
      top().onBackPressed();
    }
    pump();
  }

  /** Answers the last permission request of the top activity as a user who allows it. */
  public void grant(String permission) {
    Activity top = top();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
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

  public String screen() {
    StringBuilder out = new StringBuilder();
    Activity top = top();
    out.append("activity ").append(top == null ? "none" : top.getClass().getName()).append('\n');
    for (View root : roots()) {
      print(root, 0, out);
    }
    out.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
    return out.toString();
  }

  private void print(View view, int depth, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    String id = idName(view);
    CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
    if (!id.isEmpty() || (text != null && text.length() > 0)) {
      out.append("  ".repeat(Math.min(depth, 12))).append(id.isEmpty() ? "-" : id).append(' ')
          .append(view.getClass().getSimpleName());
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
