/*
 * Holds the shared currency list and a selected index, stored in ManagementService. setCurrencies
 * and release leave the index unchanged and nothing checks it against the list size, so index
 * lookups throw when it is out of range. Default lookups return the first currency flagged
 * default, else position 0.
 */
package com.nativex.monetization.manager;

import com.nativex.monetization.business.VirtualCurrency;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class that stores currency data
 */
public class SelectedCurrencyManager {
    /**
     * Holds the caller's list from setCurrencies, so release clears that list too.
     */
    private List<VirtualCurrency> currencies;
    private int selectedIndex = 0;

    private SelectedCurrencyManager() {
        currencies = new ArrayList<VirtualCurrency>();
    }

    public static synchronized SelectedCurrencyManager getInstance() {
        SelectedCurrencyManager instance = ManagementService.getInstance().getSelectedCurrencyManager();
        if (instance == null) {
            instance = new SelectedCurrencyManager();
            ManagementService.getInstance().setSelectedCurrencyManager(instance);
        }
        return instance;
    }

    public void setCurrencies(List<VirtualCurrency> currencies) {
        this.currencies = currencies;
    }

    public List<VirtualCurrency> getCurrencies() {
        // Returns a copy, so edits to the result leave the stored list unchanged.
        return new ArrayList<VirtualCurrency>(currencies);
    }

    public int getSelectedCurrencyIndex() {
        return selectedIndex;
    }

    public VirtualCurrency getSelectedCurrency() {
        return currencies.get(selectedIndex);
    }

    public VirtualCurrency getDefaultCurrency() {
        for(VirtualCurrency currency : currencies) {
            if(currency.getIsDefault()) {
                return currency;
            }
        }
        // With no default flagged the first currency is returned; an empty list makes get(0)
        // throw.
        return currencies.get(0);
    }

    /*
     *  Returns default currency index
     */
    public int getDefaultCurrencyIndex() {
        for(int i=0;  i < currencies.size(); i++) {
            if(currencies.get(i).getIsDefault()) {
                return i;
            }
        }
        // Returns 0 when none is flagged, even for an empty list.
        return 0;
    }

    public void setSelectedCurrencyIndex(int index) {
        selectedIndex = index;
    }

    public VirtualCurrency getCurrencyAt(int index) {
        return currencies.get(index);
    }

    /**
     * Releases all stored items in lists
     */
    public void release() {
            currencies.clear();
    }

}
