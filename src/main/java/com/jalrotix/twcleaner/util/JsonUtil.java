/*
 * Reads fields out of received JSON message text, catching JSONException and falling back to
 * defaults. topicResult returns the "topic" string, or an empty string when it is absent.
 * mCleanerResult fills a new CleanerM with deviceNo, factoryId and productId wherever those keys
 * are present.
 */
package com.jalrotix.twcleaner.util;

import com.jalrotix.twcleaner.bean.CleanerM;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String DEVICE_ID = "deviceNo";
    private static final String FACTORY_ID = "factoryId";
    private static final String PRODUCT_ID = "productId";


	private static final String TOPIC = "topic";
	/** 从接受消息的json数据中获取 主题*/
	public static String topicResult(String jsonData){
		JSONObject object = null;
		String topic = "";
		try {
			object = new JSONObject(jsonData);
			if (object == null) {
                return topic;
            }
			// A missing key or a JSON null leaves the empty string. Unparsable input goes to the
			// catch and returns the empty string as well.
			if (object.has(TOPIC) && !object.isNull(TOPIC)) {
                topic = object.getString(TOPIC);
            }
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return topic;
	}

    /** 从接受消息的json数据中获取 设备信息*/
    public static CleanerM mCleanerResult(String jsonData){
        JSONObject object;
        // Created before parsing so the caller never receives null. Bad JSON returns this object
        // with no setter called, and each absent or null key leaves its field untouched.
        CleanerM cleanerM = new CleanerM();
        try {
            object = new JSONObject(jsonData);
            if (object == null) {
                return cleanerM;
            }
            if (object.has(DEVICE_ID) && !object.isNull(DEVICE_ID)) {
                cleanerM.setDeviceId(object.getString(DEVICE_ID));
            }
            if(object.has(FACTORY_ID) && !object.isNull(FACTORY_ID)){
                cleanerM.setFactoryId(object.getString(FACTORY_ID));
            }
            if(object.has(PRODUCT_ID) && !object.isNull(PRODUCT_ID)){
                cleanerM.setProductId(object.getString(PRODUCT_ID));
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return cleanerM;
    }
}
