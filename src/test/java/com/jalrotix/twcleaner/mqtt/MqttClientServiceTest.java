/*
 * Drives MqttClientService through publish, connect, subscribe, unsubscribe, a dropped connection
 * and destroy, and checks that each step produces its ACTION_MQTT_ broadcast. A receiver on the
 * application collects every broadcast into got, and await takes them out one at a time in the
 * expected order.
 */
package com.jalrotix.twcleaner.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalrotix.twcleaner.CloudTest;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

/** The MQTT service on the real broker: each outcome reaches the screens as its broadcast. */
public class MqttClientServiceTest extends CloudTest {

  private final List<Intent> got = new ArrayList<>();

  /**
   * Removes the matched intent, so waiting twice for the same action needs two broadcasts, as with
   * the repeated CONNECT_SUCCESS. It gives up after 100 polls of 50 ms.
   */
  private Intent await(String action) {
    for (int t = 0; t < 5000; t += 50) {
      for (Intent intent : got) {
        if (action.equals(intent.getAction())) {
          got.remove(intent);
          return intent;
        }
      }
      host.waitMs(50);
    }
    fail("no " + action + ", only " + got);
    return null;
  }

  @Test
  public void eachOutcomeIsBroadcast() throws Exception {
    IntentFilter filter = new IntentFilter();
    for (String action : new String[] {"CONNECT_SUCCESS", "CONNECT_FAILURE", "CONNECTION_LOST", "SUBSCRIBE_SUCCESS",
        "SUBSCRIBE_FAILURE", "UNSUBSCRIBE_SUCCESS", "UNSUBSCRIBE_FAILURE", "PUBLISH_SUCCESS", "PUBLISH_FAILURE",
        "DISCONNECT_SUCCESS", "DISCONNECT_FAILURE", "DATA_RECEIVED"}) {
      filter.addAction("ACTION_MQTT_" + action);
    }
    RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        got.add(intent);
      }
    }, filter);
    ServiceController<MqttClientService> controller = Robolectric.buildService(MqttClientService.class).create();
    MqttClientService service = controller.get();
    String topic = "purifier/server/app/sendPm/TWA80001";
    byte[] payload = ("{\"topic\":\"" + topic + "\",\"deviceNo\":\"TWA80001\"}").getBytes(StandardCharsets.UTF_8);

    service.publish(topic, payload, 2, false); // not connected yet
    await("ACTION_MQTT_PUBLISH_FAILURE");
    service.connect();
    await("ACTION_MQTT_CONNECT_SUCCESS");
    service.connect(); // already connected: told at once
    await("ACTION_MQTT_CONNECT_SUCCESS");
    service.subscribe(new String[] {topic, "purifier/server/app/dvcOfflineReply/TWA80001"}, new int[] {2, 2});
    await("ACTION_MQTT_SUBSCRIBE_SUCCESS");
    service.publish(topic, payload, 2, false);
    await("ACTION_MQTT_PUBLISH_SUCCESS");
    // Publishing on a topic the service is subscribed to brings the same payload back, as the
    // DATA_RECEIVED extra.
    assertArrayEquals(payload, await("ACTION_MQTT_DATA_RECEIVED").getByteArrayExtra("ACTION_MQTT_EXTRA_DATA"));
    service.unsubscribe(topic);
    await("ACTION_MQTT_UNSUBSCRIBE_SUCCESS");

    // Another session under the service's client id: the broker drops the service's connection.
    Field field = MqttClientService.class.getDeclaredField("client");
    // Reflection reads the client id of the service's private client field.
    field.setAccessible(true);
    MqttClient other = new MqttClient("tcp://127.0.0.1:1883", ((MqttAsyncClient) field.get(service)).getClientId(), null);
    other.connect();
    await("ACTION_MQTT_CONNECTION_LOST");
    // Ends the second session and releases it before the service connects again.
    other.disconnect();
    other.close();
    service.connect(); // what the screens do on a lost connection
    await("ACTION_MQTT_CONNECT_SUCCESS");
    // Destroying the service disconnects it, which is reported as DISCONNECT_SUCCESS.
    controller.destroy();
    await("ACTION_MQTT_DISCONNECT_SUCCESS");
  }
}
