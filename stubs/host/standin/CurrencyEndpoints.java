package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;
import com.nativex.monetization.business.Balance;
import com.nativex.monetization.business.GetDeviceBalanceResponseData;

/**
 * The stand-in's balance endpoints, on the balances OfferEndpoints keeps per device: Balance/Get
 * answers them, Balance/Redeem takes the ones it names and answers a receipt id.
 */
public class CurrencyEndpoints {
	private static final AtomicLong nextReceipt = new AtomicLong(1);
	private static final Gson gson = new Gson();

	public static void register(AdServer server) {
		server.on(OfferEndpoints.BASE + "Device/Balance/Get", CurrencyEndpoints::get);
		server.on(OfferEndpoints.BASE + "Device/Balance/Redeem", CurrencyEndpoints::redeem);
	}

	/** Body {sessionId}; answers {balances: [{id, displayName, amount}], balanceDateTime, ...}. */
	static Object get(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		ex.log("sessionId=" + ex.get("sessionId"));
		if (session == null) {
			return ex.error(400, "unknown session");
		}
		GetDeviceBalanceResponseData answer = new GetDeviceBalanceResponseData();
		answer.setBalances(balances(OfferEndpoints.balancesOf(session.deviceId)));
		answer.setBalanceDateTime("/Date(" + System.currentTimeMillis() + ")/");
		answer.setMessages(new ArrayList<>());
		answer.setViolations(new ArrayList<>());
		ex.log("-> " + OfferEndpoints.balancesOf(session.deviceId));
		return answer;
	}

	/**
	 * Body {sessionId, balances, balanceDateTime}; takes each requested balance, at most what the
	 * device holds, and answers {receiptId, balances} with the amounts it took.
	 */
	static Object redeem(AdServer.Exchange ex) {
		AdServer.Session session = ex.session();
		ex.log("sessionId=" + ex.get("sessionId") + " balances=" + ex.get("balances"));
		if (session == null) {
			return ex.error(400, "unknown session");
		}
		Map<String, Long> taken = new LinkedHashMap<>();
		Balance[] wanted = ex.body != null && ex.body.has("balances") ? gson.fromJson(ex.body.get("balances"), Balance[].class) : new Balance[0];
		for (Balance balance : wanted) {
			long amount = OfferEndpoints.take(session.deviceId, balance.getId(), Long.parseLong(balance.getAmount()));
			if (amount > 0) {
				taken.merge(balance.getId(), amount, Long::sum);
			}
		}
		Receipt answer = new Receipt("R" + nextReceipt.getAndIncrement(), balances(taken));
		ex.log("-> receiptId=" + answer.receiptId + " " + taken);
		return answer;
	}

	static class Receipt {
		final String receiptId;
		final List<Balance> balances;

		Receipt(String receiptId, List<Balance> balances) {
			this.receiptId = receiptId;
			this.balances = balances;
		}
	}

	private static List<Balance> balances(Map<String, Long> amounts) {
		List<Balance> list = new ArrayList<>();
		for (Map.Entry<String, Long> amount : amounts.entrySet()) {
			Balance balance = new Balance();
			balance.setId(amount.getKey());
			balance.setDisplayName(OfferEndpoints.CURRENCY_ID.equals(amount.getKey()) ? OfferEndpoints.CURRENCY_NAME : amount.getKey());
			balance.setAmount(String.valueOf(amount.getValue()));
			list.add(balance);
		}
		return list;
	}
}
