package com.calrovik.basicstrategy.screens.chart;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.blackjack.Action;
import app.common.core.base.BaseGameActivity;
import app.quiz.dialog.ChartKeyDialog;
import app.strategy.table.StrategyChart;
import app.strategy.table.TableKey;

import com.calrovik.basicstrategy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The strategy chart: a row per hand, a column per dealer card, and a button for its key.
 */
public class ChartActivity extends BaseGameActivity implements View.OnClickListener {

    private TextView cell(String text) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(6, 4, 6, 4);
        return cell;
    }

    @Override
    public void onClick(View view) {
        ChartKeyDialog.newInstance().show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_act);
        initCommonViews();
        findViewById(R.id.btnChartKey).setOnClickListener(this);

        // The header names the dealer cards in the chart's column order, the ace first.
        TableLayout table = findViewById(R.id.chartTable);
        TableRow header = new TableRow(this);
        header.addView(cell(""));
        header.addView(cell(getString(R.string.AceSymbol)));
        for (int dealer = 2; dealer <= 10; dealer++) {
            header.addView(cell(String.valueOf(dealer)));
        }
        table.addView(header);

        // Entries come hand by hand, each with its dealer cards in order.
        Map<String, TableRow> rows = new HashMap<>();
        for (Map.Entry<TableKey, Action> entry : StrategyChart.buildChart().entrySet()) {
            TableRow row = rows.get(entry.getKey().toKey());
            if (row == null) {
                row = new TableRow(this);
                row.addView(cell(StrategyChart.formatRowLabel(entry)));
                rows.put(entry.getKey().toKey(), row);
                table.addView(row);
            }
            row.addView(cell(StrategyChart.formatCellCode(entry)));
        }
    }
}
