package com.nativex.monetization.manager;

/**
 * Holds the one instance of each of the SDK's item managers. The managers create themselves (their
 * constructors are private) and register here.
 */
public class ManagementService {
	private static ManagementService instance = null;

	private SelectedCurrencyManager selectedCurrencyManager;
	private OfferManager offerManager;
	private HistoryManager historyManager;

	private ManagementService() {
	}

	public static synchronized ManagementService getInstance() {
		if (instance == null) {
			instance = new ManagementService();
		}
		return instance;
	}

	public SelectedCurrencyManager getSelectedCurrencyManager() {
		return selectedCurrencyManager;
	}

	public void setSelectedCurrencyManager(SelectedCurrencyManager selectedCurrencyManager) {
		this.selectedCurrencyManager = selectedCurrencyManager;
	}

	public OfferManager getOfferManager() {
		return offerManager;
	}

	public void setOfferManager(OfferManager offerManager) {
		this.offerManager = offerManager;
	}

	public HistoryManager getHistoryManager() {
		return historyManager;
	}

	public void setHistoryManager(HistoryManager historyManager) {
		this.historyManager = historyManager;
	}
}
