/*
 * Runs a settings screen with four spinners, one each for dealer, hard, soft and pair totals,
 * whose checkable rows start from saved flags. Clear all and Select all rewrite every flag through
 * the build methods, then give the new lists to the four adapters. The two switches save double
 * down and surrender when clicked. onCreate must create the adapters before any click can reach
 * applyMode, which uses them, and each save opens its own SettingsPreferences.
 */
package com.calrovik.basicstrategy.screens.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import app.common.core.base.BaseGameActivity;
import app.blackjack.HandType;
import app.blackjack.Option;
import app.game.hand.PlayerStrategy;

import com.calrovik.basicstrategy.R;
import com.calrovik.basicstrategy.screens.common.SettingsPreferences;

import java.util.ArrayList;

public class SettingsActivity extends BaseGameActivity implements View.OnClickListener {
    private Switch doubleSwitch;
    private Switch surrenderSwitch;
    private ItemAdapter dealerAdapter;
    private ItemAdapter hardAdapter;
    private ItemAdapter softAdapter;
    private ItemAdapter pairAdapter;

    /**
     * Maps each of the four hand types to its spinner. Any other type gets null, which
     * createAdapter passes on.
     */
    private Spinner findSpinner(HandType handType) {
        int resId = 0;
        switch (handType) {
            case HARD:
                resId = R.id.spinner_hard;
                break;
            case SOFT:
                resId = R.id.spinner_soft;
                break;
            case PAIRS:
                resId = R.id.spinner_pair;
                break;
            case DEALER:
                resId = R.id.spinner_dealer;
                break;
            default:
                return null;
        }
        return findViewById(resId);
    }

