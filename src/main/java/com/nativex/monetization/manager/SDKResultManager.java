/*
 * Reports SDK results to MonetizationSharedDataManager.fireOnSDKResult, either at once or after a
 * delay. Delayed variants post a Handler message whose what is the request identifier, arg1 the
 * result ordinal, arg2 a flag asking for the open-screen check, and obj the SDKResult. When it
 * fires, the handler removes every other queued message for that identifier. It then discards the
 * event if the flag is set and any screen flag is true, and otherwise calls the matching immediate
 * method. The six static screen flags are written by their setters and read by isSDKActivityOpen.
 * Each method catches and logs exceptions instead of throwing.
 */
package com.nativex.monetization.manager;

import android.os.Handler;
import android.os.Message;

import com.nativex.common.Log;
import com.nativex.monetization.enums.SDKResult;

public class SDKResultManager {
    /**
     * 5 * 1000 = 5000 ms, the millisecond unit the delayed methods pass to sendMessageDelayed.
     */
    public static final long REQUESTS_DELAY = 5 * 1000;
    /**
     * 1 * 1000 = 1000 ms, the delay actionCompleteStandardDelay uses.
     */
    public static final long STANDARD_DELAY = 1 * 1000;

    private static boolean nativeOfferWallOpen = false;
    private static boolean offerDescriptionOpen = false;
    private static boolean historyOpen = false;
    private static boolean interstitialOpen = false;
    private static boolean webOfferWallOpen = false;
    private static boolean complexVideoOpen = false;

    /**
     * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
     * that first initializes this class.
     */
    private static final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                // A fired message cancels every other pending result for the same identifier, even
                // when this event is then dropped by the screen check.
                removeMessages(msg.what);
                // arg2 is 1 only when the caller passed checkSDKActivityOpen true; the event is
                // dropped, not retried, while any SDK screen is open.
                if(msg.arg2 > 0 && SDKResultManager.isSDKActivityOpen()) {
                    return;
                }

