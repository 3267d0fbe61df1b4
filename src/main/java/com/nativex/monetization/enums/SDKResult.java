/*
 * Lists the three outcomes an SDK action can report and, as plain int constants beside them, the
 * codes for each kind of action. getActionName turns an action code into a display label, while
 * valueOf(int) turns a result's ordinal back into its constant; the two number spaces are
 * unrelated.
 */
package com.nativex.monetization.enums;

/**
 * @exclude
 */
public enum SDKResult {
	
    // start the actual process of dismissing the action, ie; a prompt, banner, etc.
    ACTION_COMPLETE,
               
    // start the process of leaving the app for an internet link
    LEAVING_APPLICATION,
    
    // start the process of a failure in the SDK
    ACTION_FAILED;
    	
	
	/**
	 * These codes are not enum constants and do not match the ordinals of the results above;
	 * TYPE_INVALID has no case in getActionName and so falls to its default label.
	 */
	public static final int     TYPE_INVALID                   = 0;
	public static final int     TYPE_NATIVE_OFFERWALL          = 1;	
	public static final int     TYPE_WEB_OFFERWALL             = 2;
	public static final int     TYPE_FEATURED_ALERT            = 3;
	public static final int     TYPE_FEATURED_BANNER           = 4;
	public static final int     TYPE_NON_REWARD_WEB_OFFERWALL  = 5;
	public static final int     TYPE_INTERSTITIAL              = 6;	
	public static final int     TYPE_NON_REWARD_BANNER         = 7;
	public static final int     TYPE_NON_REWARD_FEATURED_ALERT = 8;		
	public static final int 	TYPE_CURRENCY_DIALOG = 9; 
    public static final int 	TYPE_RATE_APP = 10;
    public static final int 	TYPE_UPGRADE_APP = 11;
    
    public static final int 	TYPE_FEATURED_INTERSTITIAL = 12;
	
	public static String getActionName(Integer action) {
		String actionName;
		
        // The switch unboxes action, so callers must pass a non-null value; for example 6 yields
        // "Non-Reward Interstitial".
        switch (action) {
            case SDKResult.TYPE_NATIVE_OFFERWALL:
                actionName = "Native offerwall";
                break;
                
            case SDKResult.TYPE_WEB_OFFERWALL:
                actionName = "Web Offerwall";
                break;

            case SDKResult.TYPE_FEATURED_ALERT:
                actionName = "Featured Alert";
                break;

            case SDKResult.TYPE_FEATURED_BANNER:
                actionName = "Banner";
                break;

            case SDKResult.TYPE_NON_REWARD_WEB_OFFERWALL:
                actionName = "Non-Reward Web Offerwall";
                break;
                
            case SDKResult.TYPE_INTERSTITIAL:
                actionName = "Non-Reward Interstitial";
                break;
                
            case SDKResult.TYPE_NON_REWARD_BANNER:
                actionName = "Non-Reward Banner";
                break;
                
            case SDKResult.TYPE_NON_REWARD_FEATURED_ALERT:
                actionName = "Non-Reward Featured Alert";
                break;
            case SDKResult.TYPE_CURRENCY_DIALOG:
                actionName = "Currency Redemption";
                break;    
            case SDKResult.TYPE_RATE_APP:
                actionName = "Rate app";
            break; 
            case SDKResult.TYPE_UPGRADE_APP:
                actionName = "Upgrade app";
            break;
            
            case SDKResult.TYPE_FEATURED_INTERSTITIAL:
            	actionName = "Featured Interstitial";
            	break;
            	
            // Any code outside 1 to 12, including TYPE_INVALID, ends here.
            default:
                actionName = "Invalid action";
        }
        
        return actionName;
	}
	
    /**
     * Overloads the enum's built-in valueOf(String) by taking an int; for example 1 returns
     * LEAVING_APPLICATION because it is the second declared constant, so reordering the constants
     * changes every mapping.
     */
    public static SDKResult valueOf(int actionResult) {
        for(int i=0;i<SDKResult.values().length;i++) {
            if( SDKResult.values()[i].ordinal() == actionResult) {
                return SDKResult.values()[i];
            }
        }
        // Any number outside 0 to 2 returns null rather than throwing.
        return null;
    }
}