    private ItemAdapter createAdapter(HandType handType, SettingsPreferences prefs) {
        Spinner spinner = findSpinner(handType);
        if (spinner == null) {
            return null;
        }

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
        PlayerStrategy strategy = new PlayerStrategy(handType);

        // First entry is the group header and carries no checkbox state
        SettingsItem header = new SettingsItem();
        header.setLabel(getHandLabel(handType));
        header.setChecked(false);
        items.add(header);

        // The range is inclusive, with one row per total after the header. If start were 4 and end
        // 6, the list would hold four rows: the header, then 4, 5 and 6.
        int start = PlayerStrategy.minTotalFor(handType);
        int end = PlayerStrategy.maxTotalFor(handType);

        for (int total = start; total <= end; total++) {
            // Each row starts from its saved flag, keyed through statKey, the same builder
            // ItemCheckListener uses when it saves.
            boolean checked = prefs.getFlag(SettingsPreferences.statKey(handType, total));
            SettingsItem item = new SettingsItem();
            item.setLabel(describeValue(handType, total));
            item.setChecked(checked);
            item.setValue(total);
            item.setHandType(strategy.getHandType());
            items.add(item);
        }

        // The spinner shows these rows once the adapter is set here. The returned adapter is kept
        // so applyMode can swap its lists later.
        ItemAdapter adapter = new ItemAdapter(this, items);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * Builds the row label from hand type and total. SOFT 7 gives the ace symbol followed by " -
     * 7", and PAIRS 8 gives "8 - 8". For PAIRS and DEALER, the totals 1 and 10 use the Ace and
     * KingQueenJack resources instead.
     */
    private String describeValue(HandType handType, int value) {
        switch (handType) {
            case HARD:
                return String.valueOf(value);

            case SOFT:
                return getString(R.string.AceSymbol) + " - " + value;

            case PAIRS:
                if (value == 1) {
                    return getString(R.string.AceSymbol) + " - " + getString(R.string.AceSymbol);
                }

                if (value == 10) {
                    return getString(R.string.KingQueenJackPair);
                }

                return value + " - " + value;

            case DEALER:
                if (value == 1) {
                    return getString(R.string.Ace);
                }

                if (value == 10) {
                    return getString(R.string.KingQueenJack);
                }

                return String.valueOf(value);
        }

        // Hand types without a case fall through to the plain number.
        return String.valueOf(value);
    }

    /**
     * Rebuilds the dealer rows for a mode and writes each flag as it goes, so preferences change
     * before any adapter is refreshed. Only Option.ALL checks the rows; any other option unchecks
     * them.
     */
    private ArrayList<SettingsItem> buildItemsForDealer(Context context, Option option) {
        boolean checked = option == Option.ALL;

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();

        SettingsItem header = new SettingsItem();
        header.setLabel(getHandLabel(HandType.DEALER));
        header.setChecked(false);
        items.add(header);

        SettingsPreferences prefs = new SettingsPreferences(context);

        // Dealer rows use their own total range, and flags are stored with keyWithIndex under the
        // PREF_DEALER prefix, one key per total.
        for (int total = PlayerStrategy.defaultDealerUpMin(); total <= PlayerStrategy.defaultDealerUpMax(); total++) {
            prefs.putFlag(SettingsPreferences.keyWithIndex("PREF_DEALER", total), checked);

            SettingsItem item = new SettingsItem();
            item.setLabel(describeValue(HandType.DEALER, total));
            item.setChecked(checked);
            item.setValue(total);
            item.setHandType(HandType.DEALER);
            items.add(item);
        }

        return items;
    }

    /**
     * Does the same as buildItemsForDealer for a player hand type, with keys built from that type's
     * pref key.
     */
    private ArrayList<SettingsItem> buildItemsForHand(Context context, Option option, HandType handType) {
        boolean checked = option == Option.ALL;

        ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();

        SettingsItem header = new SettingsItem();
        header.setLabel(getHandLabel(handType));
        header.setChecked(false);
        items.add(header);

        int start = PlayerStrategy.minTotalFor(handType);
        int end = PlayerStrategy.maxTotalFor(handType);

        SettingsPreferences prefs = new SettingsPreferences(context);
        String prefKey = PlayerStrategy.prefKeyFor(handType);

        for (int total = start; total <= end; total++) {
            prefs.putFlag(SettingsPreferences.keyWithIndex(prefKey, total), checked);

            SettingsItem item = new SettingsItem();
            item.setLabel(describeValue(handType, total));
            item.setChecked(checked);
            item.setValue(total);
            item.setHandType(handType);
            items.add(item);
        }

        return items;
    }

    /**
     * Shows the stored switch states. setChecked does not fire the click listener, so nothing is
     * saved back here.
     */
    private void bindSwitches(SettingsPreferences prefs, Switch doubleSwitch, Switch surrenderSwitch) {
        doubleSwitch.setChecked(prefs.isDoubleAllowed());
        surrenderSwitch.setChecked(prefs.isSurrenderAllowed());
    }

    /**
     * Builds all four lists before touching any adapter, then replaces each adapter's rows. Any
     * exception makes it return false, including the null adapter left when createAdapter found no
     * spinner, so onClick shows no toast and leaves the switches alone. Flags written by the
     * builders before a failure stay stored.
     */
    private boolean applyMode(Option option) {
        try {
            StrategyLists lists = new StrategyLists();

            lists.setDealerItems(buildItemsForDealer(getApplicationContext(), option));
            lists.setHardItems(buildItemsForHand(getApplicationContext(), option, HandType.HARD));
            lists.setSoftItems(buildItemsForHand(getApplicationContext(), option, HandType.SOFT));
            lists.setPairItems(buildItemsForHand(getApplicationContext(), option, HandType.PAIRS));

            dealerAdapter.setItems(lists.getDealerItems());
            hardAdapter.setItems(lists.getHardItems());
            softAdapter.setItems(lists.getSoftItems());
            pairAdapter.setItems(lists.getPairItems());

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gives the header text for each hand type; types without a case get an empty label.
     */
    private String getHandLabel(HandType handType) {
        int resId = 0;
        switch (handType) {
            case HARD:
                resId = R.string.CheckBoxGroupPlayerHardHands;
                break;
            case SOFT:
                resId = R.string.CheckBoxGroupPlayerSoftHands;
                break;
            case PAIRS:
                resId = R.string.CheckBoxGroupPlayerPairHands;
                break;
            case DEALER:
                resId = R.string.CheckBoxGroupDealerHands;
                break;
            default:
                return "";
        }
        return getString(resId);
    }

    /**
     * Each save opens preferences through the application context rather than this activity.
     */
    private void saveDoubleDown(boolean enabled) {
        new SettingsPreferences(getApplicationContext()).setDoubleAllowed(enabled);
    }

    private void saveSurrender(boolean enabled) {
        new SettingsPreferences(getApplicationContext()).setSurrenderAllowed(enabled);
    }

    @Override
    public void onBackPressed() {
        // afterBackPressed runs only after the default back handling.
        super.onBackPressed();
        afterBackPressed();
    }

    /**
     * Handles both buttons and both switches. The switches report through click, so the setChecked
     * calls at the end don't reach this listener and are saved there directly.
     */
    @Override
    public void onClick(View view) {
        Switch targetSwitch = null;
        boolean checked = false;

        // A button press stops early when applyMode fails, and a switch click saves and returns.
        // Only a successful button press reaches the code after this switch.
        switch (view.getId()) {
            case R.id.btnClearAll:
                if (!applyMode(Option.NONE)) {
                    return;
                }
                Toast.makeText(getApplicationContext(), getString(R.string.ButtonClearAllDoneMessage), Toast.LENGTH_SHORT).show();
                targetSwitch = surrenderSwitch;
                checked = false;
                break;

            case R.id.btnSelectAll:
                if (!applyMode(Option.ALL)) {
                    return;
                }
                Toast.makeText(getApplicationContext(), getString(R.string.ButtonSelectAllDoneMessage), Toast.LENGTH_SHORT).show();
                targetSwitch = surrenderSwitch;
                checked = true;
                break;

            case R.id.switchDouble:
                // A Switch toggles itself before its click listener runs, so isChecked already
                // holds the new state.
                saveDoubleDown(doubleSwitch.isChecked());
                return;

            case R.id.switchSurrender:
                saveSurrender(surrenderSwitch.isChecked());
                return;

            default:
                return;
        }

        // Select all turns both switches on and Clear all turns both off, and both are saved.
        targetSwitch.setChecked(checked);
        doubleSwitch.setChecked(checked);
        saveSurrender(checked);
        saveDoubleDown(checked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_act);

        SettingsPreferences prefs = new SettingsPreferences(this);

        // setContentView must come first, since findSpinner looks the spinners up in this layout.
        // The adapters must also exist before the buttons get this listener.
        dealerAdapter = createAdapter(HandType.DEALER, prefs);
        hardAdapter = createAdapter(HandType.HARD, prefs);
        softAdapter = createAdapter(HandType.SOFT, prefs);
        pairAdapter = createAdapter(HandType.PAIRS, prefs);

        Button btnClear = findViewById(R.id.btnClearAll);
        Button btnSelect = findViewById(R.id.btnSelectAll);

        btnClear.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        initCommonViews();
        doubleSwitch = findViewById(R.id.switchDouble);
        surrenderSwitch = findViewById(R.id.switchSurrender);

        doubleSwitch.setOnClickListener(this);
        surrenderSwitch.setOnClickListener(this);

        // The switch listeners are set before bindSwitches, but setChecked fires no click, so
        // binding saves nothing.
        bindSwitches(prefs, doubleSwitch, surrenderSwitch);
    }
}
