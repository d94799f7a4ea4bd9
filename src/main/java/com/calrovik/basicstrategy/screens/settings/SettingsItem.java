/*
 * Holds one spinner row: the label shown, the total it stands for, its checked state and its hand
 * type; header rows set only label and checked, so their value stays 0 and their handType null.
 */
package com.calrovik.basicstrategy.screens.settings;

import app.blackjack.HandType;

class SettingsItem {
    private String label;
    /**
     * The total this row stands for, which ItemCheckListener pairs with handType to build the
     * preference key.
     */
    private int value;
    private boolean checked;
    private HandType handType;

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setHandType(HandType handType) {
        this.handType = handType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public HandType getHandType() {
        return this.handType;
    }

    public int getValue() {
        return this.value;
    }

    public boolean isChecked() {
        return this.checked;
    }
}
