package com.nativex.monetization.communication.responses;

import com.nativex.common.Response;

/**
 * Reply to ActionTakenRequest. Only its status matters.
 */
public class ActionTakenResponse extends Response {
}
