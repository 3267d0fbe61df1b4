/*
 * Builds the POST that redeems device balances. setBalance stores the
 * GetDeviceBalanceResponseData, generateRequest turns it into the body through
 * MonetizationJsonRequestManager, and a RedeemBalanceResponse reads the receipt. shouldExecute
 * stays false until a non-null balance is set and a session exists, so setBalance has to come
 * before sending.
 */
package com.nativex.monetization.communication.requests;

import com.nativex.common.Request;
import com.nativex.common.Response;
import com.nativex.common.ServerConfig;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;
import com.nativex.monetization.communication.responses.RedeemBalanceResponse;
import com.nativex.monetization.manager.MonetizationJsonRequestManager;
import com.nativex.monetization.manager.SessionManager;

/**
 * Redeems the given balances of the device. It runs when a session exists and a balance was set.
 */
public class RedeemBalanceRequest extends Request {
	/**
	 * Null until setBalance is called; while null, shouldExecute returns false.
	 */
	private GetDeviceBalanceResponseData balance;

	public RedeemBalanceRequest() {
		this.setRequestType("RedeemBalance");
		this.setHttpAction(HTTP_ACTION.POST);
		this.setUrl(ServerConfig
				.applyConfiguration("PublicServices/AfppApiRestV1.svc/Device/Balance/Redeem"));
	}

	@Override
	public Response generateResponse() {
		return new RedeemBalanceResponse();
	}

	@Override
	public void generateRequest() {
		this.setRequest(MonetizationJsonRequestManager.getRedeemBalanceRequest(balance));
	}

	@Override
	public boolean shouldExecute() {
		return SessionManager.hasSession() && balance != null;
	}

	public void setBalance(GetDeviceBalanceResponseData balance) {
		this.balance = balance;
	}
}
