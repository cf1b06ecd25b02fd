// Stand-in for the EasyLink SDK's callback (the real SDK is not available to the build): only the members the app calls.
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {

    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
