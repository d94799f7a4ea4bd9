/*
 * Carries the four row lists that applyMode builds, for dealer, hard, soft and pairs, from the
 * build methods to the adapters.
 */
package com.calrovik.basicstrategy.screens.settings;

import java.util.ArrayList;

class StrategyLists {
    private ArrayList<SettingsItem> dealerItems;
    private ArrayList<SettingsItem> hardItems;
    private ArrayList<SettingsItem> softItems;
    private ArrayList<SettingsItem> pairItems;

    /**
     * Each list starts empty, so a getter returns an empty list, not null, when its setter was
     * never called.
     */
    public StrategyLists() {
        this.dealerItems = new ArrayList<SettingsItem>();
        this.hardItems = new ArrayList<SettingsItem>();
        this.softItems = new ArrayList<SettingsItem>();
        this.pairItems = new ArrayList<SettingsItem>();
    }

    public ArrayList<SettingsItem> getDealerItems() {
        return dealerItems;
    }

    /**
     * Each setter stores the list reference itself, so the adapter later receives and keeps this
     * same ArrayList.
     */
    public void setDealerItems(ArrayList<SettingsItem> dealerItems) {
        this.dealerItems = dealerItems;
    }

    public ArrayList<SettingsItem> getHardItems() {
        return hardItems;
    }

    public void setHardItems(ArrayList<SettingsItem> hardItems) {
        this.hardItems = hardItems;
    }

    public ArrayList<SettingsItem> getPairItems() {
        return pairItems;
    }

    public void setPairItems(ArrayList<SettingsItem> pairItems) {
        this.pairItems = pairItems;
    }

    public ArrayList<SettingsItem> getSoftItems() {
        return softItems;
    }

    public void setSoftItems(ArrayList<SettingsItem> softItems) {
        this.softItems = softItems;
    }
}