                SDKResult result = (SDKResult) msg.obj;
                // Only these three result types are dispatched; any other SDKResult in obj fires
                // nothing.
                switch(result) {
                    case ACTION_COMPLETE: SDKResultManager.actionComplete(msg.what); break;
                    case LEAVING_APPLICATION: SDKResultManager.userLeavesApp(msg.what); break;
                    case ACTION_FAILED: SDKResultManager.actionFailed(msg.what); break;
                }
            }
            catch(Exception e) {
                // arg1 carries the result ordinal just for this log message, resolved through
                // SDKResult.valueOf.
                Log.e("SDKResultManager handler: Failed to handle delayed event " + SDKResult.valueOf(msg.arg1) + " for " + SDKResult.getActionName(msg.what) + " action.");
            }
        }
    };

    /**
     * A null identifier is ignored silently, as in the other reporting methods.
     */
    public static void actionComplete(Integer requestIdentifier) {
        if(requestIdentifier == null) {
            return;
        }

        try {
            MonetizationSharedDataManager.fireOnSDKResult(SDKResult.ACTION_COMPLETE, requestIdentifier);
        }
        catch(Exception e) {
            Log.e("SDKResultManager: Execution of USER_DONE_WITH_SDK event failed. Action type " + requestIdentifier, e);
        }
    }

    public static void actionComplete(Integer requestIdentifier, long delay, boolean checkSDKActivityOpen) {
        if (requestIdentifier == null) {
            return;
        }

        try {
            // Arguments are what = identifier, arg1 = result ordinal, arg2 = screen-check flag as
            // 1 or 0, obj = result.
            Message msg = handler.obtainMessage(requestIdentifier,
                    SDKResult.ACTION_COMPLETE.ordinal(),
                    checkSDKActivityOpen ? 1 : 0,
                    SDKResult.ACTION_COMPLETE);

            handler.sendMessageDelayed(msg, delay);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Execution of USER_DONE_WITH_SDK event failed. Action type " + requestIdentifier, e);
        }
    }

    /**
     * Example: actionCompleteStandardDelay(id, true) posts ACTION_COMPLETE for id with a 1000 ms
     * delay, and it fires only if no SDK screen is open at that moment.
     */
    public static void actionCompleteStandardDelay(Integer requestIdentifier, boolean checkSDKActivityOpen) {
        if (requestIdentifier == null) {
            return;
        }

        try {
            actionComplete(requestIdentifier, STANDARD_DELAY, checkSDKActivityOpen);
        } catch(Exception e) {
            Log.e("SDKResultManager: Execution of USER_DONE_WITH_SDK event failed. Action type " + requestIdentifier, e);
        }
    }

    public static void userLeavesApp(Integer requestIdentifier) {
        if (requestIdentifier == null) {
            return;
        }

        try {
            MonetizationSharedDataManager.fireOnSDKResult(SDKResult.LEAVING_APPLICATION, requestIdentifier);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Execution of USER_LEAVES_APP event failed. Action type " + requestIdentifier, e);
        }
    }

    public static void userLeavesApp(Integer requestIdentifier, long delay, boolean checkSDKActivityOpen) {
        if (requestIdentifier == null) {
            return;
        }

        try {
            Message msg = handler.obtainMessage(requestIdentifier,
                    SDKResult.LEAVING_APPLICATION.ordinal(),
                    checkSDKActivityOpen ? 1 : 0,
                    SDKResult.LEAVING_APPLICATION);

            handler.sendMessageDelayed(msg, delay);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Execution of USER_LEAVES_APP event failed. Action type " + requestIdentifier, e);
        }
    }

    public static void actionFailed(Integer requestIdentifier) {
        if(requestIdentifier == null) {
            return;
        }

        try {
            MonetizationSharedDataManager.fireOnSDKResult(SDKResult.ACTION_FAILED, requestIdentifier);
        }
        catch (Exception e){
            Log.e("SDKResultManager: Execution of ACTION_FAILED event failed. Action type " + requestIdentifier, e);
        }
    }

    public static void actionFailed(Integer requestIdentifier, long delay, boolean checkSDKActivityOpen) {
        if (requestIdentifier == null) {
            return;
        }

        try {
            Message msg = handler.obtainMessage(requestIdentifier,
                    SDKResult.ACTION_FAILED.ordinal(),
                    checkSDKActivityOpen ? 1 : 0,
                    SDKResult.ACTION_FAILED);

            handler.sendMessageDelayed(msg, delay);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Execution of ACTION_FAILED event failed. Action type " + requestIdentifier, e);
        }
    }

    /**
     * Immediate path for any SDKResult, including those without a delayed variant.
     */
    public static void sendResult(SDKResult result, Integer requestIdentifier) {
        if(requestIdentifier == null) {
            return;
        }

        try {
            MonetizationSharedDataManager.fireOnSDKResult(result, requestIdentifier);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Execution of " + result.toString() + " failed. Action type " + requestIdentifier, e);
        }
    }

    /**
     * Removes every pending delayed result for the identifier whatever its type; results already
     * fired are unaffected.
     */
    public static void cancelCallback(Integer requestIdentifier) {
        try {
            handler.removeMessages(requestIdentifier);
        }
        catch (Exception e) {
            Log.e("SDKResultManager: Failed to cancel action type " + requestIdentifier, e);
        }
    }

    /**
     * True as soon as any one of the six screen flags is set.
     */
    private static boolean isSDKActivityOpen() {
        if(nativeOfferWallOpen) {
            return true;
        }
        if(historyOpen) {
            return true;
        }
        if(offerDescriptionOpen) {
            return true;
        }
        if(interstitialOpen) {
            return true;
        }
        if(complexVideoOpen) {
            return true;
        }
        if(webOfferWallOpen) {
            return true;
        }
        return false;
    }

    public static void setNativeOfferwallOpen(boolean open) {
        nativeOfferWallOpen = open;
    }

    public static void setWebOfferwallOpen(boolean open) {
        webOfferWallOpen = open;
    }

    public static void setOfferDescriptionOpen(boolean open) {
        offerDescriptionOpen = open;
    }

    public static void setHistoryOpen(boolean open) {
        historyOpen = open;
    }

    public static void setInterstitialOpen(boolean open) {
        interstitialOpen = open;
    }

    public static void setComplexVideoOpen(boolean open) {
        complexVideoOpen = open;
    }
}
