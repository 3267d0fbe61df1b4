package com.nativex.monetization.communication.responses;

import java.util.List;

import com.nativex.common.Response;
import com.nativex.monetization.business.Balance;

/**
 * Reply to RedeemBalanceRequest: the receipt id and the balances the server redeemed.
 */
public class RedeemBalanceResponse extends Response {
	private Receipt receipt;

	private static class Receipt {
		String receiptId;
		List<Balance> balances;
	}

	@Override
	protected void parse(String body) {
		receipt = fromJson(body, Receipt.class);
	}

	/**
	 * @return the receipt id, or null when the body had none
	 */
	public String getReceiptId() {
		return receipt == null ? null : receipt.receiptId;
	}

	/**
	 * @return the redeemed balances, or null when the body had none
	 */
	public List<Balance> getBalances() {
		return receipt == null ? null : receipt.balances;
	}
}
